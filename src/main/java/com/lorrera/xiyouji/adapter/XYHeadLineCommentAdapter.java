/*
 * Binds each comment under a headline to a row and reports taps back through four optional
 * listeners set by the host. Each bind fills the avatar, name, time, reply count and like count,
 * and builds the comment text, adding the replied-to user's text when there is one. It also
 * switches the like icon and color by like_id, and shows the delete button only when is_owner is
 * 1. Taps on the reply count, comment text, like area and avatar call the matching listener with
 * the row's position. Delete taps go through the base adapter's child-click handling instead.
 */
package com.lorrera.xiyouji.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.raltero.framework.imagecache.ImageLoaderUtil;
import cn.raltero.framework.util.StringUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.common.view.CircleImageView;
import com.lorrera.xiyouji.model.XYHeadLineCommentInfo;
import com.lorrera.xiyouji.utils.WeiboTopicStyleUtils;

import java.util.ArrayList;
import java.util.List;

/*
 * 类作用：头条详情评论信息
 *
 */

public class XYHeadLineCommentAdapter extends BaseQuickAdapter<XYHeadLineCommentInfo, BaseViewHolder> {
    /**
     * All four listeners start as null and are optional; a tap with no listener set does nothing.
     */
    private OnItemZanListener onItemZanListener = null;
    private OnItemLoadListener onItemLoadListener = null;
    private OnReplyItemListener mOnReplyItemListener = null;
    private OnPersonDetailListener mOnPersonDetailListener = null;

    public void setOnItemZanListener(OnItemZanListener onItemZanListener) {
        this.onItemZanListener = onItemZanListener;
    }

    public void setOnItemLoadListener(OnItemLoadListener onItemLoadListener) {
        this.onItemLoadListener = onItemLoadListener;
    }

    /**
     * The stored listener is the one called when tv_load is tapped.
     */
    public void setOnItemReplyListener(OnReplyItemListener onItemLoadListener) {
        this.mOnReplyItemListener = onItemLoadListener;
    }

    public void setOnPersonDeatailListener(OnPersonDetailListener onPersonDetailListener) {
        this.mOnPersonDetailListener = onPersonDetailListener;
    }

    public XYHeadLineCommentAdapter(@LayoutRes int layoutResId, @Nullable List<XYHeadLineCommentInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, XYHeadLineCommentInfo item) {
        final CircleImageView headImg = helper.getView(R.id.iv_head);
        ImageLoaderUtil.loadCircleImg(mContext, headImg, item.getHead_img(), R.drawable.m_head_bg);

        helper.setText(R.id.tv_name, item.nick_name);
        helper.setText(R.id.tv_time, item.getInterval_time());

        final ImageView iv_zan = helper.getView(R.id.iv_zan);
        final ImageView iv_zanr = helper.getView(R.id.iv_zanr);
        // The reply count is joined straight to its label, so a comment_count of 5 shows as "5回复".
        helper.setText(R.id.tv_load, item.getComment_count() + "回复");

        // A like_count of 0 shows the word "赞" instead of a number, while any other count, such as
        // 7, shows as "7".
        if (item.like_count == 0){
            helper.setText(R.id.tv_zan_count, "赞");
        }else {
            helper.setText(R.id.tv_zan_count, item.getLike_count() + "");
        }
        final TextView load = helper.getView(R.id.tv_load);
        final TextView desc = helper.getView(R.id.tv_des);
        // With an empty p_comment the plain comment is shown. Otherwise the text takes the form
        // "comment@p_nick_name:   p_comment", and the list passed with it holds the "p_nick_name:  "
        // prefix.
        if (StringUtils.isEmpty(item.p_comment)){
            helper.setText(R.id.tv_des, item.getComment());
        }else {

            // Example: with comment "hi", p_nick_name "A" and p_comment "ok", other becomes "hi@A:
            // ok" and the list holds "A:  ". Both are handed to
            // WeiboTopicStyleUtils.changeTopicColor, and the styled result is set on tv_des.
            String first = item.p_nick_name  + ":  ";
            String other = item.comment + "@" + item.p_nick_name + ":   "+item.p_comment ;

            ArrayList<String> list = new ArrayList<>();
            list.add(first);
            desc.setText(WeiboTopicStyleUtils.getInstance().changeTopicColor(list, other));
        }
        final TextView tvZan = helper.getView(R.id.tv_zan_count);

        // The position is read once per bind and captured by all four click handlers. They report
        // the layout position the row had when it was last bound.
        final int position = helper.getLayoutPosition();
        load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnReplyItemListener != null){
                    mOnReplyItemListener.onItemReply(v, position);
                }
            }
        });

        desc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemLoadListener != null){
                    onItemLoadListener.onItemLoad(v, position);
                }
            }
        });

        //是否已赞
        if (item.like_id.equals("0")){
            // Only a like_id of exactly "0" counts as not liked, which shows iv_zan and the black6
            // count color. Any other id shows iv_zanr in df3031. like_id must be non-null, because
            // equals is called on it.
            iv_zan.setVisibility(View.VISIBLE);
            iv_zanr.setVisibility(View.GONE);
            tvZan.setTextColor(mContext.getResources().getColor(R.color.black6));
        }else {
            iv_zan.setVisibility(View.GONE);
            iv_zanr.setVisibility(View.VISIBLE);
            tvZan.setTextColor(mContext.getResources().getColor(R.color.df3031));
        }

        final LinearLayout ll_zan = helper.getView(R.id.ll_zan);
        ll_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemZanListener != null){
                    onItemZanListener.onItemZan(v, position);
                }
            }
        });

        headImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnPersonDetailListener != null){
                    mOnPersonDetailListener.onPersonDetail(v, position);
                }
            }
        });

        //判断是否可以删除，不可以的话隐藏
        TextView dele = helper.getView(R.id.tv_delete);
        //是否登陆者本人
        if (item.getIs_owner() == 1){
            //是
            dele.setVisibility(View.VISIBLE);
            // Only rows with is_owner 1 register tv_delete with the base adapter. The adapter's
            // item-child click listener then receives the tap, since no handler is attached here.
            helper.addOnClickListener(R.id.tv_delete);
        }else {
            //否
            dele.setVisibility(View.GONE);
        }
    }

    /**
     * Called when the like area ll_zan is tapped.
     */
    public interface OnItemZanListener{
        void onItemZan(View view, int position);
    }

    /**
     * Called when the comment text tv_des is tapped.
     */
    public interface OnItemLoadListener{
        void onItemLoad(View view, int position);
    }

    /**
     * Called when the reply count tv_load is tapped.
     */
    public interface OnReplyItemListener{
        void onItemReply(View view, int position);
    }

    /**
     * Called when the avatar is tapped.
     */
    public interface OnPersonDetailListener{
        void onPersonDetail(View view, int position);
    }
}
