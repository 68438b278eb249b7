package com.lorrera.xiyouji.ui.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.EditText;
import android.widget.TextView;

import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.server.StandInServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Job 14: the anchor gate's screen shows a refusal and its reason; applying again refuses missing fields, then uploads a new picture and sends 4001. */
@RunWith(RobolectricTestRunner.class)
public class VerifiedCreateActivityTest {
    private static StandInServer standIn;

    /** A copy of the sample replies in which the application was refused (real_stage -1) with its reason. */
    @BeforeClass
    public static void startStandIn() throws Exception {
        File data = Files.createTempDirectory("stand-in").toFile();
        Path from = new File("stubs/server/data").toPath();
        try (Stream<Path> files = Files.walk(from)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Path to = data.toPath().resolve(from.relativize(file).toString());
                if (Files.isDirectory(file)) Files.createDirectories(to);
                else Files.copy(file, to, StandardCopyOption.REPLACE_EXISTING);
            }
        }
        Files.write(new File(data, "api/Anchor/anchorApplyStatus.json").toPath(),
                new String(Files.readAllBytes(new File(data, "api/Anchor/anchorApplyStatus.json").toPath()), "UTF-8")
                        .replace("\"real_stage\": 2", "\"real_stage\": -1").replace("\"real_reason\": \"\"", "\"real_reason\": \"证件照片不清晰\"").getBytes("UTF-8"));
        standIn = new StandInServer(new InetSocketAddress("127.0.0.1", 0), data);
        System.setProperty("xiyouji.server", standIn.url());
    }

    @AfterClass
    public static void stopStandIn() {
        System.clearProperty("xiyouji.server");
        standIn.stop();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    @Test
    public void aRefusedApplicantSeesTheReasonAndAppliesAgain() throws Exception {
        VerifiedAboutActivity about = Robolectric.buildActivity(VerifiedAboutActivity.class).setup().get();
        await(() -> about.findViewById(R.id.noPassLayout).isShown());
        assertEquals("证件照片不清晰", ((TextView) about.findViewById(R.id.reason)).getText().toString());
        about.findViewById(R.id.reply).performClick();
        Intent apply = shadowOf(about).getNextStartedActivity();
        VerifiedCreateActivity create = Robolectric.buildActivity(VerifiedCreateActivity.class, apply).setup().get();
        EditText name = create.findViewById(R.id.name);
        EditText troupe = create.findViewById(R.id.real_troupe_name);
        assertEquals("周明远", name.getText().toString());

        // Missing fields are refused with the field's hint, before anything is sent.
        name.setText("");
        create.findViewById(R.id.submit).performClick();
        assertEquals("请输入名称", ShadowToast.getTextOfLatestToast());
        name.setText("周明远");
        troupe.setText("");
        create.findViewById(R.id.submit).performClick();
        assertEquals("请输入名称", ShadowToast.getTextOfLatestToast());
        assertTrue(standIn.requests.toString(), !standIn.requests.toString().contains("anchor_apply"));

        // A picture from the album: the add cell, the album, the picture, done.
        File picture = new File(Environment.getExternalStorageDirectory(), "DCIM/card.png");
        picture.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        GridView cells = create.findViewById(R.id.rv);
        cells.performItemClick(cells, 2, 2);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_album).performClick();
        Intent album = shadowOf(create).getNextStartedActivityForResult().intent;
        MultiImageSelectorActivity selector = Robolectric.buildActivity(MultiImageSelectorActivity.class, album).setup().get();
        ViewGroup page = (ViewGroup) ((ViewGroup) selector.findViewById(android.R.id.content)).getChildAt(0);
        GridView pictures = (GridView) page.getChildAt(1);
        await(() -> pictures.getCount() > 0);
        pictures.performItemClick(pictures, 0, 0);
        ((ViewGroup) page.getChildAt(0)).getChildAt(2).performClick();
        shadowOf(create).receiveResult(album, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
        assertEquals("3/5", ((TextView) create.findViewById(R.id.iv_img_number)).getText().toString());

        // The pictures already on the server are sent as they are; the new one is uploaded through
        // OSS first, and the stand-in serves it back at the address sent.
        troupe.setText("北京京剧院");
        create.findViewById(R.id.submit).performClick();
        await(create::isFinishing);
        String requests = standIn.requests.toString();
        assertTrue(requests, requests.matches("(?s).*/api/Anchor/anchor_apply \\{[^}]*real_user_name=周明远.*"));
        assertTrue(requests, requests.matches("(?s).*/api/Anchor/anchor_apply \\{[^}]*real_review_images\\[1\\]=http://127.0.0.1:[0-9]+/img/cover1.png.*"));
        Matcher uploaded = Pattern.compile("real_review_images\\[2\\]=(http://localhost:[0-9]+/upload/image/[^,}]+)").matcher(requests);
        assertTrue(requests, uploaded.find());
        try (InputStream served = new URL(uploaded.group(1)).openStream()) {
            assertEquals(40, BitmapFactory.decodeStream(served).getWidth());
        }
        assertEquals("提交成功，请等待审核", ShadowToast.getTextOfLatestToast());
    }
}
