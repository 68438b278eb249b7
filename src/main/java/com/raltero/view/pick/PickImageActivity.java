/*
 * Returns one image file path to the caller through setResult. onCreate launches the camera app
 * only on a first start in camera mode where one resolves, and in every case fills a grid from
 * findPictures. A camera thumbnail that comes back is written as a JPEG into the app's external
 * pictures folder and its path returned. findPictures merges media store rows, newest modified
 * first, with files found by walking the public Pictures and DCIM folders, and a tap on a grid
 * cell returns that path. Any other mode value behaves as choosing.
 */
package com.raltero.view.pick;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.raltero.view.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Takes (PICK_IMAGE_MODE 1002) or chooses (1001) one picture and returns its file path in the
 * result extra PICK_IMAGE_PATH. Taking one uses the device's camera app and saves the picture it
 * returns; where no camera app is found, and for choosing, the pictures on the device storage are
 * shown in a grid to pick from.
 */
public class PickImageActivity extends Activity {
    private static final String EXTRA_MODE = "PICK_IMAGE_MODE";
    private static final String EXTRA_PATH = "PICK_IMAGE_PATH";
    private static final int MODE_CAMERA = 1002;
    private static final int REQUEST_CAMERA = 1;
    private final List<String> mPaths = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera);
        findViewById(R.id.cancel_btn).setOnClickListener(v -> finish());
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // savedInstanceState is null only on a first start, so a recreation while the camera app
        // is open does not launch it again.
        if (savedInstanceState == null && getIntent().getIntExtra(EXTRA_MODE, 0) == MODE_CAMERA
                && camera.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(camera, REQUEST_CAMERA);
        }
        // The grid is filled in every mode, so it sits behind the camera app and remains if the
        // capture is cancelled or fails.
        showPictures();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA || resultCode != RESULT_OK || data == null
                || !(data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap)) {
            return;
        }
        // Named by the current time in milliseconds, in the app's own external pictures folder.
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
            returnPath(file.getAbsolutePath());
        } catch (IOException e) {
            // the grid stays for choosing instead
        }
    }

    private void returnPath(String path) {
        // RESULT_OK with the path under PICK_IMAGE_PATH, then the activity closes.
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_PATH, path));
        finish();
    }

    private void showPictures() {
        mPaths.addAll(findPictures());
        // An empty list shows a message (failed to load if storage is mounted, no SD card
        // otherwise), and the grid is still attached, just empty.
        if (mPaths.isEmpty()) {
            TextView empty = (TextView) findViewById(R.id.text);
            empty.setText(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                    ? R.string.picture_load_image_failed : R.string.no_sdcard);
            empty.setVisibility(View.VISIBLE);
        }
        GridView grid = (GridView) findViewById(R.id.content);
        grid.setAdapter(new PictureAdapter());
        grid.setOnItemClickListener((parent, view, position, id) -> returnPath(mPaths.get(position)));
    }

    /** The pictures that the media store knows, then those in the picture and camera folders. */
    private List<String> findPictures() {
        // A LinkedHashSet drops paths found by both the media store and the folder walk while
        // keeping first-seen order, so media store entries come first.
        Set<String> paths = new LinkedHashSet<>();
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_MODIFIED + " DESC")) {
            // The null check covers a query that returns no cursor.
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Skips rows whose file is gone or is not a regular file.
                if (path != null && new File(path).isFile()) {
                    paths.add(path);
                }
            }
        } catch (RuntimeException e) {
            // no media store here: the folders below are still read
        }
        for (String dir : new String[]{Environment.DIRECTORY_PICTURES, Environment.DIRECTORY_DCIM}) {
            // Depth 3 reads the top folder and three levels of subfolders below it; deeper levels
            // reach a negative depth and return.
            collect(Environment.getExternalStoragePublicDirectory(dir), paths, 3);
        }
        return new ArrayList<>(paths);
    }

    private void collect(File dir, Set<String> paths, int depth) {
        File[] files = dir.listFiles();
        // listFiles gives null for a path that is not a readable folder; a negative depth stops
        // the descent.
        if (files == null || depth < 0) {
            return;
        }
        for (File file : files) {
            // Lowercased with the ROOT locale so extensions match whatever their case and the
            // device language.
            String name = file.getName().toLowerCase(Locale.ROOT);
            if (file.isDirectory()) {
                collect(file, paths, depth - 1);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                    || name.endsWith(".webp") || name.endsWith(".gif")) {
                paths.add(file.getAbsolutePath());
            }
        }
    }

    private class PictureAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mPaths.size();
        }

        @Override
        public Object getItem(int position) {
            return mPaths.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView image = (ImageView) convertView;
            if (image == null) {
                image = new ImageView(PickImageActivity.this);
                // Cell height is a third of the grid's width when known, else it wraps content; it
                // is set only when a view is created and kept on reuse.
                int size = parent.getWidth() > 0 ? parent.getWidth() / 3 : AbsListView.LayoutParams.WRAP_CONTENT;
                image.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            // Loads on every bind, reused views included, so Glide replaces the picture a recycled
            // cell was showing.
            Glide.with(PickImageActivity.this).load(new File(mPaths.get(position)))
                    .apply(new RequestOptions().placeholder(R.drawable.default_image)).into(image);
            return image;
        }
    }
}
