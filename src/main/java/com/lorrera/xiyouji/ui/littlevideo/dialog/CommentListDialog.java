/*
 * Shows a bottom-anchored dialog that lists the comments on one item (newsId), with paged loading,
 * pull-to-refresh, replies, likes, deletes and expandable reply threads. The constructor binds the
 * views, wires the adapter and input listeners, then requests page 1. Each server call goes
 * through API.NEWS_API and on success either updates one row or calls reInit, which clears the
 * list and reloads from page 1. commentCount, the header text and the listener callback are kept
 * in step with posts and deletes. Closing uses hide rather than dismiss, so the same dialog can be
 * reused for another item through reInit, because dismiss unbinds the views.
 */
package com.lorrera.xiyouji.ui.littlevideo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.raltero.framework.http.CallBack;
import cn.raltero.framework.util.StringUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.api.API;
import com.lorrera.xiyouji.base.BaseActivity;
import com.lorrera.xiyouji.base.baseAppCallback;
import com.lorrera.xiyouji.common.dialog.ContentInputDialog;
import com.lorrera.xiyouji.model.UserLike;
import com.lorrera.xiyouji.model.XYHeadLineCommentInfo;
import com.lorrera.xiyouji.ui.littlevideo.adpter.LittleVideoDetailCommentListItemAdapter;
import com.lorrera.xiyouji.ui.user.XYPersonInformationActivity;

import java.util.ArrayList;

//评论列表
public class CommentListDialog extends Dialog {

