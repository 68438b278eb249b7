/*
 * Shows one video's detail screen: it plays the video in an embedded player, lists its comments
 * under a header panel, and handles posting, liking and deleting comments, sharing, collecting and
 * buying. initData reads the video id and calls getVideoInfoRequest, whose success stores
 * detailInfo, starts playback and, when commenting is allowed, loads the first comment page. Most
 * handlers read detailInfo, so they assume the detail request has already succeeded. Comments live
 * in videolist, which the adapter is built on; the code changes that list and then notifies the
 * adapter. The adapter has a header view, so an adapter position maps to videolist index position
 * - 1. Paid videos are limited to a preview by checking playback progress events.
 */
package com.lorrera.xiyouji.ui.video;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.raltero.framework.http.CallBack;
import cn.raltero.framework.model.EmptyDto;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.liteav.demo.play.SuperPlayerModel;
import com.tencent.liteav.demo.play.SuperPlayerView;
import com.tencent.rtmp.TXVodPlayer;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.api.API;
import com.lorrera.xiyouji.base.BaseActivity;
import com.lorrera.xiyouji.base.baseAppCallback;
import com.lorrera.xiyouji.common.FusionConfig;
import com.lorrera.xiyouji.common.dialog.ContentInputDialog;
import com.lorrera.xiyouji.common.videoview.TxSuperVideoPlayer;
import com.lorrera.xiyouji.ui.user.ConfirmPaymentActivity;
import com.lorrera.xiyouji.ui.user.XYPersonInformationActivity;
import com.lorrera.xiyouji.ui.video.adpter.XYVideoCommetAdapter;
import com.lorrera.xiyouji.ui.video.model.XYVideoCommentInfo;
import com.lorrera.xiyouji.ui.video.model.XYVideoDetailInfo;
import com.lorrera.xiyouji.ui.video.view.VideoDetailPannal;
import com.lorrera.xiyouji.utils.Dp2PxUtil;
import com.lorrera.xiyouji.utils.JumpActivityUtil;
import com.lorrera.xiyouji.utils.UmengShareUtil;
import com.lorrera.xiyouji.utils.Utils;
import com.lorrera.xiyouji.utils.model.ShareInfo;

import java.util.ArrayList;
import java.util.List;

