/*
 * Bottom-anchored, full-width dialog for choosing background music from three tabs in a ViewPager
 * with a tab strip. The creating screen supplies its activity, a music type and a selection
 * callback, and each page receives these together with this dialog. onCreateView binds the views
 * with ButterKnife, sizes the window and calls refreshData. refreshData rebuilds the categories,
 * pages and adapter, restores the last selected tab, and makes Enter in the search box send the
 * query to every page. The bindings are released in onDestroy.
 */
package com.lorrera.xiyouji.ui.live.music;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.raltero.framework.util.StringUtils;

import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.base.BaseActivity;
import com.lorrera.xiyouji.base.BaseFragment;
import com.lorrera.xiyouji.common.view.MPagerSlidingTabStrip2;
import com.lorrera.xiyouji.ui.live.fragment.LiveLocalMusicListFragment;
import com.lorrera.xiyouji.ui.live.fragment.LiveMusicListFragment;
import com.lorrera.xiyouji.ui.live.model.BGMMusicInfo;
import com.lorrera.xiyouji.ui.live.model.CateInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 背景音乐选择弹窗
 */
@SuppressLint("ValidFragment")
public class MusicListDialogFragment extends DialogFragment {

    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_close)
    TextView ivClose;
    @BindView(R.id.pt_tabs)
    MPagerSlidingTabStrip2 ptTabs;
    @BindView(R.id.my_viewPager)
    ViewPager myViewPager;

    /**
     * Supplies the tab titles and cate_id. Its order must match mFragmentsList, because
     * getPageTitle reads this list while getItem reads the other.
     */
    ArrayList<CateInfo> mCateList = new ArrayList<>();
    MyPagerAdapter mMyPagerAdapter;
    /**
     * Index order is relied on: 0 and 1 must be LiveMusicListFragment and 2
     * LiveLocalMusicListFragment, because the search handler casts by index.
     */
    List<BaseFragment> mFragmentsList = new ArrayList<BaseFragment>();
    /**
     * Kept on the instance, so when the view is created again refreshData reopens the tab that was
     * last selected.
     */
    private int lastPosition = 0;
    private int curPosition = 0;
    private int cate_id = 0;
    /**
     * Overwritten by the three-argument constructor; instances made by the other constructors use
     * the live type.
     */
    private int music_type = BGMMusicInfo.MUSIC_TYPE_LIVE;//音乐类型
    Unbinder unbinder;
    OnCallBackListener onCallBackListener;
    /**
     * Set only by the constructors that take a Context, which is cast to BaseActivity; any other
     * Context type throws ClassCastException.
     */
    BaseActivity activity;

    /**
     * The system's, when it restores the dialog: that copy has no screen or listener, and closes.
     */
    public MusicListDialogFragment() {
    }

    public MusicListDialogFragment(Context context, OnCallBackListener callBackListener) {
        this(context, BGMMusicInfo.MUSIC_TYPE_LIVE, callBackListener);
    }

    public MusicListDialogFragment(Context context, int music_type, OnCallBackListener callBackListener) {
        this.activity = (BaseActivity) context;
        this.onCallBackListener = callBackListener;
        this.music_type = music_type;
    }

    public interface OnCallBackListener {
        void onSelectPlayBgm(BGMMusicInfo bgmMusicInfo);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run here, before the dialog is built, to take effect.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.custom_fragment_dialog);
        // A restored copy closes; its screen opens a new one when asked.
        if (savedInstanceState != null) {
            dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.live_music_list_dialog, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        getDialog().getWindow().setBackgroundDrawableResource(R.color.transparent);
        getDialog().setCanceledOnTouchOutside(true);
        // Clearing these flags lets the window take focus, so the search box can receive typed
        // input from the soft keyboard.
        getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // The keyboard starts hidden, and the window is not resized or panned when it opens.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        // Full width and content height; onResume applies the same size again each time the dialog
        // resumes.
        WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(lp);
        // Must run after ButterKnife.bind, because refreshData uses the bound views.
        refreshData();
        return rootView;
    }

    protected void refreshData() {
        etSearch.clearFocus();
        // Both lists are cleared first so that creating the view again does not add the three tabs
        // a second time.
        mFragmentsList.clear();
        mCateList.clear();
        mCateList.add(new CateInfo(1, "精选推荐"));
        mCateList.add(new CateInfo(2, "我的收藏"));
        mCateList.add(new CateInfo(3, "本地音乐"));
        // getCount reads mFragmentsList, which is filled below before setAdapter, so the pager
        // sees all three pages.
        mMyPagerAdapter = new MyPagerAdapter(getChildFragmentManager(), mCateList);
        mMyPagerAdapter.notifyDataSetChanged();
        mFragmentsList.add(LiveMusicListFragment.newInstance(1, "精选推荐", activity, music_type, this, onCallBackListener));
        mFragmentsList.add(LiveMusicListFragment.newInstance(2, "我的收藏", activity, music_type, this, onCallBackListener));
        mFragmentsList.add(LiveLocalMusicListFragment.newInstance(3, "本地音乐", activity, music_type, this, onCallBackListener));
        // A limit of 3 covers every page, so the pager keeps the views of all three pages when
        // tabs are switched.
        myViewPager.setOffscreenPageLimit(3);
        myViewPager.setAdapter(mMyPagerAdapter);
        ptTabs.setViewPager(myViewPager);
        // Restores the saved tab in both the pager and the tab strip.
        myViewPager.setCurrentItem(lastPosition);
        ptTabs.scrollToChild(lastPosition, 1);
        ptTabs.setOuttabposition(lastPosition);
        ptTabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position maps to category id by list order; for example position 2 gives cate_id
                // 3.
                cate_id = mCateList.get(position).getId();
                curPosition = position;
                lastPosition = curPosition;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mMyPagerAdapter.notifyDataSetChanged();
        etSearch.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> {
            // Only a key-down Enter event is handled. If the event is null, as it can be for an
            // IME action button, the method returns false and no search runs.
            if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                    && event.getAction() == KeyEvent.ACTION_DOWN) {
                String search = etSearch.getText().toString().trim();
                if (StringUtils.isEmpty(search)) {
                    // An empty query only shows the prompt and is not sent to the pages.
                    activity.show("请输入搜索内容");
                    return true;
                }
                // Every page gets the same query, so all three tabs filter together.
                for (int i = 0; i < mFragmentsList.size(); i++) {
                    if (i < 2) {
                        ((LiveMusicListFragment) mFragmentsList.get(i)).searchTrigger(search);
                    } else {
                        ((LiveLocalMusicListFragment) mFragmentsList.get(i)).searchTrigger(search);
                    }
                }
                // true consumes the key event, so it is not handled further.
                return true;
            }
            return false;
        });
    }

    @OnClick(R.id.iv_close)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers an instance whose view was never created. Clearing the field stops
        // a second unbind, which would throw IllegalStateException.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    private class MyPagerAdapter extends FragmentPagerAdapter {
        /**
         * This is the dialog's own list object, so the clear and refill in refreshData also show
         * up here.
         */
        private List<CateInfo> mCateList;

        public MyPagerAdapter(FragmentManager fm, List<CateInfo> cateList) {
            super(fm);
            mCateList = cateList;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (mCateList == null || mCateList.size() == 0) {
                return null;
            }
            // A position one past the end returns the last title instead of throwing; with three
            // categories, position 3 returns the name at index 2.
            if (position == mCateList.size()) {
                return mCateList.get(position - 1).getName();
            }
            return mCateList.get(position).getName();
        }

        @Override
        public int getCount() {
            if (mCateList == null) {
                return 0;
            }
            // The page count comes from mFragmentsList, not mCateList, so the two lists must have
            // the same length.
            return mFragmentsList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentsList.get(position);
        }
    }
}
