/*
 * Fills each row of the followed-users list from an XYAttentionInfo. The avatar at head_img is
 * loaded into a round image view, and the nickname and description go into the title and
 * description text views.
 */
package com.lorrera.xiyouji.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import cn.raltero.framework.imagecache.ImageLoaderUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.common.view.CircleImageView;
import com.lorrera.xiyouji.model.XYAttentionInfo;

import java.util.List;

/*
 * 类作用：我的关注列表页
 */

public class XYAtttentionAdapter extends BaseQuickAdapter<XYAttentionInfo, BaseViewHolder> {
    public XYAtttentionAdapter(@LayoutRes int layoutResId, @Nullable List<XYAttentionInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, XYAttentionInfo item) {
        CircleImageView headImg = helper.getView(R.id.iv_head);
        // R.drawable.m_head_bg is passed to the loader along with the URL. It is the same default
        // avatar resource that the other comment and feed adapters here pass.
        ImageLoaderUtil.load(mContext, headImg, item.head_img, R.drawable.m_head_bg);

        helper.setText(R.id.tv_title, item.nick_name);
        helper.setText(R.id.tv_des, item.user_des);
    }
}
