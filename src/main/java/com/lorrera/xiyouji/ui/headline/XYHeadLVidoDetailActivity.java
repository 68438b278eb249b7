/*
 * Shows one video headline item: it fetches the item's details, plays its video in the embedded
 * player, and lists its comments under a detail panel inside a pull-to-refresh, load-more list.
 * Comments can be posted, deleted and liked, and tapping one opens a second-level comment screen.
 * The detail request fills detailInfo and starts the first comment page only when is_comment is 0.
 * Paging, refresh and the comment actions all edit the shared commentList that backs
 * commentAdapter, then notify the adapter. initEvents attaches listeners to the adapter built in
 * initViews, so it has to run after initViews.
 */
package com.lorrera.xiyouji.ui.headline;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.raltero.framework.http.CallBack;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.liteav.demo.play.SuperPlayerModel;
import com.tencent.liteav.demo.play.SuperPlayerView;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.adapter.XYHeadLineCommentAdapter;
import com.lorrera.xiyouji.api.API;
import com.lorrera.xiyouji.base.BaseActivity;
import com.lorrera.xiyouji.base.baseAppCallback;
import com.lorrera.xiyouji.common.FusionConfig;
import com.lorrera.xiyouji.common.dialog.ContentInputDialog;
import com.lorrera.xiyouji.common.videoview.TxSuperVideoPlayer;
import com.lorrera.xiyouji.model.UserLike;
import com.lorrera.xiyouji.model.XYHeadLineCommentInfo;
import com.lorrera.xiyouji.model.XYHeadLineDeatilInfo;
import com.lorrera.xiyouji.ui.headline.view.HeadVideoDetailPannal;
import com.lorrera.xiyouji.utils.Dp2PxUtil;
import com.lorrera.xiyouji.utils.JumpActivityUtil;
import com.lorrera.xiyouji.utils.UmengShareUtil;
import com.lorrera.xiyouji.utils.Utils;
import com.lorrera.xiyouji.utils.model.ShareInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own pull-to-refresh listener and its own load-more listener for the comment
 * adapter.
 */
public class XYHeadLVidoDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener{

    private static final String TAG = XYHeadLVidoDetailActivity.class.getSimpleName();

