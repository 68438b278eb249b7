/*
 * Shows the detail screen of one video news item: it plays the video and shows the author, like
 * and dislike counts, collect and follow state, a recommendation list and a paged comment list.
 * The video info sits in a header view above the comments. initData sends the detail request
 * (14004) and the recommendation request (14012). onProcessUiResult handles every result by
 * switching on the request's action id, and the first comment page (14006) is only requested once
 * the detail arrives with is_comment 0. Clicks send vote (14007), collect (14010), follow (13016),
 * post (14011) and comment-like (14009) requests, whose results update the views there. The
 * handlers share videolist, mPage, comment_id and detailInfo.
 */
package com.lorrera.xiyouji.ui.headline;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.IBinder;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.MyJZVideoPlayerStandard;
import cn.raltero.framework.http.CallBack;
import cn.raltero.framework.imagecache.ImageLoaderUtil;
import cn.raltero.framework.net.Request;
import cn.raltero.framework.net.Response;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaeger.library.StatusBarUtil;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.adapter.XYHeadLineCommentAdapter;
import com.lorrera.xiyouji.adapter.XYHeadVideoSimiAdapter;
import com.lorrera.xiyouji.api.API;
import com.lorrera.xiyouji.base.BaseActivity;
import com.lorrera.xiyouji.base.baseAppCallback;
import com.lorrera.xiyouji.common.FusionConfig;
import com.lorrera.xiyouji.common.view.MyListView;
import com.lorrera.xiyouji.logic.XYHeadLineProcessor;
import com.lorrera.xiyouji.logic.XYUserProcessor;
import com.lorrera.xiyouji.model.XYHeadLineCommentInfo;
import com.lorrera.xiyouji.model.XYHeadLineDeatilInfo;
import com.lorrera.xiyouji.model.XYHeadSimiInfo;
import com.lorrera.xiyouji.ui.user.XYPersonInformationActivity;
import com.lorrera.xiyouji.utils.JumpActivityUtil;
import com.lorrera.xiyouji.utils.KeyBoardUtils;
import com.lorrera.xiyouji.utils.UmengShareUtil;
import com.lorrera.xiyouji.utils.Utils;
import com.lorrera.xiyouji.utils.model.ShareInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XYWHeadLVidoDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {


    private RecyclerView recyclerView;
    private XYHeadLineCommentAdapter commentAdapter;
    /**
     * Backs commentAdapter. Position 0 of the adapter is the header view, so the load, reply and
     * like listeners read videolist at position - 1.
     */
    private List<XYHeadLineCommentInfo> videolist = new ArrayList<>();
    private SwipeRefreshLayout refreshLayout;
    private LinearLayout ll, ll_send;
    /**
     * One-based page number sent with each 14006 request. Load-more raises it, refresh sets it
     * back to 1, and a failed 14006 lowers it again when it is above 1.
     */
    private int mPage = 1;
    /**
     * Page size sent with every comment request, so each page asks for five comments.
     */
    private int mPagecount = 5;
    private int vid = 0;
    private View headview;
    private TextView load_more, tv_title, tv_lable, zan_up, zan_down, tv_type, tv_guanzhu, tv_play_times, tv_news_count;
    private XYHeadLineDeatilInfo detailInfo;
    private EditText et_video, et_input_message;
    private MyListView mylistview;
    private XYHeadVideoSimiAdapter adapter;
    /**
     * Holds the whole recommendation result. Its first five entries are copied into catelist5,
     * which the list shows, and the rest into catelist10 until load_more is tapped.
     */
    private List<XYHeadSimiInfo> catelist = new ArrayList<>();
    private List<XYHeadSimiInfo> catelist5 = new ArrayList<>();
    private List<XYHeadSimiInfo> catelist10 = new ArrayList<>();
    private MyJZVideoPlayerStandard videoplayer;
    private ImageView iv_head, iv_shoucang, iv_back;
    private TextView iv_xiaoxi, iv_zhuanfa;
    private Button confrim_btn;
    private int is_unliked = 0;
    private int is_like = 0;
    /**
     * Parent id sent with the next posted comment; 0 makes it a top-level comment. The reply and
     * comment-like listeners set it, and a successful post resets it to 0.
     */
    private int comment_id = 0;
    private String pinglun = null;
    ShareInfo mShareInfo;
    /**
     * Read from the intent extra "news_id"; it stays 0 when the extra is missing. Every request
     * for this item uses it.
     */
    private int news_id = 0;
    /**
     * Local comment counter, seeded from the detail response and raised by one for each successful
     * post, so the badge updates without reloading the detail.
     */
    private int comment_count = 0;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_xyvido_detail);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        // Makes the status bar transparent and offsets iv_back so the back button stays below it.
        StatusBarUtil.setTransparentForImageView(XYWHeadLVidoDetailActivity.this, iv_back);
        mShareInfo = new ShareInfo();
        videoplayer = (MyJZVideoPlayerStandard) findViewById(R.id.videoplayer);
        refreshLayout = findViewById(R.id.refresh);
        refreshLayout.setOnRefreshListener(this);
        recyclerView = findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        headview = View.inflate(this, R.layout.xyheadview_smalllvideodetail, null);
        et_video = (EditText) findViewById(R.id.et_video);
        tv_news_count = (TextView) findViewById(R.id.tv_news_count);
        et_input_message = (EditText) findViewById(R.id.et_input_message);
        iv_xiaoxi = (TextView) findViewById(R.id.iv_xiaoxi);
        iv_shoucang = (ImageView) findViewById(R.id.iv_shoucang);
        iv_zhuanfa = (TextView) findViewById(R.id.iv_zhuanfa);
        confrim_btn = (Button) findViewById(R.id.confrim_btn);
        ll = (LinearLayout) findViewById(R.id.ll);
        ll_send = (LinearLayout) findViewById(R.id.ll_send);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        confrim_btn.setOnClickListener(this);
        iv_xiaoxi.setOnClickListener(this);
        iv_shoucang.setOnClickListener(this);
        iv_zhuanfa.setOnClickListener(this);
        iv_head = (ImageView) headview.findViewById(R.id.iv_head);
        tv_title = (TextView) headview.findViewById(R.id.tv_title);
        tv_lable = (TextView) headview.findViewById(R.id.tv_lable);
        zan_up = (TextView) headview.findViewById(R.id.zan_up);
        zan_down = (TextView) headview.findViewById(R.id.zan_down);
        tv_type = (TextView) headview.findViewById(R.id.tv_type);
        tv_guanzhu = (TextView) headview.findViewById(R.id.tv_guanzhu);
        tv_play_times = (TextView) headview.findViewById(R.id.tv_play_times);
        mylistview = (MyListView) headview.findViewById(R.id.mylistview);
        load_more = (TextView) headview.findViewById(R.id.load_more);
        zan_down.setOnClickListener(this);
        tv_guanzhu.setOnClickListener(this);
        zan_up.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        iv_head.setOnClickListener(this);
        commentAdapter = new XYHeadLineCommentAdapter(R.layout.item_news_discuss, videolist);
        commentAdapter.openLoadAnimation();
        commentAdapter.addHeaderView(headview);

        recyclerView.setAdapter(commentAdapter);
        // Binds load-more to this recyclerView; the adapter then calls onLoadMoreRequested near
        // the end of the list.
        commentAdapter.setOnLoadMoreListener(this, recyclerView);

        // The comment box starts unfocusable. It only becomes focusable when the detail response
        // reports is_comment 0, so it cannot open the send bar before the detail arrives.
        et_video.setFocusable(false);
        et_video.setFocusableInTouchMode(false);


        // When commenting is allowed (is_comment not 1), gaining focus hides the bottom bar ll,
        // shows the send bar ll_send, moves focus to et_input_message and shows the keyboard.
        // Losing focus swaps the bars back. When is_comment is 1 the listener does nothing.
        et_video.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (detailInfo != null && detailInfo.is_comment == 1) {

                } else {
                    if (hasFocus) {
                        ll.setVisibility(View.GONE);
                        ll_send.setVisibility(View.VISIBLE);

                        et_input_message.setFocusable(true);
                        et_input_message.setFocusableInTouchMode(true);
                        et_input_message.requestFocus();

                        InputMethodManager imm = (InputMethodManager) getSystemService(
                                INPUT_METHOD_SERVICE);

                        // Only toggles the keyboard when the input method manager reports it is
                        // active.
                        if (imm.isActive()) {
                            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,
                                    InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                    } else {
                        ll_send.setVisibility(View.GONE);
                        ll.setVisibility(View.VISIBLE);
                    }
                }


            }
        });
        // Copies whatever is typed in et_video into et_input_message, which is the field
        // confrim_btn reads. Clearing et_video after a post clears et_input_message the same way.
        et_video.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable edit) {
                if (detailInfo != null && detailInfo.is_comment == 1) {

                } else {
                    et_input_message.setText(edit.toString());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }
        });


    }

    @Override
    protected void initEvents() {

        //删除评论
        commentAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            final XYHeadLineCommentInfo commentInfo = videolist.get(position);
            switch (view.getId()) {
                case R.id.tv_delete:
                    showPopWindow("确认", "确认删除该评论?", new baseAppCallback() {
                        @Override
                        public void onSuccess() {
                            showLoadingDialog(XYWHeadLVidoDetailActivity.this, false);
                            API.NEWS_API.delComment(commentInfo.getComment_id())
                                    .enqueue(new CallBack<XYHeadLineCommentInfo>() {
                                        @Override
                                        public void success(XYHeadLineCommentInfo data) {
                                            dismissLoadingDialog();
                                            show("删除成功");
                                            videolist.remove(commentInfo);
                                            commentAdapter.notifyDataSetChanged();
                                        }

                                        @Override
                                        public void fail(int errcode, String errmsg) {
                                            dismissLoadingDialog();
                                            show(errmsg);
                                        }
                                    });
                        }

                        @Override
                        public void onError(int resultCode, String resultDesc) {

                        }
                    });
                    break;
            }
        });

        // Opens the comment detail screen with this item's news_id and the tapped comment, which
        // is taken at position - 1 to skip the header.
        commentAdapter.setOnItemLoadListener(new XYHeadLineCommentAdapter.OnItemLoadListener() {
            @Override
            public void onItemLoad(View view, int position) {
                Intent intent = new Intent(XYWHeadLVidoDetailActivity.this, XYHeadLComDetailActivity.class);
                intent.putExtra("news_id", news_id);
                intent.putExtra("info", videolist.get(position - 1));
                startActivity(intent);
            }
        });


        // Opens the keyboard on the send field and records the tapped comment's id as comment_id.
        // The next post is then sent as a reply to that comment.
        commentAdapter.setOnItemReplyListener(new XYHeadLineCommentAdapter.OnReplyItemListener() {
            @Override
            public void onItemReply(View view, int position) {
                KeyBoardUtils.openKeybord(XYWHeadLVidoDetailActivity.this, et_input_message);
                et_input_message.setFocusable(true);
                et_input_message.setFocusableInTouchMode(true);
                et_input_message.requestFocus();
                et_input_message.getText().toString();
                comment_id = videolist.get(position - 1).getComment_id();


            }
        });

        // like_id is parsed as an integer, and a positive value means the user already liked this
        // comment. No unlike request exists, so a repeat tap only shows a toast.
        commentAdapter.setOnItemZanListener(new XYHeadLineCommentAdapter.OnItemZanListener() {
            @Override
            public void onItemZan(View view, int position) {
                if (Integer.valueOf(videolist.get(position - 1).like_id) > 0) {
                    Toast.makeText(XYWHeadLVidoDetailActivity.this, "不允许取消点赞哦", Toast.LENGTH_SHORT).show();
                } else {
                    // Also stores comment_id, which commitPinglun sends as parent_id until a post
                    // succeeds and resets it.
                    comment_id = videolist.get(position - 1).getComment_id();
                    Map<String, String> params = new HashMap<>();
                    params.put("comment_id", Integer.toString(videolist.get(position - 1).getComment_id()));
                    processNetAction(XYHeadLineProcessor.getInstance(), 14009, params);
                }
            }
        });

        videoplayer.setOnRestarListener(new MyJZVideoPlayerStandard.OnRestarListener() {
            @Override
            public void onRestar(View view) {

                videoplayer.startVideo();
            }
        });
        // Shares with mShareInfo. Before the detail response fills it, this is the empty ShareInfo
        // created in initViews.
        videoplayer.setOnShareListener(new MyJZVideoPlayerStandard.OnShareListener() {
            @Override
            public void onShare(View view) {
                UmengShareUtil.startToDefaultShare(XYWHeadLVidoDetailActivity.this,
                        FusionConfig.SHARE_DISPLAY_LIST, mShareInfo);
            }
        });
    }

    @Override
    protected void initData() {
        if (getIntent() != null) {
            // Missing extras give 0, which is then sent as the news id.
            news_id = getIntent().getIntExtra("news_id", 0);
        }
        Map<String, String> params = new HashMap<>();
        params.put("news_id", Integer.toString(news_id));
        // The detail and recommendation requests are both asynchronous, and their results can come
        // back in either order. The comment list is not requested here but from the detail result.
        processNetAction(XYHeadLineProcessor.getInstance(), 14004, params);

        HashMap<String, String> recParams = new HashMap<>();
        // Recommendations are requested with no parameters.
        processNetAction(XYHeadLineProcessor.getInstance(), 14012, recParams);

    }

    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);
        // Every result closes the loading dialog, whether it succeeded or failed and whatever its
        // action. A result code of 0 counts as success.
        dismissLoadingDialog();
        if (response.getResultCode() == 0) {
            // Handles a page of comments, which is appended to the end of videolist. A null result
            // ends paging with loadMoreEnd. A non-null list, even an empty one, only completes
            // this load, so the adapter may ask for the next page.
            if (14006 == request.getActionId()) {
                if (response.getResultData() != null) {
                    List<XYHeadLineCommentInfo> attractions = (List<XYHeadLineCommentInfo>) response.getResultData();
                    for (XYHeadLineCommentInfo a : attractions) {
                        videolist.add(a);
                    }
                    commentAdapter.notifyDataSetChanged();
                    refreshLayout.setRefreshing(false);
                    commentAdapter.loadMoreComplete();
                } else {
                    commentAdapter.notifyDataSetChanged();
                    refreshLayout.setRefreshing(false);
                    commentAdapter.loadMoreEnd();


                }
            } else if (14004 == request.getActionId()) {
                if (response.getResultData() != null) {
                    detailInfo = (XYHeadLineDeatilInfo) response.getResultData();
                    tv_type.setText(detailInfo.getNick_name());
                    tv_play_times.setText(detailInfo.browse_count + "次播放");
                    //设置视频播放源
                    videoplayer.setUp(detailInfo.content, 0, "");
                    ImageLoaderUtil.load(this, iv_head, detailInfo.getHead_img(),
                            R.drawable.m_head_bg);
                    // The first image, if any, becomes the player's thumbnail; otherwise the
                    // default thumbnail stays.
                    if (detailInfo.images.size() > 0) {
                        ImageLoaderUtil.load(this, videoplayer.thumbImageView, detailInfo.images.get(0),
                                R.drawable.m_head_bg);
                    }
                    tv_title.setText(detailInfo.title);
                    videoplayer.startVideo();
                    zan_down.setText("" + detailInfo.unlike_count);

                    // is_unlike 0 shows the active dislike icon in black6. Any other value shows
                    // the gray icon to mark an existing dislike. Likes follow the same rule below
                    // with a red icon.
                    if (detailInfo.is_unlike == 0) {
                        zan_down.setTextColor(getResources().getColor(R.color.black6));
                        Drawable drawable = getResources().getDrawable(R.drawable.x_video_zandown);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        zan_down.setCompoundDrawables(drawable, null, null, null);
                    } else {
                        zan_down.setTextColor(getResources().getColor(R.color.black9));
                        Drawable drawable = getResources().getDrawable(R.drawable.x_zan_down_gray);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        zan_down.setCompoundDrawables(drawable, null, null, null);
                    }

                    zan_up.setText("" + detailInfo.like_count);
                    if (detailInfo.is_like == 0) {
                        zan_up.setTextColor(getResources().getColor(R.color.black6));
                        Drawable drawable = getResources().getDrawable(R.drawable.x_video_zanup);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        zan_up.setCompoundDrawables(drawable, null, null, null);
                    } else {
                        zan_up.setTextColor(getResources().getColor(R.color.df3031));
                        Drawable drawable = getResources().getDrawable(R.drawable.x_video_zan_red);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        zan_up.setCompoundDrawables(drawable, null, null, null);
                    }

                    if (detailInfo.is_collect == 0) {
                        iv_shoucang.setBackgroundResource(R.drawable.news_shoucangw);

                    } else {
                        iv_shoucang.setBackgroundResource(R.drawable.x_collection);
                    }
                    // 1 is labelled as original and 2 as reposted. Any other value leaves the
                    // label's layout text unchanged.
                    if (1 == detailInfo.is_original) {
                        tv_lable.setText("原创");

                    } else if (2 == detailInfo.is_original) {
                        tv_lable.setText("转载");
                    }

                    comment_count = detailInfo.getComment_count();
                    // The comment badge is hidden when the count is 0 or less.
                    if (detailInfo.comment_count > 0) {
                        tv_news_count.setVisibility(View.VISIBLE);
                        tv_news_count.setText("" + detailInfo.getComment_count());
                    } else {
                        tv_news_count.setVisibility(View.GONE);
                    }

                    if (detailInfo.getIs_attention() == 1) {
                        tv_guanzhu.setTextColor(getResources().getColor(R.color.b98));
                        tv_guanzhu.setText("已关注");
                        tv_guanzhu.setBackgroundResource(R.drawable.shape_recatle_cirlce_gray_000);
                    } else {
                        tv_guanzhu.setTextColor(getResources().getColor(R.color.white));
                        tv_guanzhu.setText("+关注");
                        tv_guanzhu.setBackgroundResource(R.drawable.shape_recatle_cirlce_df3031);
                    }

                    // Copies the server's share data into mShareInfo, which both share buttons
                    // use. When share_info is null, mShareInfo keeps its empty fields.
                    if (detailInfo.share_info != null) {
                        mShareInfo.imageUrl = detailInfo.share_info.getImage();
                        mShareInfo.title = detailInfo.share_info.getTitle();
                        mShareInfo.content = detailInfo.share_info.getDetail();
                        mShareInfo.url = detailInfo.share_info.getLink();
                        mShareInfo.share_type = detailInfo.share_info.share_type;
                        mShareInfo.share_target_id = detailInfo.share_info.share_target_id;
                        mShareInfo.style = 14;

                    }
                    // Commenting is enabled and the first comment page is fetched only when
                    // is_comment is 0. Any other value keeps the comment box unfocusable and loads
                    // no comments.
                    if (detailInfo.is_comment == 0) {

                        et_video.setFocusable(true);
                        et_video.setFocusableInTouchMode(true);
                        //评论列表
                        Map<String, String> params = new HashMap<>();
                        params.put("news_id", Integer.toString(news_id));
                        params.put("parent_id", Integer.toString(0));
                        params.put("page", Integer.toString(mPage));
                        params.put("pagecount", Integer.toString(mPagecount));
                        processNetAction(XYHeadLineProcessor.getInstance(), 14006, params);
                    } else {
                        et_video.setFocusable(false);
                        et_video.setFocusableInTouchMode(false);
                    }


                }


            } else if (14011 == request.getActionId()) {
                XYHeadLineCommentInfo commentInfo = (XYHeadLineCommentInfo) response.getResultData();
                if (commentInfo != null) {
                    // The new comment goes to the top of videolist, and the list scrolls to
                    // adapter position 1, the first row below the header. For example, a badge of
                    // 3 becomes 4. comment_id goes back to 0, so the next post is top-level unless
                    // another reply is tapped.
                    videolist.add(0, commentInfo);
                    commentAdapter.notifyDataSetChanged();
                    recyclerView.scrollToPosition(1);
                    tv_news_count.setVisibility(View.VISIBLE);
                    comment_count++;
                    tv_news_count.setText("" + comment_count);
                    comment_id = 0;


                }


            } else if (14012 == request.getActionId()) {
                //精彩推荐
                catelist = (List<XYHeadSimiInfo>) response.getResultData();
                // Shows five recommendations and keeps the rest for load_more. For example, 8
                // results put 5 into catelist5 and 3 into catelist10 and show load_more. Exactly 5
                // results hide load_more. An empty or null result hides it too and sets no
                // adapter.
                if (null != catelist && catelist.size() > 0) {

                    if (catelist.size() > 5) {
                        load_more.setVisibility(View.VISIBLE);
                    } else {
                        load_more.setVisibility(View.GONE);
                    }

                    for (int i = 0; i < catelist.size(); i++) {
                        if (i < 5) {
                            catelist5.add(catelist.get(i));
                        } else {
                            catelist10.add(catelist.get(i));
                        }

                    }
                    adapter = new XYHeadVideoSimiAdapter(catelist5, XYWHeadLVidoDetailActivity.this);
                    load_more.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // Moves every held-back item into the shown list and empties the
                            // holding list. load_more is then hidden, so it cannot add the same
                            // items twice.
                            catelist5.addAll(catelist10);
                            catelist10.clear();
                            load_more.setVisibility(View.GONE);
                            adapter.notifyDataSetChanged();
                        }
                    });


                    mylistview.setAdapter(adapter);
                    mylistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                            // Reads from catelist5, the list the adapter shows, so the tapped
                            // position matches the row.
                            JumpActivityUtil.goIntoHeadDetailActivityo(XYWHeadLVidoDetailActivity.this,
                                    catelist5.get(position).getNews_type(), catelist5.get(position).getNews_id());
                        }
                    });

                } else {
                    load_more.setVisibility(View.GONE);
                }


            } else if (14010 == request.getActionId()) {
                if (response.getResultData() != null) {
                    // The server returns the new collect state: 0 shows the uncollected icon, and
                    // any other value shows the collected one.
                    int is_collect = (Integer) response.getResultData();
                    if (is_collect == 0) {
                        iv_shoucang.setBackgroundResource(R.drawable.news_shoucangw);

                    } else {
                        iv_shoucang.setBackgroundResource(R.drawable.x_collection);
                    }

                }
            } else if (14007 == request.getActionId()) {
                if (response.getResultData() != null) {
                    // The server returns both new counts. The request's own like_type shows which
                    // vote was sent: "1" marks a dislike, and anything else a like.
                    HashMap<String, Integer> like_count = (HashMap<String, Integer>) response.getResultData();
                    int like = like_count.get("like_count");
                    int unlike = like_count.get("unlike_count");

                    zan_up.setText("" + like);

                    zan_down.setText("" + unlike);
                    if ("1".equals(((HashMap<String, String>) request.getData()).get("like_type"))) {
                        is_unliked = 1;
                        // Storing the vote in detailInfo makes later taps on either vote button
                        // show a toast instead of sending another 14007.
                        detailInfo.is_unlike = 1;

                        zan_down.setTextColor(getResources().getColor(R.color.black9));

                        zan_down.setText("" + unlike);
                        Drawable drawable = getResources().getDrawable(R.drawable.x_zan_down_gray);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        zan_down.setCompoundDrawables(drawable, null, null, null);
                    } else {
                        is_like = 1;
                        detailInfo.is_like = 1;

                        zan_up.setText("" + like);

                        zan_up.setTextColor(getResources().getColor(R.color.df3031));
                        Drawable drawable = getResources().getDrawable(R.drawable.x_video_zan_red);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        zan_up.setCompoundDrawables(drawable, null, null, null);


                    }

                }
            } else if (13016 == request.getActionId()) {
                if (response.getResultData() != null) {
                    // The server returns the new follow state: 0 shows "+关注" on red, and any other
                    // value shows "已关注" on gray.
                    int is_conllect = (int) response.getResultData();
                    if (is_conllect == 0) {
                        tv_guanzhu.setTextColor(getResources().getColor(R.color.white));
                        tv_guanzhu.setText("+关注");
                        tv_guanzhu.setBackgroundResource(R.drawable.shape_recatle_cirlce_df3031);
                    } else {
                        tv_guanzhu.setTextColor(getResources().getColor(R.color.b98));
                        tv_guanzhu.setText("已关注");
                        tv_guanzhu.setBackgroundResource(R.drawable.shape_recatle_cirlce_gray_000);
                    }

                }
            } else if (14009 == request.getActionId()) {
                if (response.getResultData() != null) {
                    // The returned value is the liked comment's new like count. Comments are
                    // matched by comparing their id as text with the comment_id sent in the
                    // request. Each match gets like_id "1", so the like listener refuses later
                    // taps.
                    int likecount = (int) response.getResultData();
                    for (XYHeadLineCommentInfo info : videolist) {
                        if (String.valueOf(info.getComment_id()).equals(((Map) request.getData()).get("comment_id"))) {
                            info.like_id = String.valueOf(1);
                            info.setLike_count(likecount);
                        }
                    }
                    commentAdapter.notifyDataSetChanged();
                }

            }


        } else {
            // A failed comment page stops the refresh spinner and marks the load as failed. It
            // steps mPage back so a retry asks for the same page, for example back from 3 to 2.
            // Page 1 is never lowered.
            if (14006 == request.getActionId()) {
                refreshLayout.setRefreshing(false);
                commentAdapter.loadMoreFail();
                if (mPage > 1) {
                    mPage--;
                }
            }
            // Every failed action shows the server's description.
            show(response.getResultDesc());
        }
    }


    @Override
    public void onRefresh() {
        // Empties the list and resets paging to page 1 before asking again. A late result from an
        // older page request would still be appended by the 14006 branch.
        videolist.clear();
        commentAdapter.notifyDataSetChanged();
        commentAdapter.loadMoreComplete();
        mPage = 1;
        commentAdapter.removeAllFooterView();
        commentAdapter.openLoadAnimation();
        Map<String, String> params = new HashMap<>();
        params.put("news_id", Integer.toString(news_id));
        params.put("parent_id", Integer.toString(0));
        params.put("page", Integer.toString(mPage));
        params.put("pagecount", Integer.toString(mPagecount));
        processNetAction(XYHeadLineProcessor.getInstance(), 14006, params);
    }

    @Override
    public void onLoadMoreRequested() {
        // The page number is raised before the request is sent, and a failed request rolls it back
        // in onProcessUiResult.
        mPage++;
        Map<String, String> params = new HashMap<>();
        params.put("news_id", Integer.toString(news_id));
        params.put("parent_id", Integer.toString(0));
        params.put("page", Integer.toString(mPage));
        params.put("pagecount", Integer.toString(mPagecount));
        processNetAction(XYHeadLineProcessor.getInstance(), 14006, params);
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_zhuanfa:

                // Shares with the same mShareInfo as the player's share button.
                UmengShareUtil.startToDefaultShare(this,
                        FusionConfig.SHARE_DISPLAY_LIST, mShareInfo);


                break;
            case R.id.iv_shoucang:

                // Collecting needs a login; without one the user goes to the login screen and no
                // request is sent.
                if (Utils.isLogIn()) {
                    Map<String, String> params = new HashMap<>();
                    params.put("news_id", Integer.toString(news_id));

                    processNetAction(XYHeadLineProcessor.getInstance(),
                            14010, params);
                } else {
                    JumpActivityUtil.goIntoLogInActivity(this);
                }
                break;
            case R.id.iv_xiaoxi:

                // Adapter position 0 is the header. With more than one comment the list scrolls to
                // position 2, otherwise to position 1.
                if (videolist.size() > 1) {
                    recyclerView.scrollToPosition(2);
                } else {
                    recyclerView.scrollToPosition(1);
                }

                break;
            case R.id.zan_down:
                if (detailInfo == null) {
                    break;
                }


                // A dislike is only sent when the user has neither liked nor disliked, with
                // like_type 1 marking a dislike. Otherwise a toast names the earlier vote.
                if (0 == detailInfo.is_like && 0 == detailInfo.is_unlike) {
                    Map<String, String> params = new HashMap<>();
                    params.put("news_id", Integer.toString(news_id));
                    params.put("like_type", Integer.toString(1));

                    processNetAction(XYHeadLineProcessor.getInstance(), 14007, params);
                } else if (detailInfo.is_like > 0) {
                    Toast.makeText(this, "您已经赞过，就不要踩了", Toast.LENGTH_SHORT).show();
                } else if (detailInfo.is_unlike > 0) {
                    Toast.makeText(this, "您已经踩过，就不要再踩了", Toast.LENGTH_SHORT).show();
                }


                break;
            case R.id.tv_guanzhu:
                if (detailInfo == null) {
                    break;
                }


                Map<String, String> params = new HashMap<>();
                // The author's user id is sent as parent_id to toggle following. This branch has
                // no login check.
                params.put("parent_id", Integer.toString(detailInfo.getUser_id()));

                processNetAction(XYUserProcessor.getInstance(), 13016, params);

                break;
            case R.id.zan_up:
                if (detailInfo == null) {
                    break;
                }


                // Same rule as the dislike button, but sends like_type 0 for a like.
                if (0 == detailInfo.is_like && 0 == detailInfo.is_unlike) {
                    Map<String, String> params1 = new HashMap<>();
                    params1.put("news_id", Integer.toString(news_id));
                    params1.put("like_type", Integer.toString(0));

                    processNetAction(XYHeadLineProcessor.getInstance(), 14007, params1);
                } else if (detailInfo.is_like > 0) {
                    Toast.makeText(this, "您已经赞过，就不要赞了", Toast.LENGTH_SHORT).show();
                } else if (detailInfo.is_unlike > 0) {
                    Toast.makeText(this, "您已经踩过，就不要再赞了", Toast.LENGTH_SHORT).show();
                }


                break;
            case R.id.iv_back:
                // Pauses the player before closing the screen; onPause then releases it.
                videoplayer.onStatePause();
                finish();


                break;
            case R.id.iv_head:
                if (detailInfo == null) {
                    break;
                }
                Intent intent = new Intent(XYWHeadLVidoDetailActivity.this, XYPersonInformationActivity.class);
                // Opens the author's profile with type 2 and the author's user_id.
                intent.putExtra("type", 2);
                intent.putExtra("user_id", detailInfo.user_id);
                startActivity(intent);

                break;
            case R.id.confrim_btn:

                // Hides the send bar and keyboard, then posts the text. The text is read before
                // et_video is cleared, because clearing et_video also clears et_input_message
                // through the text watcher.
                ll_send.setVisibility(View.GONE);

                KeyBoardUtils.closeKeybord(XYWHeadLVidoDetailActivity.this, et_video);
                //获取editext值
                pinglun = et_input_message.getText().toString();
                commitPinglun(pinglun);
                et_video.clearFocus();
                et_video.setText("");
                et_input_message.clearFocus();
                break;

        }
    }

    /**
     * Posts a comment: a reply to comment_id, the comment whose reply was tapped, or a top-level
     * one while comment_id is 0. The loading dialog is shown before the login check. Without a
     * login the user is sent to the login screen and no request is made.
     */
    protected void commitPinglun(String text) {
        createLoadingDialog(this, false, R.string.please_wait);
        showLoadingDialog();
        if (Utils.isLogIn()) {
            Map<String, String> params = new HashMap<>();
            params.put("news_id", String.valueOf(news_id));
            params.put("parent_id", String.valueOf(comment_id));
            params.put("comment", text);
            // The text is sent as entered, and empty text is not filtered here. The result comes
            // back through the 14011 branch of onProcessUiResult.
            processNetAction(XYHeadLineProcessor.getInstance(), 14011, params);
        } else {
            dismissLoadingDialog();
            JumpActivityUtil.goIntoLogInActivity(this);
        }

    }

    /**
     * 解决EDITTEXT外部触摸隐藏
     *
     * @param ev 解决EDITTEXT外部触摸隐藏
     * @return 返回super.dispatchTouchEvent(ev)
     */

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only presses are checked. The event is still passed to super, so the touch also reaches
        // the tapped view.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {

            View v = getCurrentFocus();

            // v may be null when nothing has focus; isShouldHideKeyboard returns false then, so
            // hideKeyboard is not called.
            if (isShouldHideKeyboard(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，
     * 因为当用户点击EditText时则不能隐藏
     *
     * @param v     键盘正在显示的情况下用户点击需要判断的地方
     * @param event 位置坐标
     * @return 返回true表示点击的地方不为编辑框之内，需要隐藏，否则不需要隐藏
     */

    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            //获取 屏幕宽
            WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
            int width = wm.getDefaultDisplay().getWidth();
            // The keep-keyboard area starts at the field's top-left corner, runs a full screen
            // width to the right and extends 1300 pixels below the field's bottom. For example, a
            // field at top 1600 with height 100 gives a bottom of 3000, so a touch at y 1200 hides
            // the keyboard.
            int bottom = top + v.getHeight() + 1300;
            int right = left + width;

            // The comparisons are strict, so a touch exactly on the left or top edge counts as
            // outside and hides the keyboard.
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        // 如果焦点不是EditText则忽略，这个发生在视图刚绘制完，第一个焦点不在EditText上，和用户用轨迹球选择其他的焦点

        return false;
    }

    /**
     * 获取InputMethodManager，隐藏软键盘
     *
     * @param token 隐藏软键盘
     */

    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
            // Hiding the keyboard also swaps the send bar back to the bottom bar, matching what
            // the focus listener does when focus is lost.
            ll_send.setVisibility(View.GONE);
            ll.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        //离开页面时释放视频播放
        if (videoplayer != null) {

            // Releases this player and every other JZ video player whenever the screen pauses,
            // including when it is left through iv_back.
            videoplayer.release();
            JZVideoPlayer.releaseAllVideos();
        }
    }
}
