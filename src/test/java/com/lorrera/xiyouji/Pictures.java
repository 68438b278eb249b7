package com.lorrera.xiyouji;

import static com.lorrera.xiyouji.Await.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Parcel;
import android.view.ViewGroup;
import android.widget.GridView;

import com.raltero.view.pick.PickImageActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** The tests' pictures: one on the device, chosen in the app's pickers, and its upload checked. */
public final class Pictures {
    private Pictures() {}

    /**
     * A 40x30 picture in the camera folder of the device storage (which holds the public folders,
     * as on a device; Robolectric keeps them apart).
     */
    public static File onTheDevice() throws Exception {
        File picture = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "stage.png");
        picture.getParentFile().mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(picture.getParentFile().getParentFile().toPath());
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return picture;
    }

    /** Taps a button of the picture popup (SelectPicPopupWindow) that screen shows; the picker it starts. */
    public static Intent popup(Activity screen, int button) {
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(button).performClick();
        return shadowOf(screen).getNextStartedActivityForResult().intent;
    }

    /** Chooses picture in the album (MultiImageSelectorActivity) that screen started, and hands it back. */
    public static void fromAlbum(Activity screen, Intent album, File picture) throws InterruptedException {
        Activity selector = Robolectric.buildActivity(MultiImageSelectorActivity.class, album).setup().get();
        ViewGroup page = (ViewGroup) ((ViewGroup) selector.findViewById(android.R.id.content)).getChildAt(0);
        choose((GridView) page.getChildAt(1), picture);
        ((ViewGroup) page.getChildAt(0)).getChildAt(2).performClick();
        shadowOf(screen).receiveResult(album, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
    }

    /** Takes picture with the camera (PickImageActivity; no camera app here: it offers the pictures). */
    public static void fromCamera(Activity screen, Intent camera, File picture) throws InterruptedException {
        assertEquals(1002, camera.getIntExtra("PICK_IMAGE_MODE", 0));
        Activity taken = Robolectric.buildActivity(PickImageActivity.class, camera).setup().get();
        choose(taken.findViewById(R.id.content), picture);
        shadowOf(screen).receiveResult(camera, shadowOf(taken).getResultCode(), shadowOf(taken).getResultIntent());
    }

    /** Taps the picker grid's cell that shows picture, once the grid has listed it. */
    private static void choose(GridView pictures, File picture) throws InterruptedException {
        await(() -> pictures.getCount() != 0);
        for (int i = 0; i < pictures.getCount(); i++) {
            if (picture.getPath().equals(pictures.getItemAtPosition(i))) {
                pictures.performItemClick(pictures, i, i);
                return;
            }
        }
        throw new AssertionError(picture + " not offered");
    }

    /** The intent as another activity gets it on a device: a copy (Robolectric hands on the same lists). */
    public static Intent parceled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    /** Asserts that address serves the picture made by onTheDevice (compressed, still 40 wide). */
    public static void assertServed(String address) throws Exception {
        try (InputStream served = new URL(address).openStream()) {
            assertEquals(40, BitmapFactory.decodeStream(served).getWidth());
        }
    }
}
