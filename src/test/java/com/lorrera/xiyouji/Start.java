package com.lorrera.xiyouji;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;
import com.lorrera.xiyouji.server.StandInServer;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start: runs the app under Robolectric, its host here.
 * <pre>mvn -q test -Dtest=Start</pre> starts the server stand-in (stubs/server) and points the app's
 * server setting at it, launches the manifest's launcher activity, does the host's part
 * (grants the permissions that the manifest asks for, runs the main looper and its delays, starts each
 * activity that the app starts, as Android would) and, for each screen, prints its view tree and
 * writes target/screens/NAME.png. {@code -Dactivity=<class>} (or {@code .ui.Name}) opens one screen
 * directly; {@code -Dqualifiers=w360dp-h640dp-xhdpi} sets the device. Not matched by Surefire's
 * default includes, so a plain mvn test does not run it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
  /** How many screens one run follows at the most. */
  private static final int MAX_SCREENS = 8;
  private static StandInServer standIn;

  /** Before the application starts: the server setting (FusionUrl.getServer) names the stand-in. */
  @BeforeClass
  public static void startStandIn() throws Exception {
    standIn = StandIns.start();
  }

  @AfterClass
  public static void stopStandIn() {
    standIn.stop();
  }

  @Test
  public void start() throws Exception {
    String qualifiers = System.getProperty("qualifiers");
    if (qualifiers != null && !qualifiers.isEmpty()) RuntimeEnvironment.setQualifiers(qualifiers);
    Application app = RuntimeEnvironment.getApplication();
    grantPermissions(app);

    String name = System.getProperty("activity");
    if (name == null || name.isEmpty()) name = launcher(app);
    if (name.startsWith(".")) name = Start.class.getPackage().getName() + name;
    Intent intent;
    try {
      intent = new Intent(app, Class.forName(name).asSubclass(Activity.class));
    } catch (ClassNotFoundException e) {
      System.out.println("Start: " + name + " is not in the build yet (it is left out in pom.xml"
          + " or missing), so there is no screen to show.");
      return;
    }
    for (int screen = 0; intent != null && screen < MAX_SCREENS; screen++) {
      Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
          .asSubclass(Activity.class);
      Activity activity = Robolectric.buildActivity(type, intent).setup().get();
      ShadowLooper.idleMainLooper();
      show(activity);
      intent = nextStarted(app, activity);
    }
  }

  /** The activity that the manifest names for MAIN / LAUNCHER. */
  private static String launcher(Application app) {
    Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        .setPackage(app.getPackageName());
    List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
    return found.get(0).activityInfo.name;
  }

  /** The host's part: a user who grants every permission that the manifest asks for. */
  private static void grantPermissions(Application app) throws Exception {
    PackageInfo info = app.getPackageManager()
        .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
    if (info.requestedPermissions != null) {
      Shadows.shadowOf(app).grantPermissions(info.requestedPermissions);
    }
  }

  /**
   * Runs the main looper through its delays, plays the screen's media to its end, and returns the
   * next activity that the app started (null when it starts none).
   */
  private static Intent nextStarted(Application app, Activity activity) {
    ShadowApplication shadow = Shadows.shadowOf(app);
    for (int second = 0; second < 20; second++) {
      Intent next = shadow.getNextStartedActivity();
      if (next != null && next.getComponent() != null) return next;
      if (second == 10) playToEnd(activity.getWindow().getDecorView());
      ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }
    return null;
  }

  /** The host's part for media: every video that plays comes to its end. */
  private static void playToEnd(View view) {
    if (view instanceof VideoView && view.isShown()) {
      MediaPlayer.OnCompletionListener done = Shadows.shadowOf((VideoView) view).getOnCompletionListener();
      if (done != null) done.onCompletion(null);
    } else if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) playToEnd(group.getChildAt(i));
    }
  }

  private static void show(Activity activity) throws Exception {
    View decor = activity.getWindow().getDecorView();
    StringBuilder tree = new StringBuilder();
    dump(decor, "", tree);
    System.out.print(tree);
    if (decor.getWidth() == 0 || decor.getHeight() == 0) return;
    Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
    decor.draw(new Canvas(bitmap));
    File png = new File("target/screens/" + activity.getClass().getSimpleName() + ".png");
    png.getParentFile().mkdirs();
    try (FileOutputStream out = new FileOutputStream(png)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("Screen " + decor.getWidth() + "x" + decor.getHeight() + " written to " + png.getAbsolutePath());
  }

  private static void dump(View view, String indent, StringBuilder out) {
    if (view.getVisibility() != View.VISIBLE) return;
    out.append(indent).append(view.getClass().getName());
    if (view.getId() != View.NO_ID) out.append(" #").append(idName(view));
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      out.append(" \"").append(((TextView) view).getText()).append('"');
    }
    out.append('\n');
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) dump(group.getChildAt(i), indent + "  ", out);
    }
  }

  private static String idName(View view) {
    try {
      Resources res = view.getResources();
      String pkg = res.getResourcePackageName(view.getId());
      String entry = res.getResourceEntryName(view.getId());
      return "android".equals(pkg) ? "android:" + entry : entry;
    } catch (Resources.NotFoundException e) {
      return "0x" + Integer.toHexString(view.getId());
    }
  }
}
