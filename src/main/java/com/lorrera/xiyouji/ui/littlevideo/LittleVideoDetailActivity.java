/*
 * Shows short videos as a vertical, one-page-per-item list that plays the page on screen and
 * fetches more items from the server as the user scrolls. initViews binds the views and builds the
 * layout manager and adapter, initEvents wires the listeners onto them, and initData clears the
 * list and sends the first request, so this order is needed. Loaded items pile up in dataList,
 * which the adapter displays and which also supplies the ids sent as filters, so pages already
 * shown are not returned again. Playback and the like, follow and comment-count updates all act on
 * the RecyclerView's first attached child, taken as the page on screen.
 */
package com.lorrera.xiyouji.ui.littlevideo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayer;
import cn.raltero.framework.http.CallBack;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dingmouren.layoutmanagergroup.viewpager.OnViewPagerListener;
import com.dingmouren.layoutmanagergroup.viewpager.ViewPagerLayoutManager;
import com.jaeger.library.StatusBarUtil;
import com.wx.goodview.GoodView;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.api.API;
import com.lorrera.xiyouji.base.BaseActivity;
import com.lorrera.xiyouji.common.FusionConfig;
import com.lorrera.xiyouji.common.videoview.MyJZVideoPlayer;
import com.lorrera.xiyouji.model.LiveApplyStatusInfo;
import com.lorrera.xiyouji.model.XYHeadLineDeatilInfo;
import com.lorrera.xiyouji.ui.littlevideo.adpter.LittleVideoDetailListItemAdapter;
import com.lorrera.xiyouji.ui.littlevideo.dialog.CommentListDialog;
import com.lorrera.xiyouji.ui.littlevideo.model.LittleVideoInfo;
import com.lorrera.xiyouji.ui.live.VerifiedAboutActivity;
import com.lorrera.xiyouji.ui.user.XYPersonInformationActivity;
import com.lorrera.xiyouji.ui.user.model.UserAttentionInfo;
import com.lorrera.xiyouji.utils.JumpActivityUtil;
import com.lorrera.xiyouji.utils.UmengShareUtil;
import com.lorrera.xiyouji.utils.Utils;
import com.lorrera.xiyouji.utils.model.ShareInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Also acts as the adapter's load-more listener, so reaching the end of the list calls
 * onLoadMoreRequested.
 */
