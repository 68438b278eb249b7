/*
 * Drives the perform list, detail and edit screens under Robolectric against a local server whose
 * request log the assertions read as text. Each test builds an activity, then builds the next one
 * from the Intent its shadow records as started. Clicks go through click(), which idles the main
 * looper first so ButterKnife accepts them. seeToast waits for the toast that the server's answer
 * raises. One server is started for the class and stopped after all its tests, so both tests share
 * it.
 */
package com.lorrera.xiyouji.ui.user;

import static com.lorrera.xiyouji.Await.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.lorrera.xiyouji.StandIns;
import com.lorrera.xiyouji.Pictures;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.server.StandInServer;

import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** My performances published (with an uploaded picture), edited and deleted; the form's required fields refused when empty. */
@RunWith(RobolectricTestRunner.class)
public class XYUserPerformEditActivityTest {
    /**
     * Shared by every test in the class; assertions search its requests collection through
     * toString().
     */
    private static StandInServer standIn;

    @BeforeClass
    public static void startStandIn() throws Exception {
        standIn = StandIns.start();
    }

    @AfterClass
    public static void stopStandIn() {
        StandIns.stop(standIn);
    }

    /** ButterKnife's one-click-a-frame guard is static: an earlier test may end before it opens again. */
    @Before
    public void openButterKnifesClickGuard() throws Exception {
        StandIns.clicksOn();
    }

    /**
     * Resets the toast record first, so that a later seeToast only matches a toast raised after
     * this click. It then idles the main looper so that a new frame lets ButterKnife take the
     * click.
     */
    private static void click(Activity screen, int id) {
        ShadowToast.reset();
        ShadowLooper.idleMainLooper(); // ButterKnife takes one click a frame
        screen.findViewById(id).performClick();
    }

    /**
     * Waits until the latest toast equals the expected text, then asserts it. A failed wait still
     * ends in an assertion that shows the toast actually seen.
     */
    private static void seeToast(String toast) throws InterruptedException {
        await(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    @Test
    public void aNewPerformanceIsPublishedOnceItsFieldsAreFilled() throws Exception {
        // The list screen's first load must reach the server as a userPerformList request before
        // its add button is pressed.
        XYUserPerformListActivity list = Robolectric.buildActivity(XYUserPerformListActivity.class).setup().get();
        await(() -> standIn.requests.toString().contains("userPerformList"));
        click(list, R.id.RButton);
        XYUserPerformEditActivity edit = Robolectric.buildActivity(XYUserPerformEditActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();

        // An empty form is refused one field at a time. The title is asked for first, and only
        // after the title is typed is the description asked for. Each message is checked before
        // the next field is filled.
        click(edit, R.id.RButton);
        seeToast("请输入主题");
        type(edit, R.id.et_review_title, "昆曲《牡丹亭·游园》");
        click(edit, R.id.RButton);
        seeToast("请输入演出简介");
        type(edit, R.id.et_review_describe, "春日游园惊梦");
        type(edit, R.id.et_review_actor, "沈听兰");

        // The time picker is a dialog reached by child position. The sheet's second child holds
        // the wheels, and wheels 6 and 8 are set to 19 and 30. The sheet's first child's third
        // view confirms, after which the shown time must end in " 19:30".
        click(edit, R.id.ll_review_start_time);
        Dialog picker = ShadowDialog.getLatestDialog();
        ViewGroup root = (ViewGroup) picker.findViewById(android.R.id.content);
        ViewGroup sheet = (ViewGroup) root.getChildAt(0);
        ViewGroup wheels = (ViewGroup) sheet.getChildAt(1);
        ((NumberPicker) wheels.getChildAt(6)).setValue(19);
        ((NumberPicker) wheels.getChildAt(8)).setValue(30);
        ((ViewGroup) sheet.getChildAt(0)).getChildAt(2).performClick();
        assertTrue(((TextView) edit.findViewById(R.id.tv_review_start_time)).getText().toString().endsWith(" 19:30"));

        // A picture from the album is uploaded (1005, OSS) and its address sent.
        GridView pictures = edit.findViewById(R.id.gv_review_img);
        // Tapping the first grid cell opens the picture popup. Pictures.fromAlbum picks a device
        // picture through its album button, and the counter then reads 1/9.
        pictures.performItemClick(pictures, 0, 0);
        Pictures.fromAlbum(edit, Pictures.popup(edit, R.id.btn_album), Pictures.onTheDevice());
        assertEquals("1/9", ((TextView) edit.findViewById(R.id.img_num)).getText().toString());
        // The album offers only as many pictures as the nine leave.
        pictures.performItemClick(pictures, 1, 1);
        // With one of nine places taken, the album is opened with max_select_count 8.
        assertEquals(8, Pictures.popup(edit, R.id.btn_album).getIntExtra("max_select_count", 0));

        click(edit, R.id.RButton);
        seeToast("提交成功");
        String sent = standIn.requests.toString();
        assertTrue(sent, sent.contains("newPerform") && sent.contains("review_title=昆曲《牡丹亭·游园》"));
        // The newPerform request's first review_img entry must be a URL under /upload/image/ on
        // the local server. Group 1 captures it, and the URL is then checked as actually served.
        Matcher uploaded = Pattern.compile("newPerform \\{[^}]*review_img\\[0\\]=(http://localhost:[0-9]+/upload/image/[^,}]+)").matcher(sent);
        assertTrue(sent, uploaded.find());
        Pictures.assertServed(uploaded.group(1));
    }

    @Test
    public void myPerformanceIsEditedAndDeleted() throws Exception {
        // Opens the detail for perform_id 501 and waits until its title loads before edit is
        // pressed.
        XYUserPerformDetailActivity detail = Robolectric.buildActivity(XYUserPerformDetailActivity.class,
                new android.content.Intent().putExtra("perform_id", 501)).setup().get();
        TextView title = detail.findViewById(R.id.tv_review_title);
        await(() -> title.getText().toString().contains("梁山伯"));
        click(detail, R.id.tv_commit);
        XYUserPerformEditActivity edit = Robolectric.buildActivity(XYUserPerformEditActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        // Only the price changes, and the submit must go out as editPerform carrying
        // review_price=25.00.
        type(edit, R.id.et_review_price, "25.00");
        click(edit, R.id.RButton);
        seeToast("提交成功");
        String sent = standIn.requests.toString();
        assertTrue(sent, sent.contains("editPerform") && sent.contains("review_price=25.00"));

        {
            // A fresh detail screen for the same id deletes it. The delete button opens a popup
            // whose tv_cannal view confirms, and the request must carry only perform_id=501.
            XYUserPerformDetailActivity again = Robolectric.buildActivity(XYUserPerformDetailActivity.class,
                    new android.content.Intent().putExtra("perform_id", 501)).setup().get();
            click(again, R.id.delete);
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                    .getContentView().findViewById(R.id.tv_cannal).performClick();
            seeToast("删除成功");
            assertTrue(standIn.requests.toString().contains("delPerform {perform_id=501}"));
        }
    }
}
