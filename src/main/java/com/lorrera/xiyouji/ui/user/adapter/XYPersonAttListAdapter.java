/*
 * Renders a person row with an avatar (with a placeholder), a name, a description and a follow
 * button, and reports taps on that button through an optional OnAttentionListener. The button's
 * look comes from attention_id: above zero shows the gray already-followed state, and anything
 * else shows the red follow state. Callers set listeners through the setters, and a tap with no
 * listener set does nothing.
 */
package com.lorrera.xiyouji.ui.user.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import cn.raltero.framework.imagecache.ImageLoaderUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.common.view.CircleImageView;
import com.lorrera.xiyouji.ui.user.model.XYPersonAttentionInfo;

import java.util.List;

public class XYPersonAttListAdapter extends BaseQuickAdapter<XYPersonAttentionInfo, BaseViewHolder> {

    private OnAttentionListener mOnAtttentionListener = null;

    private OnDetailListener mOnDetailListener = null;


    public XYPersonAttListAdapter(@LayoutRes int layoutResId, @Nullable List<XYPersonAttentionInfo> data) {
        super(layoutResId, data);
    }

    public void setAtttentionListener(OnAttentionListener mOnAtttentionListener) {
        this.mOnAtttentionListener = mOnAtttentionListener;
    }

    public void setDetailListener(OnDetailListener mOnDetailListener) {
        this.mOnDetailListener = mOnDetailListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, XYPersonAttentionInfo item) {


        CircleImageView mHead = helper.getView(R.id.iv_head);
        TextView tv_attention = helper.getView(R.id.tv_attention);

        ImageLoaderUtil.load(mContext,mHead,item.head_img, R.drawable.m_head_bg);

        helper.setText(R.id.tv_name, item.nick_name);
        helper.setText(R.id.tv_des, item.user_des);

        // The position is captured at bind time and counts any header rows the adapter has. If the
        // list changes without a rebind, the listener still receives the index from the last bind.
        final int pos = helper.getAdapterPosition();

        if (item.attention_id > 0) {
            tv_attention.setText("已关注");
            tv_attention.setTextColor(mContext.getResources().getColor(R.color.black9));

            tv_attention.setBackgroundResource(R.drawable.x_shape_person_atten_gray);

        } else {
            tv_attention.setText("关注");
            tv_attention.setTextColor(mContext.getResources().getColor(R.color.df3031));
            tv_attention.setBackgroundResource(R.drawable.x_shape_person_atten_red);
        }

        tv_attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener field is read at click time, so a listener set after binding still
                // receives taps.
                if (mOnAtttentionListener != null) mOnAtttentionListener.onAttention(view, pos);
            }
        });


    }

    public interface OnAttentionListener {
        void onAttention(View view, int index);

    }

    public interface OnDetailListener {
        void onDetail(View view, int index);
    }
}