    /**
     * Released in dismiss and then nulled, so the unbind runs at most once.
     */
    Unbinder unbinder;
    @BindView(R.id.tv_head_text)
    TextView tvHeadText;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.ll_root)
    RelativeLayout llRoot;
    /**
     * The item whose comments are shown, and the count the header displays; both are replaced by
     * reInit.
     */
    private int newsId = 0;
    private int commentCount = 0;
    /**
     * mPage is the last page of top-level comments requested; mRows is the page size and also the
     * threshold for detecting the last page.
     */
    private int mPage = 1;
    private int mRows = 20;
    /**
     * Bumped by reInit so replies to requests made before the reset are ignored.
     */
    private int mRequestGeneration = 0;

    private LittleVideoDetailCommentListItemAdapter adapter;
    /**
     * Backing list shared with the adapter; it is changed in place, so the adapter only sees
     * changes after the notify calls.
     */
    private ArrayList<XYHeadLineCommentInfo> dataList = new ArrayList<>();
    BaseActivity activity;
    private OnCallbackListener listener;
    /**
     * Comment the next post will reply to; null means a top-level post with parent id 0.
     */
    private XYHeadLineCommentInfo lastActivityComment;

    /**
     * The context must be a BaseActivity, because it is cast and then used for loading dialogs,
     * toasts, the confirm popup and starting activities.
     */
    public CommentListDialog(Context context, final int newsId, final int commentCount, OnCallbackListener listener) {
        // 创建dialog时，这里默认了dialog的显示主题
        super(context, R.style.CustomDialog);
        this.commentCount = commentCount;
        this.newsId = newsId;
        this.listener = listener;
        activity = (BaseActivity) context;
        View localView = View.inflate(context, R.layout.little_video_detail_comment_list_dialog, null);
        setContentView(localView);
        unbinder = ButterKnife.bind(this, localView);
        // The header shows the count only when it is positive; zero or a negative count gets the
        // fixed no-comments text.
        if (commentCount > 0) {
            tvHeadText.setText(commentCount + " \u6761\u8bc4\u8bba");
        } else {
            tvHeadText.setText("\u6682\u65e0\u8bc4\u8bba");
        }
        // Back and outside touches don't close the dialog; it closes only through hide, from the
        // close button or a tap on the root layout.
        setCancelable(false);
        setCanceledOnTouchOutside(false);


        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new LittleVideoDetailCommentListItemAdapter(activity, dataList, localView);
        adapter.openLoadAnimation();
        recyclerView.setAdapter(adapter);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setEmptyView(R.layout.empty_view);
        adapter.setOnLoadMoreListener(() -> {
            // The page is advanced before the request; getCommentListRequest steps it back if the
            // request fails.
            mPage = mPage + 1;
            getCommentListRequest(0, mPage, mRows);
        }, recyclerView);

        adapter.setOnItemChildClickListener((adapter, view1, position) -> {
            // position indexes dataList directly, so it must match the adapter's row order.
            XYHeadLineCommentInfo item = dataList.get(position);
            switch (view1.getId()) {
                case R.id.iv_zan:
                case R.id.ll_zan:
                case R.id.tv_zan:
                    //点赞
                    likeCommentRequest(item.getComment_id(), item, position);
                    break;
                case R.id.tv_more_comment:
                    //查看更多评论
                    getSubCommentListRequest(item.getComment_id(), position);
                    break;
                case R.id.civ_head_image:
                case R.id.tv_nick_name:
                    //跳转到个人中心
                    Intent intent = new Intent(activity, XYPersonInformationActivity.class);
                    intent.putExtra("type", 2);
                    intent.putExtra("user_id", item.getUser_id());
                    activity.startActivity(intent);
                    break;
                case R.id.tv_content:
                    //评论点击
                    lastActivityComment = item;
                    etComment.requestFocus();
                    break;
                case R.id.tv_delete:
                    //删除
                    activity.showPopWindow("\u786e\u8ba4", "\u786e\u5b9a\u5220\u9664\u8be5\u8bc4\u8bba?", localView, new baseAppCallback() {
                        @Override
                        public void onSuccess() {
                            // The delete runs only after the user confirms in the popup; a cancel
                            // does nothing.
                            delCommentRequest(item.getComment_id(), position);
                        }

                        @Override
                        public void onError(int code, String response) {

                        }
                    });
                    break;
            }
        });

        adapter.setOnSubCommentItemClickListener(new LittleVideoDetailCommentListItemAdapter.OnSubCommentItemClickListener() {
            @Override
            public void onSubCommentItemChildClick(BaseQuickAdapter adapter, View view, int position, XYHeadLineCommentInfo item) {
                switch (view.getId()) {
                    case R.id.tv_content:
                        //评论点击
                        lastActivityComment = item;
                        etComment.requestFocus();
                        break;
                }
            }

            @Override
            public void onSubCommentDelete() {
                // A deleted reply lowers the count by one and forces a full reload, so the counts
                // and threads come from the server again.
                CommentListDialog.this.commentCount = CommentListDialog.this.commentCount - 1;
                reInit(newsId, CommentListDialog.this.commentCount, true);
                lastActivityComment = null;
            }
        });

        etComment.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                // Focus is dropped at once, so the field never keeps focus and every later tap
                // fires this listener again.
                etComment.clearFocus();

                String hintText = "\u8bf7\u8f93\u5165\u8bc4\u8bba";
                if (lastActivityComment != null) {
                    hintText = "\u56de\u590d:@" + lastActivityComment.getNick_name();
                }

                new ContentInputDialog(context, etComment.getText().toString().trim(), hintText, new ContentInputDialog.OnSuccessListener() {
                    @Override
                    public void onSuccess(String result) {
                        // With no reply target the post goes out as top-level with parent id 0.
                        int parentId = 0;
                        if (lastActivityComment != null) {
                            parentId = lastActivityComment.getComment_id();
                        }
                        commentRequest(newsId, parentId, result);
                    }

                    @Override
                    public void onCancel(String content) {
                        // The cancelled text is kept as a draft in the field and passed back in
                        // next time; an empty draft also drops the reply target.
                        etComment.setText(content);
                        if (StringUtils.isEmpty(content)) {
                            lastActivityComment = null;
                        }
                    }
                }).show();

                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                // toggleSoftInput switches the keyboard state, so it is called only when the
                // manager is active, to hide the keyboard the focus raised.
                if (imm.isActive()) {
                    //如果开启
                    //关闭软键盘，开启方法相同，这个方法是切换开启与关闭状态的
                    imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY,
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        });

        swipeRefreshLayout.setOnRefreshListener(() -> {
            //下拉刷新
            swipeRefreshLayout.setRefreshing(false);
            reInit(newsId, this.commentCount, true);
        });

        llRoot.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // A touch-down anywhere on the root layout hides the dialog.
                hide();
            }
            return super.onTouchEvent(event);
        });

        // Initial load: top-level comments (parent 0), page 1.
        getCommentListRequest(0, mPage, mRows);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Applied on every start, so a hidden dialog shown again keeps the bottom position,
        // full-screen width and transparent background.
        Window window = getWindow();
        //设置弹出动画
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialog_bottom_int_out_style);
        DisplayMetrics metrics = new DisplayMetrics();
        window.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        WindowManager.LayoutParams params = window.getAttributes();
        //设置dialog宽度为屏幕的宽度
        window.setLayout(metrics.widthPixels, params.height);
        //设置透明度背景为全透
        window.setBackgroundDrawable(new ColorDrawable(0));
    }

    @OnClick({R.id.iv_close, R.id.ll_root})
    public void onClick(View view) {
        // Both targets only hide the dialog, which keeps the bindings alive for reuse.
        switch (view.getId()) {
            case R.id.iv_close:
                hide();
                break;
            case R.id.ll_root:
                hide();
                break;
        }
    }

    public void reInit(int newsId, int commentCount) {
        reInit(newsId, commentCount, false);
    }

    /**
     * Reloads only when the item changes or forceRefresh is set. For example, reInit(5, n) while
     * item 5 is already shown does nothing, and reInit(5, n, true) reloads it.
     */
    public void reInit(int newsId, int commentCount, boolean forceRefresh) {
        // 确保是刷新新闻才刷新内容~
        if (newsId != this.newsId || forceRefresh) {
            this.newsId = newsId;
            this.commentCount = commentCount;

            if (commentCount > 0) {
                tvHeadText.setText(commentCount + " \u6761\u8bc4\u8bba");
            } else {
                tvHeadText.setText("\u6682\u65e0\u8bc4\u8bba");
            }

            // The old rows are cleared and the page reset before the new request, so replies from
            // the new generation append to an empty list.
            dataList.clear();
            adapter.notifyDataSetChanged();
            // 列表清空后从第一页重新加载
            mPage = 1;
            mRequestGeneration++;
            getCommentListRequest(0, mPage, mRows);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void dismiss() {
        // Unbinding nulls the view fields, so a dismissed dialog can't be shown again; hide is the
        // way to close it for reuse.
        super.dismiss();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * 获取评论列表
     */
    public void getCommentListRequest(int parentId, int page, int rows) {
        // Captured so that a reply arriving after reInit has bumped the generation is dropped, and
        // doesn't append stale rows.
        final int generation = mRequestGeneration;
        API.NEWS_API.commentList(newsId, parentId, page, rows, 1).enqueue(new CallBack<ArrayList<XYHeadLineCommentInfo>>() {
            @Override
            public void success(ArrayList<XYHeadLineCommentInfo> response) {
                if (generation != mRequestGeneration) {
                    return;
                }
                if (response != null && response.size() > 0) {
                    dataList.addAll(response);
                }
                adapter.notifyDataSetChanged();
                adapter.loadMoreComplete();
                // A page with fewer than mRows items (for example 13 of 20), or a null page, ends
                // load-more.
                if (response == null || mRows > response.size()) {
                    adapter.loadMoreEnd();
                }

            }

            @Override
            public void fail(int code, String response) {
                if (generation != mRequestGeneration) {
                    return;
                }
                // Example: a failed request for page 3 sets mPage back to 2, so the next load-more
                // asks for page 3 again. Page 1 is left as is.
                if (page > 1) {
                    mPage = page - 1;
                }
                adapter.loadMoreFail();
            }
        });
    }

    /**
     * 获取子评论列表
     */
    public void getSubCommentListRequest(int commentId, int position) {
        // The thread's page counter is read and advanced before the call, so repeated taps fetch
        // the next page. Example: sub_page 1 requests page 1 and becomes 2; a failure puts it back
        // to 1.
        final XYHeadLineCommentInfo parent = dataList.get(position);
        final int page = parent.sub_page;
        parent.sub_page = parent.sub_page + 1;
        API.NEWS_API.commentList(newsId, commentId, page, 10, 0).enqueue(new CallBack<ArrayList<XYHeadLineCommentInfo>>() {
            @Override
            public void success(ArrayList<XYHeadLineCommentInfo> response) {
                if (parent != null && response.size() > 0) {
                    if (page == 1) {
                        //去除第一个（第一个只是作为外层）
                        response.remove(0);
                    }
                    parent.getSub_comment_list().addAll(response);
                }
                // The parent row is rebound so its reply list shows the appended items.
                adapter.notifyItemChanged(position);
            }

            @Override
            public void fail(int code, String response) {
                parent.sub_page = page;
            }
        });
    }

    /**
     * 评论
     */
    public void commentRequest(int newsId, int parent_comment_id, String comment) {
        activity.createLoadingDialog(activity, false, R.string.loading);
        activity.showLoadingDialog();
        API.NEWS_API.comment(newsId, parent_comment_id, comment).enqueue(new CallBack<XYHeadLineCommentInfo>() {
            @Override
            public void success(XYHeadLineCommentInfo response) {
                activity.dismissLoadingDialog();
                activity.show("\u8bc4\u8bba\u6210\u529f");
                // After a post the count goes up by one and the list reloads from page 1. The
                // reply target is cleared, and the listener gets the new count.
                int count = commentCount + 1;
                commentCount = count;
                reInit(newsId, commentCount, true);
                lastActivityComment = null;

                if (listener != null) {
                    CommentListDialog.this.listener.onCommentSuccess(newsId, commentCount);
                }
            }

            @Override
            public void fail(int code, String response) {
                activity.dismissLoadingDialog();
                activity.show(response);
            }
        });
    }

    /**
     * 删除评论
     */
    public void delCommentRequest(int comment_id, int position) {
        activity.showLoadingDialog(activity, false);
        API.NEWS_API.delComment(comment_id).enqueue(new CallBack<XYHeadLineCommentInfo>() {
            @Override
            public void success(XYHeadLineCommentInfo response) {
                activity.dismissLoadingDialog();
                activity.show("\u5220\u9664\u6210\u529f");
                // A delete lowers the count by one and reloads the whole list rather than removing
                // the row at position.
                int count = commentCount - 1;
                commentCount = count;
                reInit(newsId, commentCount,true);
                lastActivityComment = null;
            }

            @Override
            public void fail(int code, String response) {
                activity.dismissLoadingDialog();
                activity.show(response);
            }
        });
    }

    /**
     * 点赞
     */
    public void likeCommentRequest(int comment_id, XYHeadLineCommentInfo item, int position) {
        activity.createLoadingDialog(activity, false, R.string.loading);
        activity.showLoadingDialog();
        API.NEWS_API.likeComment(comment_id).enqueue(new CallBack<UserLike>() {
            @Override
            public void success(UserLike response) {
                activity.dismissLoadingDialog();
                activity.show("\u70b9\u8d5e\u6210\u529f");
                // The like id is stored as text through string concatenation; only this row is
                // refreshed.
                item.setLike_id(response.getLike_id() + "");
                item.setLike_count(response.getLike_count());
                adapter.notifyItemChanged(position);
            }

            @Override
            public void fail(int code, String response) {
                activity.dismissLoadingDialog();
                activity.show(response);
            }
        });
    }

    /**
     * Told after each successful post, with the item id and the updated count.
     */
    public interface OnCallbackListener {
        /**
         * 公用接口
         */
        void onCommentSuccess(int newsId, int commentCount);
    }
}