    @BindView(R.id.bottomlayout)
    RelativeLayout bottomlayout;
    @BindView(R.id.buy2)
    TextView buy2;
    @BindView(R.id.notice)
    TextView notice;
    @BindView(R.id.replay)
    TextView replay;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.buy)
    ImageView buynew;
    @BindView(R.id.tv_news_count)
    TextView tv_news_count;
    @BindView(R.id.layout_top)
    LinearLayout layoutTop;
    @BindView(R.id.rl_preview_layout)
    RelativeLayout previewLayout;
    @BindView(R.id.iv_back_btn)
    ImageView ivBackBtn;
    @BindView(R.id.iv_shoucang)
    ImageView iv_shoucang;
    @BindView(R.id.iv_xiaoxi)
    TextView iv_xiaoxi;
    @BindView(R.id.iv_zhuanfa)
    TextView iv_zhuanfa;
    @BindView(R.id.videoplayer)
    TxSuperVideoPlayer videoplayer;
    @BindView(R.id.vedio_parent)
    RelativeLayout vedioParent;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.recycleview)
    RecyclerView recyclerView;
    /**
     * Adapter positions count the detail panel header at position 0, so comment N in commentList
     * sits at adapter position N + 1.
     */
    private XYHeadLineCommentAdapter commentAdapter;
    /**
     * Stays null until the first detail response arrives. Each later detail response in
     * refreshTheLastNewsStatus replaces it.
     */
    private XYHeadLineDeatilInfo detailInfo;

    HeadVideoDetailPannal vdpDetailInfoPannal;
    @BindView(R.id.et_video)
    EditText et_video;
    // 评论
    private List<XYHeadLineCommentInfo> commentList = new ArrayList<XYHeadLineCommentInfo>();
    /**
     * Last page requested, starting at 1. Load-more increments it first, and a failed load rolls
     * it back.
     */
    private int mPage = 1;
    private int mPagecount=5;

    private String pinglun = null;
       private int currentPosition = 0;
    private int news_id = 0;
    private int comment_count = 0;
    /**
     * Built only from a detail response that has share_info. Until then it is null when the share
     * button passes it on.
     */
    ShareInfo mShareInfo;

    @Override
    protected void initViews() {

        // The no-title feature is requested before setContentView, because window features have to
        // be requested before any content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // 保持屏幕常亮
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // 全屏显示
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_xyvido_detail);
        ButterKnife.bind(this);
        refreshLayout.setOnRefreshListener(this);
        // Reassigns the same view that ButterKnife already bound to recycleview.
        recyclerView = (RecyclerView) findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        vdpDetailInfoPannal = new HeadVideoDetailPannal(this);
        // The adapter holds commentList itself, so later edits to the list show after a notify
        // call.
        commentAdapter = new XYHeadLineCommentAdapter(R.layout.item_news_discuss, commentList);
        commentAdapter.openLoadAnimation();
        commentAdapter.addHeaderView(vdpDetailInfoPannal);
        recyclerView.setAdapter(commentAdapter);
        // Load-more is bound to this RecyclerView, and it calls onLoadMoreRequested when the user
        // reaches the list's end.
        commentAdapter.setOnLoadMoreListener(this, recyclerView);
        // The comment box starts unfocusable. The detail response enables it only when is_comment
        // is 0.
        et_video.setFocusable(false);
        et_video.setFocusableInTouchMode(false);
    }

    @Override
    protected void initEvents() {
        et_video.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // When is_comment is 1, focus is ignored and no input dialog opens.
                if (detailInfo != null && detailInfo.is_comment == 1) {
                    return;
                }
                if (hasFocus) {
                    // Focus is dropped at once so the dialog takes the typing. A later tap can
                    // then gain focus again and open a new dialog.
                    et_video.clearFocus();
                    if (detailInfo != null && detailInfo.is_comment == 1) {
                        return;
                    }
                     // The dialog opens with the trimmed text of the box as its draft. Cancelling
                     // writes the draft back into the box, so the next dialog opens with it again.
                     ContentInputDialog dialog = new ContentInputDialog(XYHeadLVidoDetailActivity.this, XYHeadLVidoDetailActivity.this.et_video.getText().toString().trim(), "请输入评论", new ContentInputDialog.OnSuccessListener() {
                            public void onSuccess(String Content) {
                                //发表评论
                                commitNewsRequest(Content);
                            }

                            public void onCancel(String drafts) {
                                et_video.setText(drafts);
                            }
                        });
                     dialog.show();
					 
                    // 显示键盘
                    InputMethodManager imm = (InputMethodManager) XYHeadLVidoDetailActivity.this
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The keyboard is toggled only when the input method manager reports itself
                    // active.
                    boolean isOpen = imm.isActive();
                    if (isOpen) {
                        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,
                                InputMethodManager.HIDE_NOT_ALWAYS);
                    }

                }
            }
        });
        commentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, final View view, final int position) {
                final XYHeadLineCommentInfo commentInfo = commentList.get(position);
                final int i = view.getId();
                // Only the delete child view is handled here. A confirmation popup comes first,
                // and the delete request runs only after confirm.
                if (i == R.id.tv_delete) {
                    // 删除评论
                    showPopWindow("确认", "确认删除该评论?", new baseAppCallback() {
                        @Override
                        public void onSuccess() {
                            showLoadingDialog(XYHeadLVidoDetailActivity.this, false);
                            API.NEWS_API.delComment(commentInfo.getComment_id()).enqueue(new CallBack<XYHeadLineCommentInfo>() {
                                @Override
                                public void success(XYHeadLineCommentInfo info) {
                                    dismissLoadingDialog();
                                    show("删除成功");
                                    // Removes the captured comment object rather than an index, so
                                    // the right entry goes even if the list shifted while the
                                    // request ran.
                                    commentList.remove(commentInfo);
                                    commentAdapter.notifyDataSetChanged();
                                }

                                @Override
                                public void fail(int errorCode, String message) {
                                    dismissLoadingDialog();
                                    show(message);
                                }
                            });

                        }

                        @Override
                        public void onError(int code, String message) {

                        }
                    });
                }
            }
        });


        // Both the item tap and the reply tap open the second-level comment screen. They pass
        // news_id and the comment at position - 1, because the header takes position 0.
        commentAdapter.setOnItemLoadListener(new XYHeadLineCommentAdapter.OnItemLoadListener() {
            @Override
            public void onItemLoad(View item, int position) {
                //点击评论条目后跳转得到二级评论
                Intent intent = new Intent(XYHeadLVidoDetailActivity.this, XYHeadLComDetailActivity.class);
                intent.putExtra("news_id", news_id);
                //第二级页面展示第一级评论，放评论实体对象在intent里面
                intent.putExtra("info", commentList.get(position - 1));
                startActivity(intent);

            }
        });

        commentAdapter.setOnItemReplyListener(new XYHeadLineCommentAdapter.OnReplyItemListener() {
            @Override
            public void onItemReply(View item, int position) {
                //点击要回复的评论跳转到二级评论
                Intent intent = new Intent(XYHeadLVidoDetailActivity.this, XYHeadLComDetailActivity.class);
                intent.putExtra("news_id", news_id);
                intent.putExtra("info", commentList.get(position - 1));
                startActivity(intent);

            }
        });

        // like_id is parsed as an integer. Any value above 0 means the user already liked the
        // comment, and unliking is refused.
        commentAdapter.setOnItemZanListener(new XYHeadLineCommentAdapter.OnItemZanListener() {

            @Override
            public void onItemZan(View item, int position) {
                int isLike = Integer.valueOf(commentList.get(position - 1).like_id);

                if (isLike > 0) {
                    show("不允许取消点赞哦");
                } else {
                    //position包含头布局，所以减1
                    int commment_id = commentList.get(position - 1).getComment_id();
                    likeNewsCommentRequest(commment_id, position);
                }
            }
        });


        videoplayer.setPlayerViewCallback(new SuperPlayerView.PlayerViewCallback() {
            @Override
            public void hideViews() {//全屏
                ll.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.GONE);
                view.setVisibility(View.GONE);
                ViewGroup.LayoutParams layoutParams = vedioParent.getLayoutParams();
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                vedioParent.setLayoutParams(layoutParams);
            }

            @Override
            public void showViews() {//退出全屏
                ll.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.VISIBLE);
                view.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams layoutParams = vedioParent.getLayoutParams();
                // Leaving fullscreen restores the video area to a fixed 234 dp, converted to
                // pixels for the current screen.
                layoutParams.height = Dp2PxUtil.dip2px(XYHeadLVidoDetailActivity.this, 234);
                vedioParent.setLayoutParams(layoutParams);
            }

            @Override
            public void onQuit(int quitCode) {
                // The quit callback resets the player before finishing, so playback stops with the
                // screen.
                videoplayer.resetPlayer();
                finish();
            }
        });

    }

    @Override
    protected void initData() {

        if (getIntent() != null) {
            // The id defaults to 0 when the extra is missing, and that 0 is still sent to the
            // detail request.
            news_id = getIntent().getIntExtra("news_id", 0);
            getNewsInfoRequest(news_id);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Playback resumes only when the player reports state 1. A player in mode 3 is also
        // switched to mode 1.
        if (videoplayer.getPlayState() == 1) {
            Log.i(TAG, "onResume state :" + videoplayer.getPlayState());
            videoplayer.onResume();
            if (videoplayer.getPlayMode() == 3) {
                videoplayer.requestPlayMode(1);
            }
        }
        // The first resume skips the status refresh because initData already requests the details.
        // Each later resume re-fetches collect state, panel data and comment count.
        if (!isFirstLoad) {
            refreshTheLastNewsStatus(news_id);
        }
        isFirstLoad = false;
    }

    boolean isFirstLoad = true;

    @Override
    protected void onPause() {
        super.onPause();
        Log.i(TAG, "onPause state :" + videoplayer.getPlayState());
        // A player in mode 3 is left playing when the activity pauses.
        if (videoplayer.getPlayMode() != 3) {
            videoplayer.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The player is released on every destroy. It is also reset unless it is in mode 3.
        videoplayer.release();
        if (videoplayer.getPlayMode() != 3) {
            videoplayer.resetPlayer();
        }
    }

    @Override
    public void onRefresh() {
        // Refresh empties the list and notifies the adapter before reloading, so old comments
        // never sit beside the new first page.
        commentList.clear();
        commentAdapter.notifyDataSetChanged();
        // Ends any load-more in progress and removes footer views, so paging restarts cleanly from
        // page 1.
        commentAdapter.loadMoreComplete();
        commentAdapter.removeAllFooterView();
        commentAdapter.openLoadAnimation();
        mPage = 1;
        getNewsCommentListRequest(news_id, mPage);
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is incremented before the request. If the request fails, its callback restores
        // the previous value.
        mPage++;
        getNewsCommentListRequest(news_id, mPage);
    }

    @OnClick({R.id.iv_shoucang, R.id.iv_xiaoxi, R.id.iv_zhuanfa})
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_shoucang:
                // Collecting needs a login. Without one the user goes to the login screen, and
                // with one the detail panel sends the collect request.
                if (Utils.isLogIn())
                {
                    vdpDetailInfoPannal.collectNewsRequest();
                } else {

                    JumpActivityUtil.goIntoLogInActivity(XYHeadLVidoDetailActivity.this);
                }

                break;

            case R.id.iv_xiaoxi:

                // Jumps to adapter position 2 when the list holds more than one comment, and to
                // position 1 otherwise. Position 0 is the header panel.
                if (commentList.size() > 1) {//有评论 就跳到评论数据
                    recyclerView.scrollToPosition(2);
                } else {
                    recyclerView.scrollToPosition(1);//没有评论的时候就跳到评论的头布局
                }
                break;

            case R.id.iv_zhuanfa:

                UmengShareUtil.startToDefaultShare(this, FusionConfig.SHARE_DISPLAY_LIST, mShareInfo);

                break;
            default:
                break;
        }
    }

    // 资讯明细
    public void getNewsInfoRequest(int news_id) {
        // The loading dialog shown here is dismissed by whichever callback runs first. When
        // comments are loaded, the comment list callback may also dismiss it.
        showLoadingDialog(this,false);
        API.NEWS_API.newsDetail(news_id).enqueue(new CallBack<XYHeadLineDeatilInfo>() {
            @Override
            public void success(XYHeadLineDeatilInfo info) {
                dismissLoadingDialog();
                detailInfo = info;
                // The detail panel is filled before playback starts, and it is the header view
                // added to the adapter in initViews.
                vdpDetailInfoPannal.initView(detailInfo);
                SuperPlayerModel model = new SuperPlayerModel();
                // The video address comes from the detail's content field, and the title from its
                // title field.
                model.videoURL =detailInfo.content;  //视频文件地址
                model.title = detailInfo.title;         //设置视频名字
                // The first image, if any, is the placeholder. An empty list leaves none.
                model.placeholderImage = detailInfo.images.isEmpty() ? null : detailInfo.images.get(0);         //设置图片
                model.appid = 0; // 腾讯云 appid
                videoplayer.playWithMode(model);
                // The collect icon uses news_shoucangw when is_collect is 0 and x_collection for
                // any other value. Each place that sets this icon uses the same rule.
                if (detailInfo.is_collect==0) {
                    iv_shoucang.setBackgroundResource(R.drawable.news_shoucangw);
                } else {
                    iv_shoucang.setBackgroundResource(R.drawable.x_collection);
                }

                // The count badge is hidden when comment_count is 0 or less, and shows the number
                // otherwise.
                if (detailInfo.comment_count > 0) {
                    tv_news_count.setVisibility(View.VISIBLE);
                    tv_news_count.setText("" + detailInfo.getComment_count());
                } else {
                    tv_news_count.setVisibility(View.GONE);
                }
                if(null!=detailInfo.share_info){
                    mShareInfo=new ShareInfo();
                    mShareInfo.imageUrl=detailInfo.share_info.image;
                    mShareInfo.title=detailInfo.share_info.title;
                    mShareInfo.content=detailInfo.share_info.detail;
                    mShareInfo.url=detailInfo.share_info.link;
                    mShareInfo.share_type=detailInfo.share_info.share_type;
                    mShareInfo.share_target_id=detailInfo.share_info.share_target_id;
                    // The share style is fixed at 14 for every share from this screen.
                    mShareInfo.style=14;

                }
                // Comments load only when is_comment is 0, and the comment box becomes focusable
                // only then. Otherwise both stay off.
                if (detailInfo.is_comment == 0) {
                    et_video.setFocusable(true);
                    et_video.setFocusableInTouchMode(true);

                    mPage = 1;
                    getNewsCommentListRequest(news_id, mPage);
                } else {

                    et_video.setFocusable(false);
                    // 设置不可编辑;
                    et_video.setFocusableInTouchMode(false);
                }
            }

            @Override
            public void fail(int errorCode, String message) {
                dismissLoadingDialog();
                show(message);
            }
        });
    }

    /**
     * Sets the collect icon from the given flag: 0 shows news_shoucangw, and any other value shows
     * x_collection.
     */
    public void OnCollectVideoSuccess(int isCollect) {
        if (isCollect==0) {
            iv_shoucang.setBackgroundResource(R.drawable.news_shoucangw);
        } else {
            iv_shoucang.setBackgroundResource(R.drawable.x_collection);
        }

    }


    //  评论列表
    public void getNewsCommentListRequest(int news_id, final int mPage) {
        // Requests 20 comments for the given page. The parameter mPage hides the field of the same
        // name, so this method reads the page it was given.
        API.NEWS_API.commentList(news_id, 0, mPage, 20, 0).enqueue(new CallBack<ArrayList<XYHeadLineCommentInfo>>() {

            @Override
            public void success(ArrayList<XYHeadLineCommentInfo> infos) {
                dismissLoadingDialog();
                //设置下拉刷新
                if (infos != null && infos.size() > 0) {
                    commentList.addAll(infos);
                    commentAdapter.notifyDataSetChanged();
                    refreshLayout.setRefreshing(false);
                    commentAdapter.loadMoreComplete();
                } else {  //已加载全部
                    commentAdapter.notifyDataSetChanged();
                    refreshLayout.setRefreshing(false);
                    commentAdapter.loadMoreEnd();
                }
                //加载第一页时跳到位置2
                if (mPage == 1) {
                    recyclerView.scrollToPosition(2);
                }
            }

            @Override
            public void fail(int errorCode, String message) {
                dismissLoadingDialog();
                refreshLayout.setRefreshing(false);
                commentAdapter.loadMoreFail();
                // Rolls the field back by one from the failed page. Example: load-more moves the
                // field to 3, the page 3 request fails, and the field goes back to 2, so the next
                // load-more asks for page 3 again.
                XYHeadLVidoDetailActivity.this.mPage = mPage - 1;
                show(message);
            }
        });
    }

    //提交新闻评论  首级评论
    protected void commitNewsRequest(String content) {
        // Posting needs a login. A signed-out user goes to the login screen, and the text is not
        // sent.
        if (Utils.isLogIn()) {
            createLoadingDialog(this, false, R.string.please_wait);
            showLoadingDialog();
            API.NEWS_API.comment(news_id, 0, content).enqueue(new CallBack<XYHeadLineCommentInfo>() {
                @Override
                public void success(XYHeadLineCommentInfo info) {
                    dismissLoadingDialog();
                    if (info != null) {
                        // The new comment goes to index 0. Scrolling to adapter position 1 shows
                        // it directly below the header.
                        commentList.add(0, info);
                        commentAdapter.notifyDataSetChanged();
                        recyclerView.scrollToPosition(1);//保证刷新能显示到最新的

                        tv_news_count.setVisibility(View.VISIBLE);
                        // The badge counts up locally instead of asking the server again. Example:
                        // a count of 4 becomes 5 and the badge shows "5".
                        detailInfo.comment_count++;
                        tv_news_count.setVisibility(View.VISIBLE);
                        tv_news_count.setText("" + detailInfo.getComment_count());
                    }
                }

                @Override
                public void fail(int errorCode, String message) {
                    dismissLoadingDialog();
                    show(message);
                }
            });
        } else {
            //跳转到登录界面
            JumpActivityUtil.goIntoLogInActivity(XYHeadLVidoDetailActivity.this);
        }
    }

    //评论点赞
    protected void likeNewsCommentRequest(int comment_id, final int position) {
        // Liking also needs a login. Without one the user goes to the login screen.
        if (Utils.isLogIn()) {
            createLoadingDialog(this, false, R.string.please_wait);
            showLoadingDialog();
            API.NEWS_API.likeComment(comment_id).enqueue(new CallBack<UserLike>() {
                @Override
                public void success(UserLike info) {
                    dismissLoadingDialog();
                    // The local copy changes only when the server returns a like_id above 0. Then
                    // the id is stored as a string and like_count goes up by one.
                    if (info.like_id > 0) {
                        commentList.get(position - 1).like_id = "" + info.like_id;
                        commentList.get(position - 1).like_count++;
                        // notifyItemChanged takes the adapter position, header included, while the
                        // list is indexed by position - 1.
                        commentAdapter.notifyItemChanged(position);

                    }
                }

                @Override
                public void fail(int errorCode, String message) {
                    dismissLoadingDialog();
                    show(message);
                }
            });
        } else {
            JumpActivityUtil.goIntoLogInActivity(XYHeadLVidoDetailActivity.this);
        }
    }

    //刷新是否点赞，是否收藏,评论数量
   private void refreshTheLastNewsStatus(int news_id) {
        API.NEWS_API.newsDetail(news_id).enqueue(new CallBack<XYHeadLineDeatilInfo>() {
            @Override
            public void success(XYHeadLineDeatilInfo info) {
                // Replaces detailInfo, so later comment posts raise the count on this newer
                // object.
                detailInfo=info;
                vdpDetailInfoPannal.initView(detailInfo,false);
                if (detailInfo.is_collect==0) {
                    iv_shoucang.setBackgroundResource(R.drawable.news_shoucangw);
                } else {
                    iv_shoucang.setBackgroundResource(R.drawable.x_collection);
                }
                if (detailInfo.comment_count > 0) {
                    tv_news_count.setVisibility(View.VISIBLE);
                    tv_news_count.setText("" + detailInfo.getComment_count());
                } else {
                    tv_news_count.setVisibility(View.GONE);
                }
            }

            @Override
            public void fail(int errorCode, String message) {

            }
        });
    }

}
