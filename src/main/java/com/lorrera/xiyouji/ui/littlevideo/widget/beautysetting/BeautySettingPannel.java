/*
 * The panel owns one BeautyParams, changes it in place on every slider move or filter click, and
 * passes it to the listener, so a listener that keeps the reference sees later changes too. The
 * constructor inflates and binds the views, builds filter_list from the three parallel filter
 * arrays, and sets the sliders before attaching itself as their listener. Filter lookup bitmaps
 * are decoded from the assets only when first requested, then cached per index.
 */
package com.lorrera.xiyouji.ui.littlevideo.widget.beautysetting;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorrera.xiyouji.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The beauty panel of the little-video recorder and editor. Its "beauty" tab has sliders (0-9) for
 * smoothing, whitening and ruddiness; its "filter" tab lists the colour filters. Every change goes
 * to the listener with the panel's params and a key: 1 beauty, 2 white, 10 ruddy, 5 filter picked.
 * In filter-only mode (setMode(true), the editor) the beauty tab is hidden.
 *
 * Filter i > 0 is the LiteAV SDK's lookup picture FILTER_ASSETS[i] (read from the assets; no
 * asset, no filter); filter 0 is the original picture. Each filter keeps its own strength (0-10).
 */
public class BeautySettingPannel extends FrameLayout implements SeekBar.OnSeekBarChangeListener {
    public static final int KEY_BEAUTY = 1;
    public static final int KEY_WHITE = 2;
    public static final int KEY_FILTER = 5;
    public static final int KEY_RUDDY = 10;
    /**
     * Starting strength of every filter except index 0, which starts at 0; also the initial
     * mFilterMixLevel.
     */
    private static final int DEFAULT_FILTER_PROGRESS = 5;

    /**
     * FILTER_ASSETS, FILTER_NAMES and FILTER_IMAGES are parallel: the constructor reads all three
     * at the same index, so they must keep the same length and order. Entry 0 is null and never
     * opened, since getFilterBitmapByIndex returns before indexing it.
     */
    private static final String[] FILTER_ASSETS = {null, "fennen", "huaijiu", "landiao", "langman",
            "qingliang", "qingxin", "rixi", "weimei"};
    private static final int[] FILTER_NAMES = {R.string.widgets_filter_none, R.string.widgets_filter_fennen,
            R.string.widgets_filter_huaijiu, R.string.widgets_filter_landiao, R.string.widgets_filter_langman,
            R.string.widgets_filter_qingliang, R.string.widgets_filter_qingxin, R.string.widgets_filter_rixi,
            R.string.widgets_filter_weimei};
    private static final int[] FILTER_IMAGES = {R.drawable.widgets_filter_none, R.drawable.widgets_filter_fennen,
            R.drawable.widgets_filter_huaijiu, R.drawable.widgets_filter_landiao, R.drawable.widgets_filter_langman,
            R.drawable.widgets_filter_qingliang, R.drawable.widgets_filter_qingxin, R.drawable.widgets_filter_rixi,
            R.drawable.widgets_filter_weimei};

    /**
     * Receives the panel's own BeautyParams, not a copy, together with the key of the value that
     * changed.
     */
    public interface IOnBeautyParamsChangeListener {
        void onBeautyParamsChange(BeautyParams params, int key);
    }

    /** The current beauty settings, as the recorder and the editor apply them. */
    public static class BeautyParams {
        /**
         * The panel writes only mBeautyLevel, mWhiteLevel, mRuddyLevel, filterIndex, mFilterBmp
         * and mFilterMixLevel; the other fields keep these defaults unless a receiver sets them.
         * The first three defaults seed the sliders.
         */
        public int mBeautyStyle = 0;
        public int mBeautyLevel = 4;
        public int mWhiteLevel = 1;
        public int mRuddyLevel = 0;
        public int mFaceSlimLevel = 0;
        public int mBigEyeLevel = 0;
        public int mFilterMixLevel = DEFAULT_FILTER_PROGRESS;
        public Bitmap mFilterBmp;
        public int filterIndex = 0;
        public String mGreenFile;
        public String mMotionTmplPath;
        public int mFaceShortLevel = 0;
        public int mFaceVLevel = 0;
        public int mChinSlimLevel = 0;
        public int mNoseScaleLevel = 0;
    }

    /** One filter as the filter list shows it. */
    public static class FilterInfo {
        public int index;
        public String filter_name;
        /**
         * An android.resource URI built from the drawable id, not a file path.
         */
        public String filter_image;
    }

    SeekBar sbBeautySeekbar;
    TextView tvBeautyValue;
    SeekBar sbWhiteSeekbar;
    TextView tvWhiteValue;
    SeekBar sbRuddySeekbar;
    TextView tvRuddyValue;
    LinearLayout llLayoutFaceBeauty;
    RecyclerView recycleview;
    LinearLayout llLayoutFaceFilter;
    TextView tvFaceBeauty;
    TextView tvFaceFilter;
    LinearLayout llSelector;

    public final List<FilterInfo> filter_list = new ArrayList<>();
    private final int[] mFilterProgress = new int[FILTER_ASSETS.length];
    /**
     * Cache of decoded lookup bitmaps, one slot per filter; a slot left null by a failed read is
     * retried on the next request.
     */
    private final Bitmap[] mFilterBitmaps = new Bitmap[FILTER_ASSETS.length];
    private final BeautyParams mParams = new BeautyParams();
    private IOnBeautyParamsChangeListener mListener;

    public BeautySettingPannel(Context context) {
        this(context, null);
    }

