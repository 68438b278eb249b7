/*
 * Fills each row of the video comment list from an XYVideoCommentInfo. convert decides the row
 * type by whether m_comment is empty. A top-level comment shows the commenter's own fields. A
 * reply shows the m_ author fields, with the quoted comment highlighted in the content text. It
 * then sets the like label and colour and the delete button's visibility. Taps on the row, like
 * count, reply count and avatar go to four optional listener interfaces with the row position. The
 * delete tap goes through BaseQuickAdapter's child-click mechanism.
 */
package com.lorrera.xiyouji.ui.video.adpter;

import android.graphics.drawable.Drawable;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.raltero.framework.imagecache.ImageLoaderUtil;
import cn.raltero.framework.util.StringUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.common.view.CircleImageView;
import com.lorrera.xiyouji.ui.video.model.XYVideoCommentInfo;
import com.lorrera.xiyouji.utils.WeiboTopicStyleUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频详情，评论适配器
 */

public class XYVideoCommetAdapter extends BaseQuickAdapter<XYVideoCommentInfo, BaseViewHolder> {


    /**
     * item点击监听.
     */
    private OnItemClickListener mOnItemClickListener = null;
    /**
     * Each listener is optional; while one is null, taps on its view do nothing.
     */
    private OnReplyItemListener mOnReplyItemListener = null;
    private OnZanItemListener mOnZanItemListener = null;
    private OnPersonDetailListener mOnPersonDetailListener = null;

    /**
     * Every callback gets the tapped view and the position captured when the row was bound.
     */
    public interface OnItemClickListener {

        void onItemClick(View v, int postion);

    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnReplyItemListener {

        void onItemReply(View v, int postion);

    }

    public void setOnItemReplyListener(OnReplyItemListener listener) {
        this.mOnReplyItemListener = listener;
    }

    public interface OnZanItemListener {

        void onItemZan(View v, int postion);

    }

    public void setOnItemZanListener(OnZanItemListener listener) {
        this.mOnZanItemListener = listener;
    }

    public interface OnPersonDetailListener {

        void onPersonDetail(View v, int postion);

    }

    public void setOnPersonDeatailListener(OnPersonDetailListener listener) {
        this.mOnPersonDetailListener = listener;
    }


    /**
     * The data list may be null, as its annotation allows; the layout resource is used for every
     * row.
     */
    public XYVideoCommetAdapter(@LayoutRes int layoutResId, @Nullable List<XYVideoCommentInfo> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder holder, XYVideoCommentInfo item) {//holder 就相当于getView()返回的view对象


        CircleImageView ivHead = (CircleImageView) holder.getView(R.id.iv_head);
        RelativeLayout rlLayout = (RelativeLayout) holder.getView(R.id.rl);
        TextView tvNum = (TextView) holder.getView(R.id.tv_num);
        TextView tvReplay = (TextView) holder.getView(R.id.tv_replay);
        TextView tvContent = (TextView) holder.getView(R.id.tv_content);
        TextView tvDelete = (TextView) holder.getView(R.id.tv_delete);

        // Captured once per bind into a final local so the click closures below can report it.
        final int positon = holder.getPosition();


        // An empty m_comment marks a top-level comment; otherwise the row is a reply shown under
        // the m_ author's avatar and name.
        if (StringUtils.isEmpty(item.m_comment)) {//一级评论
            ImageLoaderUtil.load(mContext, ivHead, item.head_img, R.drawable.m_head_bg);
            holder.setText(R.id.tv_name, item.nick_name);
            holder.setText(R.id.tv_content, item.comment);
            holder.setText(R.id.tv_time, item.interval_time);
            // For example, comment_count 5 gives the text "5回复".
            holder.setText(R.id.tv_replay, item.comment_count + "回复");
        } else {
            ImageLoaderUtil.load(mContext, ivHead, item.m_head_img, R.drawable.m_head_bg);
            holder.setText(R.id.tv_name, item.m_nick_name);
            // The like_count branch below sets this same view again, so the text finally shown
            // comes from like_count.
            holder.setText(R.id.tv_num, "" + item.m_like_cout);
            holder.setText(R.id.tv_time, item.interval_time);
            holder.setText(R.id.tv_replay, item.comment_count + "回复");

            String m_nickName = item.nick_name + ":  ";
            // Example: m_comment "Hi", nick_name "Bo" and comment "ok" give "Hi@Bo:   ok". The
            // string nick_name + ":  " is passed as the text to highlight.
            String mcomment = item.m_comment + "@" + item.nick_name + ":   " + item.comment;

            // A one-element list holding the text segment that changeTopicColor is given to style
            // within mcomment.
            List<String> contentList = new ArrayList<>();
            contentList.add(m_nickName);
            tvContent.setText(WeiboTopicStyleUtils.getInstance().changeTopicColor(contentList, mcomment));
        }
        // Zero likes shows the label "赞" rather than "0"; otherwise the count is shown, e.g. 7
        // gives "7".
        if (item.like_count == 0) {
            holder.setText(R.id.tv_num, "赞");
        } else {
            holder.setText(R.id.tv_num, "" + item.like_count);
        }

        // A positive like_id selects the red icon and colour; zero or negative selects the black
        // icon and grey colour.
        if (item.like_id > 0) {
            Drawable nav_up = mContext.getResources().getDrawable(R.drawable.x_video_zan_red);
            // The WithIntrinsicBounds variant sizes the drawable itself, so no setBounds call is
            // needed here.
            tvNum.setCompoundDrawablesWithIntrinsicBounds(nav_up, null, null, null);
            tvNum.setTextColor(mContext.getResources().getColor(R.color.df3031));
        } else {
            Drawable nav_up = mContext.getResources().getDrawable(R.drawable.x_video_zan_black);
            tvNum.setCompoundDrawablesWithIntrinsicBounds(nav_up, null, null, null);
            tvNum.setTextColor(mContext.getResources().getColor(R.color.b72));
        }

        // Only is_owner equal to 1 shows the delete button; any other value hides it.
        if (item.getIs_owner() == 1) {
            tvDelete.setVisibility(View.VISIBLE);
        } else {
            tvDelete.setVisibility(View.GONE);
        }


        // Listeners are made anew on each bind, so a recycled row reports the position of the item
        // it now shows.
        rlLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, positon);
                }
            }
        });

        tvNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnZanItemListener != null) {
                    mOnZanItemListener.onItemZan(v, positon);
                }
            }
        });

        tvReplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnReplyItemListener != null) {
                    mOnReplyItemListener.onItemReply(v, positon);
                }
            }
        });

        ivHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnPersonDetailListener != null) {
                    mOnPersonDetailListener.onPersonDetail(v, positon);
                }

            }
        });


        // Delete does not use the interfaces above; its tap reaches whatever item-child click
        // listener is registered on the adapter.
        holder.addOnClickListener(R.id.tv_delete);

    }
}
