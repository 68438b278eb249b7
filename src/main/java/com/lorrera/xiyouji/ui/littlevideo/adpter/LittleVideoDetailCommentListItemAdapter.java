/*
 * Binds each top-level comment row of a short-video comment list and builds, for each row that has
 * replies, a nested list with its own click handling. convert fills the row from an
 * XYHeadLineCommentInfo. When replies exist, it creates a
 * LittleVideoDetailCommentSubListItemAdapter and wires its child clicks to like a reply, open the
 * author's profile, confirm and delete, or forward to the registered
 * OnSubCommentItemClickListener. Likes and deletes run through the API behind the hosting
 * BaseActivity's loading dialog, then write the server result back into the shared comment
 * objects. Clicks on the row's own views are left to the outer adapter's child-click listener.
 */
package com.lorrera.xiyouji.ui.littlevideo.adpter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.raltero.framework.http.CallBack;
import cn.raltero.framework.imagecache.ImageLoaderUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.adapter.FullyLinearLayoutManager;
import com.lorrera.xiyouji.api.API;
import com.lorrera.xiyouji.base.BaseActivity;
import com.lorrera.xiyouji.base.baseAppCallback;
import com.lorrera.xiyouji.common.view.CircleImageView;
import com.lorrera.xiyouji.model.UserLike;
import com.lorrera.xiyouji.model.XYHeadLineCommentInfo;
import com.lorrera.xiyouji.ui.user.XYPersonInformationActivity;

import java.util.List;

@SuppressWarnings("ALL")
public class LittleVideoDetailCommentListItemAdapter extends BaseQuickAdapter<XYHeadLineCommentInfo, BaseViewHolder> {