    public BeautySettingPannel(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.little_video_widget_layout_beauty_pannel, this);
        ButterKnife.bind(this);
        for (int i = 0; i < FILTER_ASSETS.length; i++) {
            FilterInfo info = new FilterInfo();
            info.index = i;
            info.filter_name = context.getString(FILTER_NAMES[i]);
            info.filter_image = "android.resource://" + context.getPackageName() + "/" + FILTER_IMAGES[i];
            filter_list.add(info);
            mFilterProgress[i] = i == 0 ? 0 : DEFAULT_FILTER_PROGRESS;
        }
        sbBeautySeekbar.setMax(9);
        sbWhiteSeekbar.setMax(9);
        sbRuddySeekbar.setMax(9);
        // Progress is set before the change listener is attached below, so these initial values
        // only update the labels and notify no one.
        sbBeautySeekbar.setProgress(mParams.mBeautyLevel);
        sbWhiteSeekbar.setProgress(mParams.mWhiteLevel);
        sbRuddySeekbar.setProgress(mParams.mRuddyLevel);
        showValues();
        sbBeautySeekbar.setOnSeekBarChangeListener(this);
        sbWhiteSeekbar.setOnSeekBarChangeListener(this);
        sbRuddySeekbar.setOnSeekBarChangeListener(this);

        BeautyFilterItemAdapter adapter = new BeautyFilterItemAdapter(context, filter_list);
        recycleview.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recycleview.setAdapter(adapter);
        // A click stores the position, its bitmap (null for position 0, the original picture) and
        // that filter's strength, then reports KEY_FILTER.
        adapter.setOnItemClickListener((a, view, position) -> {
            mParams.filterIndex = position;
            mParams.mFilterBmp = getFilterBitmapByIndex(position);
            mParams.mFilterMixLevel = getFilterProgress(position);
            notifyChange(KEY_FILTER);
        });
        selectTab(true);
    }

    public void setBeautyParamsChangeListener(IOnBeautyParamsChangeListener listener) {
        mListener = listener;
    }

    /** true: filters only (the editor); false: beauty and filters (the recorder). */
    public void setMode(boolean filterOnly) {
        tvFaceBeauty.setVisibility(filterOnly ? GONE : VISIBLE);
        selectTab(!filterOnly);
    }

    /** The filter's lookup picture, or null for the original picture or an unknown index. */
    public Bitmap getFilterBitmapByIndex(int index) {
        // Index 0 and out-of-range indexes return null before the cache or the assets are touched.
        // Example: index 3 opens landiao.png once; later calls return the cached bitmap.
        if (index <= 0 || index >= FILTER_ASSETS.length) return null;
        if (mFilterBitmaps[index] == null) {
            try (InputStream in = getContext().getAssets().open(FILTER_ASSETS[index] + ".png")) {
                // decodeStream yields null for undecodable data, which leaves the slot empty so
                // the next call reads the asset again.
                mFilterBitmaps[index] = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                // A missing asset gives null without caching, so the filter gets a null bitmap,
                // the same as the original picture.
                return null;
            }
        }
        return mFilterBitmaps[index];
    }

    public int getFilterProgress(int index) {
        return index < 0 || index >= mFilterProgress.length ? 0 : mFilterProgress[index];
    }

    public String getBeautyFilterName(int index) {
        return index < 0 || index >= filter_list.size() ? "" : filter_list.get(index).filter_name;
    }

    /** Drawable shown for the filter while swiping between filters. */
    public int getFilterShowImageIndex(int index) {
        // The index is clamped to 0..8 instead of rejected: -1 yields the first drawable and 20
        // the last.
        return FILTER_IMAGES[Math.max(0, Math.min(FILTER_IMAGES.length - 1, index))];
    }

    void onClick(View view) {
        // Any view other than tv_face_beauty selects the filter tab.
        selectTab(view.getId() == R.id.tv_face_beauty);
    }

    private void selectTab(boolean beauty) {
        // Exactly one of the two layouts is visible, and exactly one tab label is selected, at any
        // time.
        llLayoutFaceBeauty.setVisibility(beauty ? VISIBLE : GONE);
        llLayoutFaceFilter.setVisibility(beauty ? GONE : VISIBLE);
        tvFaceBeauty.setSelected(beauty);
        tvFaceFilter.setSelected(!beauty);
    }

    private void showValues() {
        // All three labels are refreshed from the sliders whenever any one of them moves.
        tvBeautyValue.setText(String.valueOf(sbBeautySeekbar.getProgress()));
        tvWhiteValue.setText(String.valueOf(sbWhiteSeekbar.getProgress()));
        tvRuddyValue.setText(String.valueOf(sbRuddySeekbar.getProgress()));
    }

    private void notifyChange(int key) {
        // Without a listener the change is still stored in mParams, just not reported.
        if (mListener != null) mListener.onBeautyParamsChange(mParams, key);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is not checked, so a programmatic setProgress after construction also updates
        // mParams and notifies.
        showValues();
        if (seekBar == sbBeautySeekbar) {
            mParams.mBeautyLevel = progress;
            notifyChange(KEY_BEAUTY);
        } else if (seekBar == sbWhiteSeekbar) {
            mParams.mWhiteLevel = progress;
            notifyChange(KEY_WHITE);
        } else if (seekBar == sbRuddySeekbar) {
            mParams.mRuddyLevel = progress;
            notifyChange(KEY_RUDDY);
        }
    }

    /**
     * Nothing happens at touch start or end; each step is already reported in onProgressChanged.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
