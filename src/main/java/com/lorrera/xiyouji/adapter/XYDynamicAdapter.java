/*
 * Binds each XYDynamicInfo to a feed row. The author's avatar and the post image are loaded, and
 * the image view is hidden for news_type 4004. The nickname, time, type label, title, and the like
 * and comment counts are written as text.
 */
package com.lorrera.xiyouji.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import cn.raltero.framework.imagecache.ImageLoaderUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.common.view.CircleImageView;
import com.lorrera.xiyouji.model.XYDynamicInfo;
import com.lorrera.xiyouji.utils.Utils;

import java.util.List;

/*
 * 类作用：动态信息
 *
 */

public class XYDynamicAdapter extends BaseQuickAdapter<XYDynamicInfo, BaseViewHolder> {

    public XYDynamicAdapter(@LayoutRes int layoutResId, @Nullable List<XYDynamicInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, XYDynamicInfo item) {
        CircleImageView headImg = helper.getView(R.id.iv_head);
        ImageView img = helper.getView(R.id.iv_img);
        ImageLoaderUtil.load(mContext, headImg, item.head_img, R.drawable.m_head_bg);
        // The post image is loaded before the 4004 check, so the load still runs for rows where
        // that view ends up hidden.
        ImageLoaderUtil.load(mContext, img, item.dynamic_img, Utils.getDrawable());

        //类型4004不显示配图
        if (item.news_type == 4004){
            img.setVisibility(View.GONE);
        } else {
            // Every other news_type sets the image back to VISIBLE, which undoes a GONE left by an
            // earlier binding of the same recycled row.
            img.setVisibility(View.VISIBLE);
        }

        helper.setText(R.id.tv_title, item.nick_name);
        helper.setText(R.id.tv_time, item.create_time);
        helper.setText(R.id.tv_type, item.dynamic_type_text);
        helper.setText(R.id.tv_des, item.dynamic_title);
        // Each count is joined with a space and a unit. A like_count of 12 shows as "12 赞" and a
        // comment_count of 3 as "3 评论".
        helper.setText(R.id.tv_zan, item.like_count +" 赞");
        helper.setText(R.id.tv_comment, item.comment_count + " 评论");

    }
}