public class XYVidoDetailActivity extends BaseActivity
    implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

  @BindView(R.id.videoplayer) TxSuperVideoPlayer videoplayer;
  @BindView(R.id.refresh) SwipeRefreshLayout refreshLayout;
  @BindView(R.id.recycleview) RecyclerView recyclerView;
  @BindView(R.id.layout_top) LinearLayout layoutTop;
  @BindView(R.id.iv_back_btn) ImageView ivBackBtn;
  @BindView(R.id.vedio_parent) RelativeLayout vedioParent;
  @BindView(R.id.ll) LinearLayout ll;
  @BindView(R.id.tv_news_count) TextView tv_news_count;
  @BindView(R.id.view) View view;
  @BindView(R.id.et_video) EditText et_video;
  @BindView(R.id.iv_xiaoxi) TextView iv_xiaoxi;
  @BindView(R.id.iv_zhuanfa) TextView iv_zhuanfa;
  @BindView(R.id.iv_shoucang) ImageView iv_shoucang;
  @BindView(R.id.rl_preview_layout) RelativeLayout previewLayout;
  @BindView(R.id.notice) TextView notice;
  @BindView(R.id.replay) TextView replay;
  @BindView(R.id.buy) ImageView buynew;
  @BindView(R.id.buy2) TextView buy2;
  @BindView(R.id.bottomlayout) RelativeLayout bottomlayout;

  private static final String TAG = XYVidoDetailActivity.class.getSimpleName();
  private List<XYVideoCommentInfo> videolist = new ArrayList<>();
  VideoDetailPannal vdpDetailInfoPannal;
  ShareInfo mShareInfo;
  private XYVideoDetailInfo detailInfo;
  private XYVideoCommetAdapter xyVideoCommetAdapter;
  /**
   * mPage is the comment page that was requested most recently. Load-more increments it, and a
   * failed request past page 1 rolls it back.
   */
  private int mPage = 1, mPagecount = 5;
  /**
   * vid is set from the launching intent and used by every request. comment_id is sent with each
   * new comment and reset to 0 after a successful post.
   */
  private int vid = 0, comment_id = 0;
  private String pinglun = null;

  @Override protected void initViews() {
    // requestWindowFeature must run before setContentView, or Android throws. The two flags keep
    // the screen on and hide the status bar while the video is shown.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(
        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    getWindow().setFlags(
        WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    setContentView(R.layout.activity_xyvido_detail);
    ButterKnife.bind(this);
    mShareInfo = new ShareInfo();
    refreshLayout.setOnRefreshListener(this);
    recyclerView = (RecyclerView) findViewById(R.id.recycleview);
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    vdpDetailInfoPannal = new VideoDetailPannal(this);
    xyVideoCommetAdapter = new XYVideoCommetAdapter(R.layout.item_xycommentlist, videolist);
    xyVideoCommetAdapter.openLoadAnimation();
    // The detail panel becomes adapter row 0, which shifts every comment row down by one.
    xyVideoCommetAdapter.setHeaderView(vdpDetailInfoPannal);
    recyclerView.setAdapter(xyVideoCommetAdapter);
    xyVideoCommetAdapter.setOnLoadMoreListener(this, recyclerView);
    // The comment box starts unfocusable and only becomes focusable once the detail says
    // commenting is allowed (is_comment == 0).
    et_video.setFocusable(false);
    et_video.setFocusableInTouchMode(false);
  }

  @Override protected void initEvents() {
    // Focus on the comment box is used only as a trigger. Focus is cleared at once and a
    // ContentInputDialog collects the text instead. The current box text is the dialog's initial
    // value, and on cancel the dialog's text is written back, so a draft survives a cancel.
    et_video.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
          et_video.clearFocus();

          // When detailInfo says commenting is off (is_comment == 1), no dialog opens.
          if (detailInfo != null && detailInfo.is_comment == 1) {
            return;
          }
          new ContentInputDialog(XYVidoDetailActivity.this,et_video.getText().toString().trim(),"请输入评论",new ContentInputDialog.OnSuccessListener() {
            @Override
            public void onSuccess(String value) {
              commitCommentRequest(value);
            }

            @Override
            public void onCancel(String value) {
              et_video.setText(value);
            }
          }).show();
          InputMethodManager inputManager =   (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
          if(inputManager.isActive()){
            //切换键盘的显示状态
            inputManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,InputMethodManager.HIDE_NOT_ALWAYS);
          }
        }
      }
    });
    xyVideoCommetAdapter.setOnItemChildClickListener((adapter, view, position) -> {
      final XYVideoCommentInfo commentInfo = videolist.get(position);
      int id = view.getId();
      switch (id) {
        case R.id.tv_delete:
          // A delete starts only after the confirmation popup succeeds. Dismissing the popup does
          // nothing.
          showPopWindow("确认", "确认删除该评论?", new baseAppCallback() {
            @Override public void onSuccess() {
              showLoadingDialog(XYVidoDetailActivity.this, false);
              API.VIDEO_API.delComment(commentInfo.getComment_id())
                  .enqueue(new CallBack<XYVideoCommentInfo>() {
                    @Override public void success(XYVideoCommentInfo data) {
                      dismissLoadingDialog();
                      show("删除成功");
                      // The comment object captured at click time is removed, so the list changes
                      // only once the server confirms.
                      videolist.remove(commentInfo);
                      xyVideoCommetAdapter.notifyDataSetChanged();
                    }

                    @Override public void fail(int code, String message) {
                      dismissLoadingDialog();
                      show(message);
                    }
                  });
            }

            @Override public void onError(int code, String message) {

            }
          });

          break;
      }
    });

    xyVideoCommetAdapter.setOnItemClickListener(new XYVideoCommetAdapter.OnItemClickListener() {
      @Override public void onItemClick(View view, int position) {
        Intent intent = new Intent(XYVidoDetailActivity.this, XYVideoComDetailActivity.class);
        // position - 1 skips the header row. Adapter position 3, for example, opens
        // videolist.get(2).
        intent.putExtra("comment_id", videolist.get(position - 1).comment_id);
        intent.putExtra("vid", vid);
        startActivity(intent);
      }
    });

    xyVideoCommetAdapter.setOnItemReplyListener(new XYVideoCommetAdapter.OnReplyItemListener() {
      @Override public void onItemReply(View view, int position) {
        Intent intent = new Intent(XYVidoDetailActivity.this, XYVideoComDetailActivity.class);
        intent.putExtra("comment_id", videolist.get(position - 1).comment_id);
        intent.putExtra("vid", vid);
        startActivity(intent);
      }
    });
    xyVideoCommetAdapter.setOnItemZanListener(new XYVideoCommetAdapter.OnZanItemListener() {

      @Override public void onItemZan(View view, int position) {
        // A like_id above 0 means the user already liked this comment. Unliking is refused, so
        // only a first like reaches the server.
        if (videolist.get(position - 1).like_id > 0) {
          Toast.makeText(XYVidoDetailActivity.this, "不允许取消点赞哦", Toast.LENGTH_SHORT).show();
        } else {
          likeVideoCommentRequest(videolist.get(position - 1).getComment_id(), position);
        }
      }
    });
    xyVideoCommetAdapter.setOnPersonDeatailListener(new XYVideoCommetAdapter.OnPersonDetailListener() {

      @Override public void onPersonDetail(View view, int position) {
        Intent intent =
            new Intent(XYVidoDetailActivity.this, XYPersonInformationActivity.class);
        intent.putExtra("type", 2);
        intent.putExtra("user_id", videolist.get(position - 1).user_id);
        startActivity(intent);
      }
    });
    // Player status events go to onCallback, which enforces the paid-preview limit.
    videoplayer.setOnCallbackListener(this::onCallback);
    videoplayer.setPlayerViewCallback(new SuperPlayerView.PlayerViewCallback() {
      // Entering full screen hides the comment list and bottom bar and stretches the video
      // container to fill the parent.
      @Override public void hideViews() {
        ll.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.GONE);
        view.setVisibility(View.GONE);
        ViewGroup.LayoutParams linearParams =
            vedioParent.getLayoutParams();
        linearParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
        vedioParent.setLayoutParams(linearParams);
      }

      @Override public void showViews() {
        ll.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.VISIBLE);
        view.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams linearParams =
            vedioParent.getLayoutParams();
        // Back from full screen, the container returns to a fixed 234 dp height. The purchase bar
        // reappears only for a video with price_status 1 that the user has not bought.
        linearParams.height = Dp2PxUtil.dip2px(XYVidoDetailActivity.this, 234);
        vedioParent.setLayoutParams(linearParams);
        if (detailInfo != null && 1 == detailInfo.price_status && detailInfo.buy == 0) {
          bottomlayout.setVisibility(View.VISIBLE);
        }
      }

      // Quitting from the player resets it and closes the screen.
      @Override public void onQuit(int type) {
        videoplayer.resetPlayer();
        finish();
      }
    });

  }

  private void onCallback(TXVodPlayer txVodPlayer, int statusCode, Bundle bundle) {
    switch (statusCode) {
      case 2005://播放进度返回，根据播放进度进行拦截提示
        // The preview cutoff applies only when detailInfo is loaded, price_status is not 2, price
        // is above 0 and buy is 0. Free or bought videos skip it.
        if (detailInfo != null && 2 != detailInfo.price_status){
          if (detailInfo.price > 0) {
            if (detailInfo.buy == 0) {
              int progress = bundle.getInt("EVT_PLAY_PROGRESS_MS");
              // preview_time is in seconds and progress is in milliseconds. With preview_time 30
              // the limit is 30000 ms, so a progress of 30500 pauses playback and shows the
              // preview-ended overlay.
              if (progress > Integer.valueOf(detailInfo.preview_time) * 1000) {
                notice.setText("免费试看结束，请购买完整版");
                previewLayout.setVisibility(View.VISIBLE);
                videoplayer.onPause();
                // 2: 全屏播放模式
                if (videoplayer.getPlayMode() == 2) {
                  bottomlayout.setVisibility(View.GONE);

                }
              }else {
                // Before the cutoff, each progress event keeps the purchase bar visible.
                bottomlayout.setVisibility(View.VISIBLE);
              }
            }
          }
        }
        break;
    }
  }

  @Override protected void initData() {
    if (getIntent() != null) {
      vid = getIntent().getIntExtra("vid", 0);
      // The preview overlay starts hidden, and only the progress check or the detail request
      // changes it.
      previewLayout.setVisibility(View.GONE);
      getVideoInfoRequest(vid);
    }
  }

  @Override protected void onResume() {
    super.onResume();
    // 1: 暂停状态
    if (videoplayer.getPlayState() == 1) {
      Log.i(TAG, "onResume state :" + videoplayer.getPlayState());
      videoplayer.onResume();
      // 3: 悬浮窗模式，1: 窗口模式
      if (videoplayer.getPlayMode() == 3) {
        videoplayer.requestPlayMode(1);
      }
    }
  }

  @Override protected void onPause() {
    super.onPause();
    Log.i(TAG, "onPause state :" + videoplayer.getPlayState());
    // In floating-window mode the player keeps playing while this activity is in the background.
    if (videoplayer.getPlayMode() != 3) {
      videoplayer.onPause();
    }
  }

  @Override public void onDestroy() {
    super.onDestroy();
    // The player is always released. A reset is skipped only when it was left in floating-window
    // mode.
    videoplayer.release();
    if (videoplayer.getPlayMode() != 3) {
      videoplayer.resetPlayer();
    }
  }

  @Override public void onRefresh() {
    // A pull-to-refresh empties the list, clears any load-more footer state and reloads from page
    // 1.
    videolist.clear();
    xyVideoCommetAdapter.notifyDataSetChanged();
    xyVideoCommetAdapter.loadMoreComplete();
    xyVideoCommetAdapter.removeAllFooterView();
    xyVideoCommetAdapter.openLoadAnimation();
    mPage = 1;
    getVedioCommentRequest(vid, mPage);
  }

  @Override public void onLoadMoreRequested() {
    mPage++;
    getVedioCommentRequest(vid, mPage);
  }

  @OnClick({
      R.id.buy, R.id.buy2, R.id.replay, R.id.iv_shoucang, R.id.iv_back_btn, R.id.iv_zhuanfa, R.id.iv_xiaoxi
  }) public void onClick(View view) {
    switch (view.getId()) {

      case R.id.iv_xiaoxi:

        // Row 0 is the header, so row 1 is the first comment. With more than one comment it
        // scrolls to row 2, the same position the first page load scrolls to.
        if (videolist.size() > 1) {
          recyclerView.scrollToPosition(2);
        } else {
          recyclerView.scrollToPosition(1);
        }
        break;
      case R.id.iv_zhuanfa:
        UmengShareUtil.startToDefaultShare(this, FusionConfig.SHARE_DISPLAY_LIST, mShareInfo);

        break;
      case R.id.iv_shoucang:
        if (Utils.isLogIn()) {
          // Collecting needs a logged-in user. Otherwise the login screen opens and nothing is
          // toggled.
          vdpDetailInfoPannal.collectVedioRequest();
        }else {
          JumpActivityUtil.goIntoLogInActivity(this);
        }
        break;
      case R.id.replay:

        // Replay rebuilds the player model from detailInfo, just as the detail request does, and
        // hides the preview overlay.
        SuperPlayerModel model = new SuperPlayerModel();
        model.videoURL = detailInfo.vedio_path;
        model.title = detailInfo.vedio_name;
        model.placeholderImage = detailInfo.backplay_img;
        model.appid = 1255418595;

        /*
         * 开始播放
         */
        videoplayer.playWithMode(model);
        previewLayout.setVisibility(View.GONE);
        break;
      case R.id.buy:
      case R.id.buy2:
        // The payment screen gets the video price as total_fee and the video id as target_id.
        Intent intent = new Intent(this, ConfirmPaymentActivity.class);
        intent.putExtra("total_fee",detailInfo.price);
        intent.putExtra("buyType",5);
        intent.putExtra("target_id",detailInfo.vid);
        intent.putExtra("isContinuePayMode",false);
        startActivity(intent);
        break;
    }
  }

  public void getVideoInfoRequest(int vid) {
    // This loading dialog is dismissed on success or failure, and again by the comment request
    // that success may start.
    showLoadingDialog(this, false);
    API.VIDEO_API.getVedioInfo(vid).enqueue(new CallBack<XYVideoDetailInfo>() {
      @Override public void success(XYVideoDetailInfo data) {
        dismissLoadingDialog();
        detailInfo = data;
        vdpDetailInfoPannal.initView(detailInfo);
        // price_status 1 with buy 0 shows the purchase bar before any playback progress arrives.
        if (1 == detailInfo.price_status && detailInfo.buy == 0) {
          bottomlayout.setVisibility(View.VISIBLE);
          notice.setText("只能观看部分内容，观看完整版请");
        }else {
          bottomlayout.setVisibility(View.GONE);
        }
        SuperPlayerModel model = new SuperPlayerModel();
        model.videoURL = detailInfo.vedio_path;
        model.title = detailInfo.vedio_name;
        model.placeholderImage = detailInfo.backplay_img;
        model.appid = 1255418595;

        /*
         * 开始播放
         */
        videoplayer.playWithMode(model);

        // collect_sign 0 picks the not-collected icon, and any other value the collected icon,
        // matching OnCollectVideoSuccess.
        if (detailInfo.collect_sign == 0) {
          iv_shoucang.setBackgroundResource(R.drawable.news_shoucangw);
        } else {
          iv_shoucang.setBackgroundResource(R.drawable.x_collection);
        }
        // With a count of 0 the badge is hidden instead of showing "0".
        if (detailInfo.comment_count > 0) {
          tv_news_count.setVisibility(View.VISIBLE);
          tv_news_count.setText(detailInfo.getComment_count() + "");
        } else {
          tv_news_count.setVisibility(View.GONE);
        }
        // Share fields are copied only when the server sent share_info. Otherwise mShareInfo keeps
        // the empty values it was created with.
        if (detailInfo.share_info != null) {
          mShareInfo.imageUrl = detailInfo.share_info.image;
          mShareInfo.title = detailInfo.share_info.title;
          mShareInfo.content = detailInfo.share_info.detail;
          mShareInfo.url = detailInfo.share_info.link;
          mShareInfo.share_type = detailInfo.share_info.share_type;
          mShareInfo.share_target_id = detailInfo.share_info.share_target_id;
          mShareInfo.style = 14;
        }
        // Comments are fetched only when commenting is allowed. Otherwise the list stays empty and
        // the box stays unfocusable.
        if (detailInfo.is_comment == 0) {
          et_video.setFocusable(true);
          et_video.setFocusableInTouchMode(true);
          getVedioCommentRequest(vid, mPage);
        } else {
          et_video.setFocusable(false);
          et_video.setFocusableInTouchMode(false);
        }
      }

      @Override public void fail(int code, String message) {
        dismissLoadingDialog();
        show(message);
      }
    });
  }

  public void getVedioCommentRequest(final int vid, int page) {
    // Pages are requested 20 comments at a time.
    API.VIDEO_API.getVedioComment(vid, page, 20).enqueue(new CallBack<ArrayList<XYVideoCommentInfo>>() {
      @Override public void success(ArrayList<XYVideoCommentInfo> data) {
        dismissLoadingDialog();
        // A non-empty page is appended and load-more may continue. An empty or null page ends
        // load-more, so no further page is requested automatically.
        if (data != null && data.size() > 0) {
          videolist.addAll(data);
          xyVideoCommetAdapter.notifyDataSetChanged();
          refreshLayout.setRefreshing(false);
          xyVideoCommetAdapter.loadMoreComplete();
        } else {
          xyVideoCommetAdapter.notifyDataSetChanged();
          refreshLayout.setRefreshing(false);
          xyVideoCommetAdapter.loadMoreEnd();
        }
        // After the first page it scrolls to row 2, past the header and first comment.
        if (page == 1) {
          recyclerView.scrollToPosition(2);
        }
      }

      @Override public void fail(int code, String message) {
        dismissLoadingDialog();
        refreshLayout.setRefreshing(false);
        xyVideoCommetAdapter.loadMoreFail();
        // Rolling back keeps the next load-more asking for the page that just failed. Page 1 is
        // never decremented, so mPage never drops below 1.
        if (page > 1) {
          mPage--;
        }
        show(message);
      }
    });
  }

  /**
   * Updates the collect icon from a collect state, where 0 means not collected and anything else
   * means collected.
   */
  public void OnCollectVideoSuccess(int state) {
    if (state == 0) {
      iv_shoucang.setBackgroundResource(R.drawable.news_shoucangw);
    } else {
      iv_shoucang.setBackgroundResource(R.drawable.x_collection);
    }
  }

  /*****
   * 提交评论
   */
  protected void commitCommentRequest( String content) {
    // Posting needs a logged-in user. Otherwise the login screen opens and the text is not sent.
    if (Utils.isLogIn()) {
      createLoadingDialog(this, false, R.string.please_wait);
      showLoadingDialog();
      API.VIDEO_API.commentVedio(vid, comment_id,  content).enqueue(new CallBack<XYVideoCommentInfo>() {
        @Override public void success(XYVideoCommentInfo data) {
          dismissLoadingDialog();
          if (data != null) {
            // The new comment is put at index 0, which is adapter row 1, directly under the
            // header, and the list scrolls there.
            videolist.add(0,data);
            xyVideoCommetAdapter.notifyDataSetChanged();
            recyclerView.scrollToPosition(1);
            tv_news_count.setVisibility(View.VISIBLE);
            comment_id = 0;
            // The local comment count is incremented and shown instead of refetching the detail,
            // so the badge stays in step without another request.
            detailInfo.comment_count++;
            tv_news_count.setVisibility(View.VISIBLE);
            tv_news_count.setText(detailInfo.getComment_count() + "");
          }
        }

        @Override public void fail(int code, String message) {
          dismissLoadingDialog();
          show(message);
        }
      });
    } else {
      JumpActivityUtil.goIntoLogInActivity(this);
    }

  }


  /**
   * 对留评论点赞
   */
  protected void likeVideoCommentRequest(int commentId, final int position) {
    // The like is sent only for a logged-in user.
    if (Utils.isLogIn()) {
      createLoadingDialog(this, false, R.string.please_wait);
      showLoadingDialog();
      API.VIDEO_API.likeVideoComment(commentId, position).enqueue(new CallBack<EmptyDto>() {
        @Override public void success(EmptyDto data) {
          dismissLoadingDialog();
          // position is the adapter position, so videolist is indexed with position - 1 while
          // notifyItemChanged uses position itself. Adapter position 2, for example, updates
          // videolist.get(1) and redraws row 2.
          videolist.get(position - 1).like_id = 1;
          videolist.get(position - 1).like_count++;
          xyVideoCommetAdapter.notifyItemChanged(position);
        }

        @Override public void fail(int code, String message) {
          dismissLoadingDialog();
          show(message);
        }
      });
    } else {
      JumpActivityUtil.goIntoLogInActivity(this);
    }

  }


}
