/*
 * Hosts three withdrawal screens in a ViewPager and keeps a RadioGroup in step with it. initData
 * builds the three fragments and attaches the adapter, so it needs mViewPager to have been set by
 * initViews first. Checking a radio button moves the pager, and swiping the pager checks the
 * matching button. Both directions use positions 0, 1 and 2 in the same order the fragments were
 * added.
 */
package com.lorrera.xiyouji.ui.user;

import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.base.BaseActivity;
import com.lorrera.xiyouji.base.BaseFragment;
import com.lorrera.xiyouji.ui.user.fragment.XYWeiXinFragment;
import com.lorrera.xiyouji.ui.user.fragment.XYYinHangKaFragment;
import com.lorrera.xiyouji.ui.user.fragment.XYZhiFuBaoFragment;

import java.util.ArrayList;
import java.util.List;

public class XYGetMoneyActivity extends BaseActivity {

    private RadioGroup mDonationGroup ;
    private ViewPager mViewPager ;
    private  Button LButton;
    private MyPagerAdapter mMyPagerAdapter ;

    /**
     * Holds the pages in display order. MyPagerAdapter reads this list directly, so its order must
     * match the button-to-position mapping in initEvents.
     */
    private List<BaseFragment> mFragmentsList = new ArrayList<>();
    @Override
    protected void initData() {
        // Each fragment gets two string arguments. The first is 2 for this page and 3 for the
        // other two, and the second is 12 for all three.
        mFragmentsList.add(
                XYZhiFuBaoFragment.newInstance(
                        String.valueOf(2),
                        String.valueOf(12))
        );
        mFragmentsList.add(
                XYWeiXinFragment.newInstance(
                        String.valueOf(3),
                        String.valueOf(12))
        );
        mFragmentsList.add(
                XYYinHangKaFragment.newInstance(
                        String.valueOf(3),
                        String.valueOf(12))
        );
        mViewPager.setAdapter(mMyPagerAdapter = new MyPagerAdapter(getSupportFragmentManager()));
        mViewPager.setCurrentItem(0);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_xyget_money);
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        mDonationGroup = (RadioGroup) findViewById(R.id.donationGroup);
        TextView tv_detail= (TextView) findViewById(R.id.title);
        tv_detail.setText("申请提现");
        LButton=(Button) findViewById(R.id.LButton);
        LButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }


    @Override
    protected void initEvents() {
        mDonationGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int rid) {
                if ( rid == R.id.donation1){
                    mViewPager.setCurrentItem(0);
                }else if ( rid == R.id.donation2){
                    mViewPager.setCurrentItem(1);
                }else if ( rid == R.id.donation3){
                    mViewPager.setCurrentItem(2);
                }

            }
        });

        // The two listeners call each other: a swipe checks a button, and that button's listener
        // then sets the pager to the page already shown.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

                if ( i == 0 ){
                    mDonationGroup.check(R.id.donation1);
                }else if ( 1 == i ){
                    mDonationGroup.check(R.id.donation2);
                }else if ( 2 == i ){
                    mDonationGroup.check(R.id.donation3);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }

    /**
     * Serves fragments straight from mFragmentsList. Titles are empty, and the radio group acts as
     * the page labels.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragmentsList == null ? 0 :mFragmentsList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentsList.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }

    }

}
