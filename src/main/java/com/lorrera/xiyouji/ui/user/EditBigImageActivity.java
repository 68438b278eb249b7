/*
 * Full-screen pager for reviewing and deleting images from a URL list passed in by the caller,
 * returning the edited list with result code 101. initData drops the list's last entry, loads one
 * ImageView per remaining URL, and keeps bannerlist and mImageViews index-aligned, and delete
 * removes the same index from both. The back button, the system back key and deleting the last
 * image all return bannerlist through the "list" extra.
 */
package com.lorrera.xiyouji.ui.user;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.raltero.framework.imagecache.ImageLoaderUtil;

import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.adapter.EditBigImageViewPagerAdapter;
import com.lorrera.xiyouji.base.BaseActivity;
import com.lorrera.xiyouji.base.baseAppCallback;
import com.lorrera.xiyouji.utils.Utils;

import java.util.ArrayList;
import java.util.List;

//编辑图标中的大图看的activit
public class EditBigImageActivity extends BaseActivity implements View.OnClickListener {
    private Button btn_back;//标题部分返回键
    private TextView tv_delete;//标题部分删除按钮
    private ViewPager viewPager;
    private String imageUrl;
    /**
     * Static, so it is shared by every instance; onPageSelected keeps it at the selected page.
     */
    public static int deletepositon;//要删除的图片的位置
    private PagerAdapter pagerAdapter;
    private ArrayList<String> bannerlist = new ArrayList<String>();
    List<ImageView> mImageViews = new ArrayList<ImageView>();
    public static int position;//初始显示的图片位置
    Intent intent;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_edit_big_image);

        btn_back = (Button) findViewById(R.id.big_image_btn_back);
        tv_delete = (TextView) findViewById(R.id.big_image_tv_delete);
        viewPager=(ViewPager)findViewById(R.id.viewPager);

        // initData and the delete path change mImageViews and then call notifyDataSetChanged on
        // this adapter.
        pagerAdapter=new EditBigImageViewPagerAdapter(mImageViews);
        viewPager.setAdapter(pagerAdapter);

    }

    @Override
    protected void initEvents() {

        btn_back.setOnClickListener(this);
        tv_delete.setOnClickListener(this);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                deletepositon=position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initData() {
        intent=getIntent();
        position=intent.getIntExtra("position",0);
        bannerlist=intent.getStringArrayListExtra("list");
        // The list needs at least one entry, and its last entry is neither shown nor returned, so
        // four URLs show three pages.
        bannerlist.remove(bannerlist.size() - 1);

        for (String url : bannerlist) {
            ImageView img = new ImageView(getApplicationContext());
            ImageLoaderUtil.load1(this, img, url, Utils.getDrawable());
            mImageViews.add(img);
        }
        viewPager.setCurrentItem(position);
        pagerAdapter.notifyDataSetChanged();


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.big_image_btn_back:
                Intent intent_list=new Intent();
                intent_list.putStringArrayListExtra("list",bannerlist);
                setResult(101,intent_list);
                finish();

                break;
            case R.id.big_image_tv_delete:
                showPopWindow("删除图片", "是否删除当期图片?",new baseAppCallback() {
                    @Override
                    public void onSuccess() {
                        int index = viewPager.getCurrentItem();
                        // With more than one image, the current page is removed and the pager
                        // stays open; removing the only image ends the screen with the now-empty
                        // list. With three images and index 1 showing, two remain.
                        if (bannerlist.size() > 1) {
                            bannerlist.remove(index);
                            mImageViews.remove(index);
                            pagerAdapter.notifyDataSetChanged();
                        } else {
                            bannerlist.remove(index);
                            mImageViews.remove(index);
                            Intent intent = new Intent();
                            intent.putStringArrayListExtra("list", bannerlist);
                            setResult(101, intent);
                            finish();
                        }
                    }

                    @Override
                    public void onError(int errorcode, String errormsg) {

                    }
                });
                break;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        Intent intent_list=new Intent();
        intent_list.putStringArrayListExtra("list",bannerlist);
        setResult(101,intent_list);
        finish();
    }


}
