/*
 * Robolectric tests for the com.raltero.view library: CustomDateTimeDialog's confirm and cancel,
 * PullToRefreshListView's refresh and load more driven by synthetic drags, and a source scan that
 * compares each matched R field of the library with the app's R. Listeners append to the shared
 * calls log, and each assertion compares the whole log so far.
 */
package com.raltero.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.raltero.view.alert.CustomDateTimeDialog;
import com.raltero.view.alert.OnDailogListener;
import com.raltero.view.refresh.PullToRefreshBase;
import com.raltero.view.refresh.PullToRefreshListView;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The view library: the date picked, pull to refresh and load more, and its resource ids. */
@RunWith(RobolectricTestRunner.class)
public class ViewLibraryTest {
  /**
   * JUnit creates a new instance for each test, so each test gets its own activity and an empty
   * calls log.
   */
  private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
  private final StringBuilder calls = new StringBuilder();

  @Test
  public void datePickedIsWrittenToTheLabelBeforeThePositiveCallback() {
    TextView label = new TextView(activity);
    OnDailogListener listener = new OnDailogListener() {
      @Override public void onPositiveButton() { calls.append("ok:").append(label.getText()); }
      @Override public void onNegativeButton() { calls.append("cancel"); }
    };
    CustomDateTimeDialog date = CustomDateTimeDialog.createDailog(activity, listener, "2000-3-31", 1, label);
    ((NumberPicker) date.findViewById(R.id.num_picker_month)).setValue(2);
    // Moving the month from 3 to 2 in a leap year leaves day 31 out of range. The expected label
    // shows it clamped to 29 and zero-padded, and written before onPositiveButton reads it.
    date.findViewById(R.id.okBtn).performClick();
    assertEquals("ok:2000-02-29", calls.toString());
    assertFalse(date.isShowing());

    CustomDateTimeDialog time = CustomDateTimeDialog.createDailog(activity, listener, "2018-05-06 14:30", 3, label);
    // Cancel logs only "cancel", and getDate still returns the string the dialog was created with.
    time.findViewById(R.id.cancelBtn).performClick();
    assertEquals("ok:2000-02-29cancel", calls.toString());
    assertEquals("2018-05-06 14:30", time.getDate());
  }

  @Test
  public void pullDownRefreshesAndPullUpLoadsMore() {
    PullToRefreshListView view = new PullToRefreshListView(activity);
    activity.setContentView(view);
    view.getRefreshableView().setAdapter(null);
    view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
      @Override public void onPullDownToRefresh(PullToRefreshBase<ListView> v) { calls.append("down "); }
      @Override public void onPullUpToRefresh(PullToRefreshBase<ListView> v) { calls.append("up "); }
    });
    view.doPullRefreshing(true, 100);
    // Advancing the main looper by the 100 ms passed above runs the refresh, so "down " is logged
    // before the check.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    assertEquals("down ", calls.toString());
    // Each load is ended before the next drag. The last drag in this test shows that a pull is
    // ignored while a load is still running.
    view.onPullDownRefreshComplete();

    drag(view, 100, 400);
    assertEquals("down down ", calls.toString());
    view.onPullDownRefreshComplete();
    drag(view, 400, 100); // load more is off until enabled
    assertEquals("down down ", calls.toString());
    view.setPullLoadEnabled(true);
    drag(view, 400, 100);
    assertEquals("down down up ", calls.toString());
    drag(view, 100, 400); // no refresh while loading more
    assertEquals("down down up ", calls.toString());
  }

  private static void drag(PullToRefreshListView view, float fromY, float toY) {
    long t = SystemClock.uptimeMillis();
    // For a drag from 100 to 400 the y values are 100, 160, 400, 400: a down, a short move, the
    // full move and an up, each 20 ms apart and all at x 50.
    float[] ys = {fromY, fromY + (toY - fromY) / 5, toY, toY};
    int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
    for (int i = 0; i < ys.length; i++) {
      MotionEvent event = MotionEvent.obtain(t, t + i * 20, actions[i], 50, ys[i], 0);
      view.dispatchTouchEvent(event);
      event.recycle();
    }
    // Runs whatever the view posted to the main looper, so its callbacks are logged before the
    // caller checks.
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Each com.raltero.view.R field that the library's sources, or the app's, use has the same value in the app's R. */
  @Test
  public void libraryResourceIdsAgreeWithTheGeneratedR() throws Exception {
    Pattern use = Pattern.compile("\\bR\\.(\\w+)\\.(\\w+)");
    // App classes that use the library's R name it in full.
    Pattern appUse = Pattern.compile("\\bcom\\.raltero\\.view\\.R\\.(\\w+)\\.(\\w+)");
    int checked = 0;
    try (Stream<Path> files = Files.walk(Paths.get("src/main/java"))) {
      for (Path file : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".java"))::iterator) {
        if (file.endsWith(Paths.get("com/raltero/view/R.java"))) continue;
        boolean inLibrary = file.startsWith(Paths.get("src/main/java/com/raltero/view"));
        Matcher m = (inLibrary ? use : appUse).matcher(new String(Files.readAllBytes(file), "UTF-8"));
        while (m.find()) {
          Object library = field(R.class, m.group(1), m.group(2));
          Object app = field(com.lorrera.xiyouji.R.class, m.group(1), m.group(2));
          String name = file.getFileName() + ": R." + m.group(1) + "." + m.group(2);
          // Styleable entries are int arrays, so they are compared element by element; the other
          // fields box to Integer. A name missing from the app's R makes field() throw, which
          // fails the test.
          assertTrue(name, library instanceof int[] ? Arrays.equals((int[]) library, (int[]) app) : library.equals(app));
          checked++;
        }
      }
    }
    // More than 50 matches are required, so the test cannot pass with nothing checked.
    assertTrue(checked > 50);
  }

  /**
   * For (R.class, "id", "okBtn") this loads com.raltero.view.R$id and reads okBtn. The receiver is
   * null because the field is static.
   */
  private static Object field(Class<?> r, String type, String name) throws Exception {
    Field field = Class.forName(r.getName() + "$" + type).getField(name);
    return field.get(null);
  }
}