    /**
     * ButterKnife.bind in convert refills these fields from each row's item view, so they refer to
     * whichever row is being bound and are only meaningful inside convert.
     */
    @BindView(R.id.civ_head_image)
    CircleImageView civHeadImage;
    @BindView(R.id.tv_nick_name)
    TextView tvNickName;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.iv_zan)
    ImageView ivZan;
    @BindView(R.id.tv_zan)
    TextView tvZan;
    @BindView(R.id.ll_zan)
    LinearLayout llZan;
    @BindView(R.id.rc_recyclerView_sub_list)
    RecyclerView rcRecyclerViewSubList;
    @BindView(R.id.ll_sub_list)
    LinearLayout llSubList;
    @BindView(R.id.tv_more_comment)
    TextView tvMoreComment;
    @BindView(R.id.tv_delete)
    TextView tvDelete;

    /**
     * Cast from the constructor's context, so that context must be a BaseActivity or construction
     * throws ClassCastException; it is used for image loading, dialogs, toasts and starting
     * activities.
     */
    private BaseActivity activity;
    /**
     * Anchor view handed to showPopWindow for the delete confirmation.
     */
    private View parentView;
    /**
     * Reply adapter of the row bound last; every convert of a row with replies replaces it with a
     * new one.
     */
    LittleVideoDetailCommentSubListItemAdapter adapter;
    /**
     * Receives reply-content taps and delete notices; it may be null, and every use checks for
     * that.
     */
    OnSubCommentItemClickListener mOnSubCommentItemChildClickListener;

    public LittleVideoDetailCommentListItemAdapter(Context context, @Nullable List<XYHeadLineCommentInfo> data, View parentView) {
        super(R.layout.little_video_index_detail_comment_list_item, data);
        activity = (BaseActivity) context;
        this.parentView = parentView;
    }

    @Override
    protected void convert(BaseViewHolder helper, XYHeadLineCommentInfo item) {
        ButterKnife.bind(this, helper.itemView);
        tvNickName.setText("@" + item.getNick_name());
        tvContent.setText(item.getComment());
        tvZan.setText(item.getLike_count() + "");
        ImageLoaderUtil.load(activity, civHeadImage, item.getHead_img(), R.drawable.default_image);
        // like_id is held as a string and parsed; a value above zero picks the liked icon, zero or
        // less the unliked one.
        if (Integer.parseInt(item.getLike_id()) > 0) {
            ivZan.setBackgroundResource(R.drawable.news_zanr);
        } else {
            ivZan.setBackgroundResource(R.drawable.news_zanw);
        }

        // Only rows with at least one reply show the nested list, and a fresh reply adapter is
        // built on every bind, so it reflects the current sub_comment_list.
        if (item.getSub_comment_list().size() > 0) {
            llSubList.setVisibility(View.VISIBLE);
            adapter = new LittleVideoDetailCommentSubListItemAdapter(activity, item.getSub_comment_list());
            rcRecyclerViewSubList.setLayoutManager(new FullyLinearLayoutManager(mContext));
            rcRecyclerViewSubList.setAdapter(adapter);
            // Position here indexes item's sub_comment_list, and item is the parent comment
            // captured from this bind.
            adapter.setOnItemChildClickListener((BaseQuickAdapter baseQuickAdapter, View view, int position) -> {
                final XYHeadLineCommentInfo info = item.getSub_comment_list().get(position);
                switch (view.getId()) {
                    case R.id.ll_zan:
                    case R.id.iv_zan:
                    case R.id.tv_zan:
                        // Likes the reply itself; on success the parent adapter redraws all rows,
                        // which rebuilds this reply list from the updated object.
                        likeCommentRequest(info.getComment_id(), info, position);
                        break;
                    case R.id.civ_head_image:
                    case R.id.tv_nick_name:
                        Intent intent1 = new Intent(activity, XYPersonInformationActivity.class);
                        intent1.putExtra("type", 2);
                        intent1.putExtra("user_id", info.getUser_id());
                        activity.startActivity(intent1);
                        break;
                    case R.id.tv_delete:

                        // Deletion runs only after the user confirms in the popup; the error
                        // branch does nothing. The reply's position is passed as the index to
                        // remove from the parent's reply list.
                        activity.showPopWindow("确认", "确定删除该评论?", parentView, new baseAppCallback() {
                            @Override
                            public void onSuccess() {
                                delCommentRequest(info.getComment_id(), item, position);
                            }

                            @Override
                            public void onError(int code, String msg) {

                            }
                        });
                        break;
                    case R.id.tv_content:
                        // Hands the listener the parent comment, not the tapped reply, together
                        // with the reply's position.
                        if (mOnSubCommentItemChildClickListener != null)
                            mOnSubCommentItemChildClickListener.onSubCommentItemChildClick(baseQuickAdapter, view, position, item);

                        break;
                    default:
                        break;
                }
            });
            // Counts replies not shown inline: with comment_count 5 and 2 loaded replies the label
            // reads 更多回复(3); a result of 0 or less hides it.
            int moreCommentCount = item.comment_count - item.getSub_comment_list().size();
            if (moreCommentCount <= 0) {
                tvMoreComment.setVisibility(View.GONE);
            } else {
                tvMoreComment.setVisibility(View.VISIBLE);
                tvMoreComment.setText("更多回复(" + moreCommentCount + ")");
            }
        } else {
            llSubList.setVisibility(View.GONE);
        }

        // The delete label appears only when is_owner equals 1.
        if (item.getIs_owner() == 1) {
            tvDelete.setVisibility(View.VISIBLE);
        } else {
            tvDelete.setVisibility(View.GONE);
        }

        // These registrations route taps on the row's own views to the outer adapter's child-click
        // listener; tv_more_comment is registered only for parent rows.
        helper.addOnClickListener(R.id.ll_zan);
        helper.addOnClickListener(R.id.iv_zan);
        helper.addOnClickListener(R.id.tv_zan);
        helper.addOnClickListener(R.id.tv_nick_name);
        helper.addOnClickListener(R.id.civ_head_image);
        helper.addOnClickListener(R.id.tv_content);
        helper.addOnClickListener(R.id.tv_more_comment);
        helper.addOnClickListener(R.id.tv_delete);
    }

    /**
     * Stores a single listener and replaces any earlier one; passing null turns the reply
     * callbacks off.
     */
    public void setOnSubCommentItemClickListener(LittleVideoDetailCommentListItemAdapter.OnSubCommentItemClickListener onLongClickListener) {
        this.mOnSubCommentItemChildClickListener = onLongClickListener;
    }

    /**
     * Callbacks for the host: a tap on a reply's text, and a notice after a reply was deleted on
     * the server.
     */
    public interface OnSubCommentItemClickListener {
        void onSubCommentItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position, XYHeadLineCommentInfo commentInfo);

        void onSubCommentDelete();
    }

    /**
     * Shows the loading dialog and sends the like. On success it copies the returned like_id and
     * like_count into item and redraws; on failure it closes the dialog and shows the server
     * message. The item is the object held in the reply list, so the change survives the rebuild.
     */
    public void likeCommentRequest(int commentId, XYHeadLineCommentInfo item, int position) {
        activity.createLoadingDialog(activity, false, R.string.loading);
        activity.showLoadingDialog();
        API.NEWS_API.likeComment(commentId).enqueue(new CallBack<UserLike>() {
            @Override
            public void success(UserLike userLike) {
                activity.dismissLoadingDialog();
                activity.show("点赞成功");
                // Stored as a string to match the parse in both adapters' convert.
                item.setLike_id(userLike.getLike_id() + "");
                item.setLike_count(userLike.getLike_count());
                notifyDataSetChanged();
            }

            @Override
            public void fail(int code, String msg) {
                activity.dismissLoadingDialog();
                activity.show(msg);
            }
        });
    }

    /**
     * Deletes a reply on the server. On success it removes index parentPosition from parentItem's
     * reply list and lowers its comment_count. Nothing here redraws the rows; any refresh is left
     * to the listener's onSubCommentDelete.
     */
    public void delCommentRequest(int commentId, XYHeadLineCommentInfo parentItem, int parentPosition) {
        activity.createLoadingDialog(activity, false, R.string.loading);
        activity.showLoadingDialog();
        API.NEWS_API.delComment(commentId).enqueue(new CallBack<XYHeadLineCommentInfo>() {
            @Override
            public void success(XYHeadLineCommentInfo backNum) {
                activity.dismissLoadingDialog();
                activity.show("删除成功");
                // Removing one reply and lowering comment_count by one keeps the hidden count
                // steady: 5 with 2 loaded gives 3, and after a delete, 4 with 1 loaded still gives
                // 3.
                parentItem.getSub_comment_list().remove(parentPosition);
                parentItem.comment_count--;
                if (mOnSubCommentItemChildClickListener != null)
                    mOnSubCommentItemChildClickListener.onSubCommentDelete();
            }

            @Override
            public void fail(int code, String msg) {
                activity.dismissLoadingDialog();
                activity.show(msg);
            }
        });
    }
}
