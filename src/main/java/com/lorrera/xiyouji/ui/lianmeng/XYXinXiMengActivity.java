/*
 * Builds a two-tab pager whose pages are XYXxmFragment instances told apart by a type code and a
 * title, and wires the back button to close the screen; initData is empty, so this screen loads
 * nothing itself.
 */
package com.lorrera.xiyouji.ui.lianmeng;

import android.support.v4.view.ViewPager;

import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.base.BaseActivity;
import com.lorrera.xiyouji.common.tablayout.TabLayoutViewPagerAdapter;
import com.lorrera.xiyouji.common.tablayout.XTabLayout;
import com.lorrera.xiyouji.ui.lianmeng.fragment.XYXxmFragment;

/**
 * 新戏盟：the alliance directory, two XYXxmFragment pages: "2" lists the certified organisations
 * (XYXxmListFragment) and "3" the scenic-area members (XYLyxListFragment), each by category.
 */
public class XYXinXiMengActivity extends BaseActivity {

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_xyxin_xi_meng);
        ViewPager viewpager = findViewById(R.id.viewpager);
        XTabLayout tablayout = findViewById(R.id.tablayout);
        TabLayoutViewPagerAdapter adapter = new TabLayoutViewPagerAdapter(getSupportFragmentManager());
        // Pages are added in tab order; the first argument is the code the fragment is built with
        // and the second its title, which the tab label repeats.
        adapter.addItem(XYXxmFragment.newInstance("2", "戏盟"), "戏盟");
        adapter.addItem(XYXxmFragment.newInstance("3", "景区"), "景区");
        viewpager.setAdapter(adapter);
        // The display count matches the two pages added above and must change with them.
        tablayout.setxTabDisplayNum(2);
        tablayout.setupWithViewPager(viewpager);
    }

    @Override
    protected void initEvents() {
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
    }

    @Override
    protected void initData() {
    }
}
