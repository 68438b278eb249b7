/*
 * The five search fragments are created once as fields and reused for every search. search checks
 * the keyword, passes it to each fragment through notifySearch, and on the first call builds the
 * tab adapter and links the tab strip. Later searches skip the adapter step and only call
 * notifySearch again.
 */
package com.lorrera.xiyouji.ui.headline;

import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.base.BaseActivity;
import com.lorrera.xiyouji.common.tablayout.TabLayoutViewPagerAdapter;
import com.lorrera.xiyouji.common.tablayout.XTabLayout;
import com.lorrera.xiyouji.ui.headline.fragment.XYSearchHeadLineFragment;
import com.lorrera.xiyouji.ui.headline.fragment.XYSearchLiveListFragment;
import com.lorrera.xiyouji.ui.headline.fragment.XYSearchLyxListFragment;
import com.lorrera.xiyouji.ui.headline.fragment.XYSearchVideoListFragment;
import com.lorrera.xiyouji.ui.headline.fragment.XYSearchXxmListFragment;

/**
 * 综合搜索：one keyword searches headlines, videos, live rooms and the two kinds of alliance
 * members, each on its own page. The pages are attached only at the first keyword, so that none of
 * them searches with an empty one; an empty keyword is refused with a message.
 */
public class XYCommonSearchActivity extends BaseActivity {

    EditText etSearch;
    XTabLayout tablayout;
    ViewPager viewpager;

    /**
     * Created along with the activity, before any view exists, so search can hand them a keyword
     * before they are attached to the pager.
     */
    XYSearchHeadLineFragment headLineFragment = XYSearchHeadLineFragment.newInstance();
    XYSearchVideoListFragment videoListFragment = XYSearchVideoListFragment.newInstance();
    XYSearchLiveListFragment liveListFragment = XYSearchLiveListFragment.newInstance();
    XYSearchXxmListFragment xxmListFragment = XYSearchXxmListFragment.newInstance();
    XYSearchLyxListFragment lyxListFragment = XYSearchLyxListFragment.newInstance();

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_xycommon_search);
        etSearch = findViewById(R.id.et_search);
        tablayout = findViewById(R.id.tablayout);
        viewpager = findViewById(R.id.viewpager);
    }

    @Override
    protected void initEvents() {
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_search).setOnClickListener(v -> search());
        // Returning true consumes the event; any other editor action returns false and keeps its
        // default handling.
        etSearch.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> {
            // Checks ACTION_DOWN because one Enter press also delivers ACTION_UP, and without the
            // check it would search twice.
            if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null
                    && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                search();
                return true;
            }
            return false;
        });
    }

    /**
     * Left empty: nothing loads until the first search.
     */
    @Override
    protected void initData() {
    }

    /**
     * Hands the trimmed keyword to every page; pages already shown search at once, the others when
     * they first show.
     */
    void search() {
        String keyword = etSearch.getText().toString().trim();
        if (keyword.isEmpty()) {
            show("请输入搜索内容");
            return;
        }
        // Runs before the adapter is set, so on the first search each fragment already holds the
        // keyword when it is attached.
        headLineFragment.notifySearch(keyword, true);
        videoListFragment.notifySearch(keyword, true);
        liveListFragment.notifySearch(keyword, true);
        xxmListFragment.notifySearch(keyword, true);
        lyxListFragment.notifySearch(keyword, true);
        // A null adapter marks the first search. Later searches reuse the existing adapter and
        // pages.
        if (viewpager.getAdapter() == null) {
            TabLayoutViewPagerAdapter adapter = new TabLayoutViewPagerAdapter(getSupportFragmentManager());
            adapter.addItem(headLineFragment, "头条");
            adapter.addItem(videoListFragment, "视频");
            adapter.addItem(liveListFragment, "直播");
            adapter.addItem(xxmListFragment, "戏盟");
            adapter.addItem(lyxListFragment, "景区");
            // A limit of 4 with 5 pages keeps every page alive from any position; from page 0,
            // pages 1 to 4 all lie within 4. Switching tabs therefore never recreates a page or
            // drops its results.
            viewpager.setOffscreenPageLimit(4);
            viewpager.setAdapter(adapter);
            // Shows all five tabs at once.
            tablayout.setxTabDisplayNum(5);
            tablayout.setupWithViewPager(viewpager);
        }
    }
}
