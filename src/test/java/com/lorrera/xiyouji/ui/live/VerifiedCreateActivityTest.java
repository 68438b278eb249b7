/*
 * Drives the anchor application screens against a local HTTP server that reads its replies from a
 * per-class copy of the sample files. Each test first rewrites the status reply and clears the
 * request log through status. It then opens VerifiedAboutActivity, builds VerifiedCreateActivity
 * from the intent that screen started, and submits the form. Results are checked through toasts
 * and through regular expressions over the whole request log read as one string. The status file
 * is shared by both tests, so it must be set before a screen is built, or that screen sees the
 * previous test's reply.
 */
package com.lorrera.xiyouji.ui.live;

import static com.lorrera.xiyouji.Await.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.lorrera.xiyouji.StandIns;
import com.lorrera.xiyouji.Pictures;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.server.StandInServer;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The anchor gate's screen shows a refusal and its reason; applying again refuses missing fields, then sends 4001; a first-time applicant's picture is uploaded. */
@RunWith(RobolectricTestRunner.class)
public class VerifiedCreateActivityTest {
    /**
     * Started once for the class and shared by both tests; its request log grows until status
     * clears it.
     */
    private static StandInServer standIn;

    /**
     * The directory holding the copied replies; writing a file here changes the server's next
     * answer without a restart.
     */
    private static File data;

    /** A copy of the sample replies; each test gives it the applicant's status (4022) that it needs. */
    @BeforeClass
    public static void startStandIn() throws Exception {
        // Works on a copy, so the first test can still read the untouched sample under
        // stubs/server/data as its template.
        data = StandIns.copyOfSamples("");
        standIn = StandIns.start(data);
    }

    /** The applicant's status (4022) that the stand-in answers. */
    private static void status(String reply) throws Exception {
        // Overwritten in place and never restored, so each test sets the whole reply it depends on
        // instead of relying on the earlier state.
        Files.write(new File(data, "api/Anchor/anchorApplyStatus.json").toPath(), reply.getBytes("UTF-8"));
        // Clearing here makes the later contains and matches checks see only this test's requests,
        // which is what lets the first test assert that no anchor_apply was sent.
        standIn.requests.clear();
    }

    @AfterClass
    public static void stopStandIn() {
        StandIns.stop(standIn);
    }

    /**
     * The refusal is built by two literal replacements in the sample; if the sample's spacing
     * around the colons differs, nothing changes and the reason never shows, so the reason check
     * fails.
     */
    @Test
    public void aRefusedApplicantSeesTheReasonAndAppliesAgain() throws Exception {
        // The sample reply, refused (real_stage -1) with its reason.
        status(new String(Files.readAllBytes(new File("stubs/server/data/api/Anchor/anchorApplyStatus.json").toPath()), "UTF-8")
                .replace("\"real_stage\": 2", "\"real_stage\": -1").replace("\"real_reason\": \"\"", "\"real_reason\": \"证件照片不清晰\""));
        VerifiedAboutActivity about = Robolectric.buildActivity(VerifiedAboutActivity.class).setup().get();
        // The status request runs off the main thread, so the reason text is polled rather than
        // read right after setup.
        await(() -> "证件照片不清晰".equals(((TextView) about.findViewById(R.id.reason)).getText().toString()));
        assertTrue(about.findViewById(R.id.noPassLayout).isShown());
        assertEquals("证件照片不清晰", ((TextView) about.findViewById(R.id.reason)).getText().toString());
        // Only the refusal's controls show: not 开始认证, nor the room name with its 提交.
        assertTrue(about.findViewById(R.id.reply).isShown());
        // A single negated OR: the assertion fails if any one of the three controls is shown.
        assertFalse(about.findViewById(R.id.start).isShown() || about.findViewById(R.id.name).isShown() || about.findViewById(R.id.submit).isShown());
        about.findViewById(R.id.reply).performClick();
        // The intent is taken off the about screen's started queue and built by hand, because
        // Robolectric does not launch it.
        Intent apply = shadowOf(about).getNextStartedActivity();
        VerifiedCreateActivity create = Robolectric.buildActivity(VerifiedCreateActivity.class, apply).setup().get();
        EditText name = create.findViewById(R.id.name);
        EditText troupe = create.findViewById(R.id.real_troupe_name);
        // The form arrives already filled, so each missing-field case is made by clearing one
        // field while the others keep values.
        assertEquals("周明远", name.getText().toString());

        // Missing fields are refused with the field's hint, before anything is sent.
        name.setText("");
        create.findViewById(R.id.submit).performClick();
        assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());
        name.setText("周明远");
        troupe.setText("");
        create.findViewById(R.id.submit).performClick();
        assertEquals("请输入剧团名称", ShadowToast.getTextOfLatestToast());
        // Checked after both refusals, so neither empty field may let the request through.
        assertTrue(standIn.requests.toString(), !standIn.requests.toString().contains("anchor_apply"));