public class LittleVideoDetailActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.rl_head)
    RelativeLayout rlHead;


    /**
     * The same list instance is handed to the adapter. Each page is appended to it, and a refresh
     * clears it.
     */
    ArrayList<LittleVideoInfo> dataList = new ArrayList<>();
    LittleVideoDetailListItemAdapter adapter = null;
    /**
     * Page size sent with every list request.
     */
    private int mRows = 7;
    /**
     * Id of a video that the next request asks the server to include. It is set from the intent in
     * initData and reset to 0 as soon as a request is built, so load-more pages don't ask for it
     * again.
     */
    private int news_id = 0;
    private ViewPagerLayoutManager mLayoutManager;
    GoodView mGoodView;
    /**
     * Created on the first comment tap and reused after that.
     */
    private CommentListDialog commenListDialog;


    /**
     * initData reads back the news_id extra; a value of 0 or less means no particular video is
     * requested.
     */
    public static void startActivity(Context context, int news_id) {
        Intent intent = new Intent(context, LittleVideoDetailActivity.class);
        intent.putExtra("news_id", news_id);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        // The content view must be set before ButterKnife.bind, because bind looks the views up in
        // it.
        setContentView(R.layout.little_video_detail_activity);
        ButterKnife.bind(this);

        StatusBarUtil.setTransparentForImageView(this, rlHead);
        mGoodView = new GoodView(this);
        mLayoutManager = new ViewPagerLayoutManager(this, OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        adapter = new LittleVideoDetailListItemAdapter(this,dataList);
        // Registers this activity to be called when the list is scrolled near its end.
        adapter.setOnLoadMoreListener(this,recyclerView);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initEvents() {

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh re-runs initData, which clears the list and re-reads news_id
                // from the intent, so the chosen video is requested again.
                initData();
            }
        });

        mLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete() {
                //自动播放第一条
                Log.e("-----", "onInitComplete");
                // Starts the item of the one attached child: the first on opening, the page shown
                // when a new page of videos redraws the list.
                playVideo(mLayoutManager.getPosition(recyclerView.getChildAt(0)));
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                Log.e("-----", "释放位置:" + position + " 下一页:" + isNext);
                // Picks which attached child to release: index 0 when moving to the next page,
                // index 1 otherwise. For example, a forward swipe releases child 0.
                int index = 0;
                if (isNext) {
                    index = 0;
                } else {
                    index = 1;
                }
                releaseVideo(index);
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                Log.e("-----", "选中位置:" + position + "  是否是滑动到底部:" + isBottom);
                // The position only selects the data item. playVideo still plays inside child 0.
                playVideo(position);
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes dataList, the same list the adapter shows.
                LittleVideoInfo littleVideoInfo = dataList.get(position);
                switch (view.getId()){
                    case R.id.tv_screen:
                    case R.id.iv_screen:
                    case R.id.ll_screen:
                        if (Utils.isLogIn()) {
                            showLoadingDialog();
                            //调用接口 判断是否显示开播
                            API.LIVE_API.anchorApplyStatus().enqueue(new CallBack<LiveApplyStatusInfo>() {
                                @Override
                                public void success(LiveApplyStatusInfo response) {
                                    dismissLoadingDialog();
                                    if (2 == response.getReal_stage()) {
                                        startActivity(LittleVideoRecordActivity.class);
                                    } else {
                                        dismissLoadingDialog();
                                        if (response.getReal_stage() == 0) {
                                            startActivity(VerifiedAboutActivity.class);
                                        } else if (-1 == response.getReal_stage()){
                                            startActivity(VerifiedAboutActivity.class);
                                        }else if (1 == response.getReal_stage()){
                                            startActivity(VerifiedAboutActivity.class);
                                        }
                                    }
                                }

                                @Override
                                public void fail(int code, String msg) {
                                    // On failure only the loading dialog is closed and no message
                                    // is shown.
                                    dismissLoadingDialog();
                                }
                            });
                        }else {
                            JumpActivityUtil.goIntoLogInActivity(LittleVideoDetailActivity.this);
                        }
                        break;
                    //比赛
                    case R.id.ll_match:
                    case R.id.tv_match:
                    case R.id.iv_match:
                        Intent intent = new Intent(LittleVideoDetailActivity.this, LittleVideoRankActivity.class);
                        intent.putExtra("type", 1);
                        startActivity(intent);
                        break;
                    //评论
                    case R.id.ll_comment:
                    case R.id.tv_comment:
                    case R.id.iv_comment:
                        if (commenListDialog == null) {
                            // The callback given here stays with the dialog for all later uses.
                            // Later taps only reInit it with the tapped item's id and comment
                            // count.
                            commenListDialog = new CommentListDialog(LittleVideoDetailActivity.this, littleVideoInfo.getNews_id(),littleVideoInfo.getComment_count(), new CommentListDialog.OnCallbackListener() {
                                @Override
                                public void onCommentSuccess(int news_id,int count) {
                                    // Sets the new count on every loaded item with that id. It
                                    // then writes the count into the comment label of child 0, the
                                    // page on screen.
                                    for(LittleVideoInfo tempData:dataList){
                                        if(tempData.getNews_id()==news_id){
                                            tempData.setComment_count(count);
                                            View view = recyclerView.getChildAt(0);
                                            if(view!=null){
                                                TextView tv_comment = view.findViewById(R.id.tv_comment);
                                                tv_comment.setText(""+tempData.getComment_count());
                                            }
                                        }
                                    }
                                }
                            });
                        }else{
                            commenListDialog.reInit(littleVideoInfo.getNews_id(),littleVideoInfo.getComment_count());
                        }
                        commenListDialog.show();
                        break;
                    //分享
                    case R.id.ll_share:
                    case R.id.tv_share:
                    case R.id.iv_share:
                        // Builds the share payload from the tapped item's share_info fields.
                        ShareInfo shareInfo = new ShareInfo();
                        shareInfo.style = 14;
                        shareInfo.title=littleVideoInfo.getShare_info().getTitle();
                        shareInfo.imageUrl=littleVideoInfo.getShare_info().getImage();
                        shareInfo.url = littleVideoInfo.getShare_info().getLink();
                        shareInfo.content= littleVideoInfo.getShare_info().getDetail();
                        shareInfo.share_type=littleVideoInfo.getShare_info().getShare_type();
                        shareInfo.share_target_id = littleVideoInfo.getShare_info().getShare_target_id();
                        UmengShareUtil.startToDefaultShare(LittleVideoDetailActivity.this, FusionConfig.SHARE_DISPLAY_LIST, shareInfo);
                        break;
                    //点赞
                    case R.id.tv_like:
                    case R.id.ll_like:
                    case R.id.iv_like:
                        likeNewsSwitchRequest(littleVideoInfo);
                        break;
                    //关注
                    case R.id.tv_attention:
                        attentionRequest(littleVideoInfo);
                        break;
                    //点个人信息
                    case R.id.tv_nick_name:
                    case R.id.iv_head_image:
                        Intent intent2 = new Intent(LittleVideoDetailActivity.this, XYPersonInformationActivity.class);
                        intent2.putExtra("type", 2);
                        intent2.putExtra("user_id", littleVideoInfo.getUser_id());
                        startActivity(intent2);
                        break;
                    //音乐详情
                    case R.id.iv_music:
                        // A music_id of 0 means the video has no soundtrack, so a message is shown
                        // instead of opening the detail screen.
                        if(littleVideoInfo.getMusic_id()==0){
                            show("当前视频未使用伴音");
                        }else{
                            Intent intent3 = new Intent(LittleVideoDetailActivity.this, LittleVideoMusicDetailActivity.class);
                            intent3.putExtra("music_id", littleVideoInfo.getMusic_id());
                            startActivity(intent3);
                        }
                        break;
                }
            }
        });

        adapter.setOnFlingCallbackListener(new LittleVideoDetailListItemAdapter.OnFlingCallbackListener() {
            @Override
            public void onOnVideoPlayerLeftFling(LittleVideoInfo littleVideoInfo) {

            }
        });

    }

    @Override
    protected void initData() {

        if (getIntent() != null) {
            // Falls back to 0 when the extra is absent.
            news_id = getIntent().getIntExtra("news_id", 0);
        }
        // Clearing first leaves the filter list empty, so the request starts again from a fresh
        // first page.
        dataList.clear();
        adapter.notifyDataSetChanged();
        getLittleVideoListRequest();
    }

    /**
     * 暂停
     */
    @Override
    protected void onStop() {
        super.onStop();
        // Releases the page on screen when the activity leaves the foreground.
        releaseVideo(0);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        View view = recyclerView.getChildAt(0);
        // Releases all players only when a page is attached.
        if(view!=null){
            MyJZVideoPlayer videoPlayer = view.findViewById(R.id.jz_video_player);
            JZVideoPlayer.releaseAllVideos();
        }
    }


    @OnClick({R.id.iv_back, R.id.iv_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_search:
                startActivity(LittleVideoSearchIndexActivity.class);
                break;
        }
    }

    /**
     * Plays the video for dataList[position] in the player of child 0, with progress saving off
     * and looping on. The size check skips any position that has no loaded item yet.
     */
    private void playVideo(int position) {
        View view = recyclerView.getChildAt(0);
        if (view != null) {
            if(dataList.size()>position){
                MyJZVideoPlayer videoPlayer = view.findViewById(R.id.jz_video_player);
                if(videoPlayer!=null){
                    JZVideoPlayer.SAVE_PROGRESS = false;
                    videoPlayer.loop = true;
                    LittleVideoInfo littleVideoInfo = dataList.get(position);
                    videoPlayer.setUp(littleVideoInfo.getContent(), 1);
                    videoPlayer.startVideo();
                }
            }
        }
    }

    /**
     * Releases the player in the attached child at index. It acts only when the list has items and
     * the player's checkUrlMap() returns true.
     */
    private void releaseVideo(int index) {
        View view = recyclerView.getChildAt(index);
        if (view != null && dataList.size() > 0) {
            MyJZVideoPlayer videoPlayer = view.findViewById(R.id.jz_video_player);
            if (videoPlayer != null) {
                if(videoPlayer.checkUrlMap()){

                    JZVideoPlayer.SAVE_PROGRESS = false;
                    videoPlayer.loop = true;
                    videoPlayer.release();
                }
            }
        }
    }


    /**
     * Builds the need list from news_id, only when it is positive, and the filter list from every
     * loaded item, then requests stage 1. For example, news_id 42 with loaded ids 5 and 9 gives
     * need [42] and filter [5, 9].
     */
    public void getLittleVideoListRequest(){
        ArrayList<Integer> mNeedNewsIds = new ArrayList<>();
        if(news_id>0){
            mNeedNewsIds.add(news_id);
        }
        ArrayList<Integer> mFilterNewsIds = new ArrayList<>();
        for(LittleVideoInfo temp:dataList){
            mFilterNewsIds.add(temp.getNews_id());
        }
        getLittleVideoListRequest(1,mRows,mNeedNewsIds,mFilterNewsIds);
    }

    public void getLittleVideoListRequest(int mStage, int mRows,ArrayList<Integer> mNeedNewsIds, ArrayList<Integer> mFilterNewsIds) {
        // Puts the need ids and the indexed filter ids into one map that is passed to the list
        // call.
        Map<String,Integer> mFilterNewsIdsHeaderParams = new HashMap<>();
        for(Integer nid:mNeedNewsIds){
            // All need ids share one key, so the map keeps only the last one. The no-argument
            // caller passes at most one id.
            mFilterNewsIdsHeaderParams.put("need_news_ids[]",nid );
        }
        // Cleared here, before the reply arrives, so load-more never sends the same need id again,
        // even after a failed request. A refresh restores it from the intent.
        news_id = 0;
        // Indexed names, so that each id is its own field; under one name only the last would stay.
        for(int i=0;i<mFilterNewsIds.size();i++){
            mFilterNewsIdsHeaderParams.put("filter_news_ids["+i+"]",mFilterNewsIds.get(i) );
        }

        API.LITTLE_VIDEO_API.littleVideoDetailList(mStage, mRows,mFilterNewsIdsHeaderParams).enqueue(
                new CallBack<ArrayList<LittleVideoInfo>>() {
                    @Override
                    public void success(ArrayList<LittleVideoInfo> response) {
                        // Stops the refresh spinner on both success and failure.
                        swipeRefreshLayout.setRefreshing(false);
                        if(response!=null&&response.size()>0){
                            // Appends rather than replaces, since initData is what empties the
                            // list. A null or empty page adds nothing.
                            dataList.addAll(response);
                        }
                        // Lets the adapter accept the next load-more trigger.
                        adapter.loadMoreComplete();
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void fail(int code, String msg) {
                        swipeRefreshLayout.setRefreshing(false);
                        show(msg);
                        adapter.loadMoreComplete();
                    }
                });
    }



    @Override
    public void onLoadMoreRequested() {
        // Uses the current list as the filter, so the next page leaves out items already shown.
        getLittleVideoListRequest();
    }

    /**
     * Toggles the like, and a like_id above 0 in the response means liked. For example, like_id 17
     * shows a red +1 and the liked icon, while like_id 0 shows a light -1 and the not-liked icon.
     * The count shown comes from the response, not from a local increment.
     */
    public void likeNewsSwitchRequest(final LittleVideoInfo littleVideoInfo) {
        API.NEWS_API.likeNewsSwitch(littleVideoInfo.getNews_id(), 0).enqueue(new CallBack<XYHeadLineDeatilInfo>() {
            @Override
            public void success(XYHeadLineDeatilInfo response) {
                littleVideoInfo.setLike_count(response.getLike_count());
                littleVideoInfo.setLike_id(response.getLike_id());
                // The model is updated either way, but only child 0, the page on screen, is
                // redrawn.
                View view = recyclerView.getChildAt(0);
                if(view!=null){
                    ImageView ivGood = view.findViewById(R.id.iv_like);
                    if(response.getLike_id()>0){
                        mGoodView.setTextInfo("+1", Color.parseColor("#db2a2b"), 14);
                    }else{
                        mGoodView.setTextInfo("-1", Color.parseColor("#efefef"), 14);
                    }
                    mGoodView.show(ivGood);
                    if(response.getLike_id()>0){
                        ivGood.setBackgroundResource(R.drawable.l_v_d_like_yes);
                    }else{
                        ivGood.setBackgroundResource(R.drawable.l_v_d_like_not);
                    }

                    TextView tv_like = view.findViewById(R.id.tv_like);
                    tv_like.setText(""+littleVideoInfo.getLike_count());
                }
            }

            @Override
            public void fail(int code, String msg) {
                show(msg);
            }
        });
    }

    /**
     * 关注主播请求
     */
    public void attentionRequest(final LittleVideoInfo littleVideoInfo) {
        API.USER_API.attention(littleVideoInfo.getUser_id()).enqueue(new CallBack<UserAttentionInfo>() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void success(UserAttentionInfo response) {
                // An attention_id above 0 means followed: the label turns grey with the followed
                // text. Otherwise it returns to the white follow text. The model is updated even
                // when no page is attached.
                littleVideoInfo.setAttention_id(response.getAttention_id());
                View view = recyclerView.getChildAt(0);
                if(view!=null){
                    TextView tv_attention = view.findViewById(R.id.tv_attention);
                    if (response.getAttention_id() > 0) {
                        mGoodView.setTextInfo("+1", Color.parseColor("#db2a2b"), 14);
                    } else {
                        mGoodView.setTextInfo("-1", Color.parseColor("#efefef"), 14);
                    }

                    mGoodView.show(tv_attention);

                    if (response.getAttention_id() > 0) {
                        tv_attention.setBackgroundResource(R.drawable.shape_little_video_detail_attention_yes);
                        tv_attention.setText("已关注");
                        tv_attention.setTextColor(Color.parseColor("#888888"));
                    } else {
                        tv_attention.setBackgroundResource(R.drawable.shape_little_video_detail_attention_not);
                        tv_attention.setText("+关注");
                        tv_attention.setTextColor(Color.parseColor("#ffffff"));
                    }
                }
            }

            @Override
            public void fail(int code, String msg) {
                show(msg);
            }
        });
    }


}