        // The pictures already on the server are sent as they are (no upload).
        troupe.setText("北京京剧院");
        create.findViewById(R.id.submit).performClick();
        // The screen finishing is used as the sign that the submission got its reply.
        await(create::isFinishing);
        String requests = standIn.requests.toString();
        // The [^}]* keeps the match inside the braces of the anchor_apply entry, so a field from
        // another request in the log cannot satisfy it.
        assertTrue(requests, requests.matches("(?s).*/api/Anchor/anchor_apply \\{[^}]*real_user_name=周明远.*"));
        // The port is matched as [0-9]+ because it is not fixed here; the rest of the address must
        // be sent exactly as the status reply gave it.
        assertTrue(requests, requests.matches("(?s).*/api/Anchor/anchor_apply \\{[^}]*real_review_images\\[1\\]=http://127.0.0.1:[0-9]+/img/cover2.png.*"));
        assertEquals("提交成功，请等待审核", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFirstTimeApplicantIsAskedForAPictureThenItIsUploadedAndSent() throws Exception {
        // Stage 0 with an empty picture list, so the about screen shows its introduction and the
        // form starts without pictures.
        status("{\"error_no\": 0, \"error_msg\": \"\", \"data\": {\"user_id\": 1004, \"real_stage\": 0, \"real_review_images\": []}}");
        VerifiedAboutActivity about = Robolectric.buildActivity(VerifiedAboutActivity.class).setup().get();
        await(() -> about.findViewById(R.id.aboutLayout).isShown());
        assertFalse(about.findViewById(R.id.reply).isShown() || about.findViewById(R.id.submit).isShown());
        about.findViewById(R.id.start).performClick();
        VerifiedCreateActivity create = Robolectric.buildActivity(VerifiedCreateActivity.class, shadowOf(about).getNextStartedActivity()).setup().get();
        ((EditText) create.findViewById(R.id.name)).setText("李慧芳");
        ((EditText) create.findViewById(R.id.real_troupe_name)).setText("上海京剧院");
        create.findViewById(R.id.submit).performClick();
        assertEquals("请拍证件照照片", ShadowToast.getTextOfLatestToast());

        // The picture's upload (1005, OSS) comes before 4001, which sends its address; the stand-in serves it.
        GridView cells = create.findViewById(R.id.rv);
        // Clicks the grid's last cell, which opens the picture popup used on the next line.
        cells.performItemClick(cells, cells.getCount() - 1, 0);
        Pictures.fromCamera(create, Pictures.popup(create, R.id.btn_take_photo), Pictures.onTheDevice());
        // The counter's 1/5 confirms exactly one picture was added before submitting.
        assertEquals("1/5", ((TextView) create.findViewById(R.id.iv_img_number)).getText().toString());
        create.findViewById(R.id.submit).performClick();
        await(create::isFinishing);
        String requests = standIn.requests.toString();
        // Group 1 is the path the picture was PUT to, group 2 the address sent as
        // real_review_images[0]; because the pattern requires the PUT before anchor_apply, find
        // succeeds only if the upload came first.
        Matcher sent = Pattern.compile("PUT (/upload/image/[^ ]+).*anchor_apply \\{[^}]*real_review_images\\[0\\]=(http://localhost:[0-9]+/upload/image/[^,}]+)").matcher(requests);
        assertTrue(requests, sent.find() && sent.group(2).endsWith(sent.group(1)));
        assertTrue(requests, requests.matches("(?s).*/api/Anchor/anchor_apply \\{[^}]*real_user_name=李慧芳.*"));
        Pictures.assertServed(sent.group(2));
        assertEquals("提交成功，请等待审核", ShadowToast.getTextOfLatestToast());
    }
}
