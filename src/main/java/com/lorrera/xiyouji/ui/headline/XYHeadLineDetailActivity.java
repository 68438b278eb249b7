/*
 * Shows one headline with its comment thread. initData sends action 14004 with news_id, and every
 * action's result comes back through onProcessUiResult, which branches on the action id. The 14004
 * result fills the header view (author, web page, like, collect and follow state, labels) and,
 * when commenting is open, requests the first comment page (14006); later pages, likes, collecting
 * and posting go through the same dispatcher. Deleting a comment, following and the refresh on
 * each later onResume use API callbacks instead. The comment list is shared with an adapter whose
 * header sits at position 0, so list index i is adapter position i + 1.
 */
package com.lorrera.xiyouji.ui.headline;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.raltero.framework.http.CallBack;
import cn.raltero.framework.imagecache.ImageLoaderUtil;
import cn.raltero.framework.net.Request;
import cn.raltero.framework.net.Response;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaeger.library.StatusBarUtil;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.preview.ImagePreviewActivity;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.adapter.MyLinearLayoutManager;
import com.lorrera.xiyouji.adapter.NewsLabelAdapter;
import com.lorrera.xiyouji.adapter.XYHeadLineCommentAdapter;
import com.lorrera.xiyouji.api.API;
import com.lorrera.xiyouji.base.BaseActivity;
import com.lorrera.xiyouji.base.baseAppCallback;
import com.lorrera.xiyouji.common.FusionConfig;
import com.lorrera.xiyouji.common.FusionUrl;
import com.lorrera.xiyouji.common.view.CircleImageView;
import com.lorrera.xiyouji.logic.XYHeadLineProcessor;
import com.lorrera.xiyouji.model.XYHeadLineCommentInfo;
import com.lorrera.xiyouji.model.XYHeadLineDeatilInfo;
import com.lorrera.xiyouji.ui.user.XYPersonInformationActivity;
import com.lorrera.xiyouji.ui.user.model.UserAttentionInfo;
import com.lorrera.xiyouji.utils.JumpActivityUtil;
import com.lorrera.xiyouji.utils.KeyBoardUtils;
import com.lorrera.xiyouji.utils.UmengShareUtil;
import com.lorrera.xiyouji.utils.Utils;
import com.lorrera.xiyouji.utils.model.ShareInfo;
import com.lorrera.xiyouji.view.FlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The activity is its own click listener for every wired view and the adapter's load-more
 * listener, so onClick and onLoadMoreRequested are the entry points for those events.
 */
public class XYHeadLineDetailActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Inflated without a parent and added as the adapter header, so it scrolls with the comments;
     * the like row, labels, author line and WebView all live inside it.
     */
    private View headview;
    private LinearLayout ll_like;
    private LinearLayout ll_dislike;
    private TextView tv_likenew_count;
    private FlowLayout flowLayout;
    private TextView tv_time;
    private TextView tv_type;
    private TextView tv_title;
    private CircleImageView iv_head;
    private TextView tv_name;
    private TextView tv_guanzhu;
    private TextView iv_back;
    private TextView iv_share;
    private WebView webView;
    private EditText et_news;
    private TextView tv_news_count;
    private TextView iv_xiaoxi;
    private TextView iv_shoucang;
    private TextView iv_zhuanfa;
    private RecyclerView recyclerView;
    /**
     * Null until the 14004 result arrives; the focus listener, text watcher, avatar tap and follow
     * tap check it before use, and refreshTheLastNewsStatus replaces it.
     */
    private XYHeadLineDeatilInfo newDetailInfo;
    private RecyclerView rv_label;//标签RecyclerView
    private NewsLabelAdapter newsLabelAdapter;//标签适配器
    private EditText etInputContent;
    private TextView tv_send;
    private LinearLayout ll;
    /**
     * 0 means not collected, any other value means collected; set from the 14004 detail and from
     * each 14010 result, and read again by refreshTheLastNewsStatus.
     */
    private int is_collect;
    private XYHeadLineCommentAdapter newsDiscussAdapter;
    /**
     * Pages are 1-based. page holds the last page requested; a failed page steps it back.
     */
    private int page = 1;
    /**
     * Page size sent with every 14006 request and also the end test: a page with fewer rows than
     * this ends loading, so 7 rows against 10 stops further requests.
     */
    private int pagecount = 10;
    /**
     * Same list object the adapter was built with, so every add or remove here must be followed by
     * a notify call on newsDiscussAdapter.
     */
    private List<XYHeadLineCommentInfo> list = new ArrayList<>();
    /**
     * Holds only the most recent 14006 page; its rows are appended to list and its size decides
     * whether loading ends.
     */
    private List<XYHeadLineCommentInfo> tmp = new ArrayList<>();
    /**
     * Replaced by the labels of the 14004 detail before the label views are built.
     */
    private List<String> label_list = new ArrayList<>();
    /**
     * Taken from the "news_id" intent extra, 0 when absent, and sent with every request about this
     * headline.
     */
    private int news_id;
    private int comment_id = 0;
    /**
     * Mirrors the number in tv_news_count: set from the detail, raised by one on each posted
     * comment, lowered by one on each deletion.
     */
    private int comment_count = 0;
    private int is_attention;
    private ImageView iv_like;
    /**
     * These are per-instance like/unlike flags, set from each 14004
     * result. ll_like allows a new reaction only while both are 0.
     */
    private int is_liked;
    private int is_unliked;
    /**
     * Created at field initialisation on the main thread, so messages run there; every message
     * scrolls to adapter position 2, the row after the first comment, and posting it delayed lets
     * the adapter finish its change first.
     */
    Handler scrollHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            recyclerView.scrollToPosition(2);
        }
    };
    private int is_like;
    /**
     * Text of the last comment sent from the send bar.
     */
    private String pinglun;
    /**
     * Starts empty and is filled only when the 14004 detail carries share_info; both the share
     * button and ll_dislike open the share sheet with it.
     */
    ShareInfo mShareInfo;
    /**
     * Send bar with etInputContent and tv_send; shown in place of ll while the user writes, and
     * swapped back on focus loss or an outside tap.
     */
    private LinearLayout ll_send;


    @Override

    protected void initViews() {
        // Must come first: views of the activity layout are found with findViewById, while the
        // header's views are found through headview.
        setContentView(R.layout.activity_xy_head_detail);
        StatusBarUtil.setLightMode(this);
        StatusBarUtil.setTransparent(this);
        mShareInfo = new ShareInfo();
        // The parent is null, so layout params come from the adapter when addHeaderView attaches
        // it further down.
        headview = View.inflate(this, R.layout.headview_news, null);
        iv_back = (TextView) findViewById(R.id.iv_back);
        iv_share = (TextView) findViewById(R.id.iv_share);
        rv_label = (RecyclerView) headview.findViewById(R.id.rv_lable);
        ll_like = (LinearLayout) headview.findViewById(R.id.ll_like);
        ll_dislike = (LinearLayout) headview.findViewById(R.id.ll_dislike);
        ll_like.setOnClickListener(this);
        ll_dislike.setOnClickListener(this);
        tv_likenew_count = (TextView) headview.findViewById(R.id.tv_likenews_count);
        flowLayout = (FlowLayout) headview.findViewById(R.id.flowlayout);
        tv_time = (TextView) headview.findViewById(R.id.tv_time);
        iv_like = (ImageView) headview.findViewById(R.id.iv_like);
        tv_type = (TextView) headview.findViewById(R.id.tv_type);
        tv_title = (TextView) headview.findViewById(R.id.tv_title);
        iv_head = (CircleImageView) headview.findViewById(R.id.iv_head);
        tv_name = (TextView) headview.findViewById(R.id.tv_name);
        tv_guanzhu = (TextView) headview.findViewById(R.id.news_guanzhu);
        iv_back = (TextView) findViewById(R.id.iv_back);
        webView = (WebView) headview.findViewById(R.id.webView);
        // Script is needed for the page's image bridge: the JsInterface is registered under the
        // name "hello", so page script calls hello.imglist(index, json) to open the preview.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new JsInterface(this), "hello");
        // Until the detail arrives, links clicked in the page open inside this WebView; the 14004
        // handler later replaces this client with a default WebViewClient.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        et_news = (EditText) findViewById(R.id.et_news);
        tv_news_count = (TextView) findViewById(R.id.tv_news_count);
        iv_xiaoxi = (TextView) findViewById(R.id.iv_xiaoxi);
        iv_shoucang = (TextView) findViewById(R.id.iv_shoucang);
        iv_zhuanfa = (TextView) findViewById(R.id.iv_zhuanfa);

        ll = (LinearLayout) findViewById(R.id.ll);
        ll_send = (LinearLayout) findViewById(R.id.ll_send);
        etInputContent = (EditText) findViewById(R.id.et_input_content);
        tv_send = (TextView) findViewById(R.id.tv_send);
        recyclerView = (RecyclerView) findViewById(R.id.recycleview);

        MyLinearLayoutManager manager = new MyLinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        // The adapter holds the list field itself, so the later changes to list show after a
        // notify call without passing a new list.
        newsDiscussAdapter = new XYHeadLineCommentAdapter(R.layout.item_news_discuss, list);
        newsDiscussAdapter.openLoadAnimation();
        recyclerView.setAdapter(newsDiscussAdapter);
        // The header takes position 0, which is why the row listeners below read list.get(position
        // - 1).
        newsDiscussAdapter.addHeaderView(headview);
        // Keeps the header visible even while the comment list is empty, so the article shows
        // before any comment page arrives.
        newsDiscussAdapter.setHeaderAndEmpty(true);
        // Binds load-more to recyclerView; the adapter calls onLoadMoreRequested as the list nears
        // its end until loadMoreEnd is called.
        newsDiscussAdapter.setOnLoadMoreListener(this, recyclerView);
        iv_back.setOnClickListener(this);
        tv_guanzhu.setOnClickListener(this);
        iv_xiaoxi.setOnClickListener(this);
        iv_shoucang.setOnClickListener(this);
        iv_zhuanfa.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        tv_send.setOnClickListener(this);
        iv_head.setOnClickListener(this);
        // The bottom input stays unfocusable until the 14004 result reports is_comment 0, so no
        // send bar can open before that.
        et_news.setFocusable(false);
        et_news.setFocusableInTouchMode(false);
        // On focus it swaps the bottom bar ll for the send bar, moves focus to etInputContent,
        // opens the keyboard and scrolls to position 2; on focus loss it swaps the bars back.
        // Nothing changes while the detail says is_comment is 1.
        et_news.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (newDetailInfo != null) {
                    if (newDetailInfo.is_comment == 1) {
                        return;
                    }
                }
                if (hasFocus) {
                    ll.setVisibility(View.GONE);
                    ll_send.setVisibility(View.VISIBLE);
                            etInputContent.setFocusable(true);
                            etInputContent.setFocusableInTouchMode(true);
                            etInputContent.requestFocus();

                            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                            if (imm.isActive()) {
                                // Flag 1 is InputMethodManager.SHOW_IMPLICIT, so this toggle shows
                                // the keyboard when it is hidden.
                                imm.toggleSoftInput(1, InputMethodManager.HIDE_NOT_ALWAYS);
                            }
                            recyclerView.scrollToPosition(2);

                } else {
                    ll_send.setVisibility(View.GONE);
                    ll.setVisibility(View.VISIBLE);
                }
            }
        });
        // Copies every change of et_news into etInputContent, so text typed in the bottom bar
        // appears in the send box; no copy happens while is_comment is 1.
        et_news.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(final Editable editable) {
                if (newDetailInfo != null) {
                    if (newDetailInfo.is_comment == 1) {
                        return;
                    }
                }
                etInputContent.setText(editable.toString());

            }
        });

    }

    @Override
    protected void initEvents() {


        newsDiscussAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // commentInfo is captured here and later removed by object rather than by index, so
            // rows that shift while the dialog is open do not change which comment is removed.
            XYHeadLineCommentInfo commentInfo = list.get(position);
            switch (view.getId()) {
                case R.id.tv_delete:
                    // The delete request starts only from onSuccess of the confirm dialog; onError
                    // is empty, so cancelling leaves the comment in place.
                    showPopWindow("\u786E\u8BA4", "\u786E\u8BA4\u5220\u9664\u8BE5\u8BC4\u8BBA?", new baseAppCallback() {
                        @Override
                        public void onSuccess() {
                            showLoadingDialog(XYHeadLineDetailActivity.this, false);
                            API.NEWS_API.delComment(commentInfo.getComment_id()).enqueue(new CallBack<XYHeadLineCommentInfo>() {
                                @Override
                                public void success(XYHeadLineCommentInfo xyHeadLineCommentInfo) {
                                    dismissLoadingDialog();
                                    show("删除成功");
                                    // list.remove matches through equals, and the counter follows
                                    // it; at 0 the badge is hidden, though its text is still set
                                    // to 0 first.
                                    list.remove(commentInfo);
                                    comment_count--;
                                    tv_news_count.setText("" + comment_count);
                                    if (comment_count <= 0) {
                                        tv_news_count.setVisibility(View.GONE);
                                    }
                                    newsDiscussAdapter.notifyDataSetChanged();
                                    // For rows near the top the scroll is sent 30 ms later so it
                                    // runs after the full rebind from notifyDataSetChanged.
                                    if (position < 6) {
                                        scrollHandle.sendEmptyMessageDelayed(0, 30);
                                    }

                                }

                                @Override
                                public void fail(int errorCode, String message) {
                                    dismissLoadingDialog();
                                    show(message);
                                }
                            });  //删除评论

                        }

                        @Override
                        public void onError(int errorCode, String errorMsg) {

                        }
                    });
                    break;
                default:
                    break;
            }
        });


        newsDiscussAdapter.setOnItemZanListener(new XYHeadLineCommentAdapter.OnItemZanListener() {
            @Override
            public void onItemZan(View view, int position) {
                //添加点赞
                HashMap<String, String> hashMap = new HashMap<>();
                // The adapter position includes the header, hence position - 1: tapping the like
                // on adapter position 3 sends the comment_id of list index 2.
                hashMap.put("comment_id", Integer.toString(list.get(position - 1).getComment_id()));
                // The 14009 result is matched back to its row through the comment_id sent here.
                processNetAction(XYHeadLineProcessor.getInstance(), 14009, hashMap);
            }
        });
//评论汽包区域
        newsDiscussAdapter.setOnItemLoadListener(new XYHeadLineCommentAdapter.OnItemLoadListener() {
            @Override
            public void onItemLoad(View view, int position) {
                Intent intent = new Intent(XYHeadLineDetailActivity.this, XYHeadLComDetailActivity.class);
                intent.putExtra("news_id", news_id);
                intent.putExtra("info", list.get(position - 1));
                startActivity(intent);
            }
        });
        //评论地区
        newsDiscussAdapter.setOnItemReplyListener(new XYHeadLineCommentAdapter.OnReplyItemListener() {
            @Override
            public void onItemReply(View view, int position) {
                Intent intent = new Intent(XYHeadLineDetailActivity.this, XYHeadLComDetailActivity.class);
                intent.putExtra("news_id", news_id);
                intent.putExtra("info", list.get(position - 1));
                startActivity(intent);

            }
        });
        //头象
        newsDiscussAdapter.setOnPersonDeatailListener(new XYHeadLineCommentAdapter.OnPersonDetailListener() {
            @Override
            public void onPersonDetail(View view, int position) {
                Intent intent = new Intent(XYHeadLineDetailActivity.this, XYPersonInformationActivity.class);
                intent.putExtra("type", 2);
                intent.putExtra("user_id", list.get(position - 1).user_id);
                startActivity(intent);

            }
        });

    }

    @Override
    protected void initData() {
        if (getIntent() != null) {
            news_id = getIntent().getIntExtra("news_id", 0);
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("news_id", Integer.toString(news_id));
        processNetAction(XYHeadLineProcessor.getInstance(), 14004, hashMap);
    }

    /**
     * Skips the refresh on the first onResume, which follows initData's 14004 request; every later
     * resume, such as returning from a comment thread, profile or login screen, refreshes the
     * header state.
     */
    boolean isFirstLoad = true;

    @Override
    protected void onResume() {
        super.onResume();
        if(!isFirstLoad){
            refreshTheLastNewsStatus(news_id);
        }
        isFirstLoad = false;
    }

    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);
        // Every result closes the loading dialog, including results of requests that never opened
        // one.
        dismissLoadingDialog();
        if (response.getResultCode() == 0) {
            if (14004 == request.getActionId()) {
                if (response.getResultData() != null) {
                    newDetailInfo = (XYHeadLineDeatilInfo) response.getResultData();

                    if (newDetailInfo != null) {
                        tv_title.setText(newDetailInfo.getTitle());
                        ImageLoaderUtil.loadCircleImg(this, iv_head, newDetailInfo.getHead_img(), R.drawable.m_head_bg);
                        tv_name.setText(newDetailInfo.getNick_name());
                        tv_time.setText(newDetailInfo.getInterval_time());
                        tv_type.setText(newDetailInfo.getMotto());
                        // Installing a default WebViewClient here replaces the link-overriding
                        // client set in initViews before the article URL loads.
                        webView.setWebChromeClient(new WebChromeClient());
                        webView.setWebViewClient(new WebViewClient());
                        webView.getSettings().setJavaScriptEnabled(true);
                        webView.loadUrl(newDetailInfo.getDetail_link());
                        is_collect = newDetailInfo.getIs_collect();
                        // is_like 0 draws the neutral like style, any other value the highlighted
                        // style; refreshTheLastNewsStatus repeats the same check.
                        if (newDetailInfo.is_like == 0) {
                            iv_like.setImageResource(R.drawable.news_zanw);
                            tv_likenew_count.setTextColor(getResources().getColor(R.color.black6));
                            ll_like.setBackgroundResource(R.drawable.shape_recatle_news_dislike);
                        } else {
                            iv_like.setImageResource(R.drawable.news_zanr);
                            tv_likenew_count.setTextColor(getResources().getColor(R.color.df3031));
                            ll_like.setBackgroundResource(R.drawable.shape_recatle_news_like);

                        }
                        if (is_collect == 0) {
                            iv_shoucang.setBackgroundResource(R.drawable.news_shoucangw);
                        } else {
                            iv_shoucang.setBackgroundResource(R.drawable.x_collection);
                        }
                        // When the count is 0 the badge is hidden but still gets "0", so a later
                        // post only has to make it visible.
                        comment_count = newDetailInfo.getComment_count();
                        if (newDetailInfo.getComment_count() > 0) {
                            tv_news_count.setVisibility(View.VISIBLE);
                            tv_news_count.setText(newDetailInfo.getComment_count() + "");
                        } else {
                            tv_news_count.setVisibility(View.GONE);
                            tv_news_count.setText(newDetailInfo.getComment_count() + "");
                        }
                        is_attention = newDetailInfo.getIs_attention();
                        if (is_attention == 1) {
                            tv_guanzhu.setTextColor(getResources().getColor(R.color.b98));
                            tv_guanzhu.setText("已关注");
                            tv_guanzhu.setBackgroundResource(R.drawable.shape_recatle_cirlce_gray_000);
                        } else {
                            tv_guanzhu.setTextColor(getResources().getColor(R.color.white));
                            tv_guanzhu.setText("+关注");
                            tv_guanzhu.setBackgroundResource(R.drawable.shape_recatle_cirlce_df3031);
                        }
                        if (newDetailInfo.share_info != null) {
                            mShareInfo.imageUrl = newDetailInfo.share_info.getImage();
                            mShareInfo.title = newDetailInfo.share_info.getTitle();
                            mShareInfo.content = newDetailInfo.share_info.getDetail();
                            mShareInfo.url = newDetailInfo.share_info.getLink();
                            mShareInfo.share_target_id = newDetailInfo.share_info.getShare_target_id();
                            mShareInfo.share_type = newDetailInfo.share_info.getShare_type();
                            // The share fields are set only when share_info is present; otherwise
                            // mShareInfo stays as built in initViews.
                            mShareInfo.style = 14;
                        }
                        // These flags decide whether ll_like may send a new reaction;
                        // refreshTheLastNewsStatus does not reset them.
                        is_liked = newDetailInfo.getIs_like();
                        is_unliked = newDetailInfo.is_unlike;
                        tv_likenew_count.setText(newDetailInfo.getLike_count() + "");
                        label_list = newDetailInfo.labels;
                        // One params object serves every label view; the margins are raw pixel
                        // values, so 15 and 10 are not scaled by screen density.
                        ViewGroup.LayoutParams paramsMore = new ViewGroup.MarginLayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        ((ViewGroup.MarginLayoutParams) paramsMore).leftMargin = 15;//设置距离左方距离
                        ((ViewGroup.MarginLayoutParams) paramsMore).rightMargin = 15;//设置距离右方距离
                        ((ViewGroup.MarginLayoutParams) paramsMore).topMargin = 10;//设置距离上方距离
                        ((ViewGroup.MarginLayoutParams) paramsMore).bottomMargin = 10;//设置距离下方距离
                        // Builds one TextView per label and appends it to flowLayout; three labels
                        // give three views.
                        for (int i = 0; i < label_list.size(); i++) {
                            TextView TV_search_item = new TextView(XYHeadLineDetailActivity.this);//设置内容
                            TV_search_item.setText(label_list.get(i).toString());
                            TV_search_item.setTextColor(this.getResources().getColor(R.color.black3));
                            TV_search_item.setTextSize(16);
                            TV_search_item.setBackgroundDrawable(getResources().getDrawable(R.drawable.textview_bg));
                            flowLayout.addView(TV_search_item, paramsMore);
                        }
                        // is_comment 0 opens the input and requests page 1, since page still holds
                        // its starting value; any other value keeps the input locked and no
                        // comment page is requested.
                        if (newDetailInfo.is_comment == 0) {
                            et_news.setFocusable(true);
                            et_news.setFocusableInTouchMode(true);
                            HashMap<String, String> hashMap = new HashMap<>();
                            hashMap.put("news_id", Integer.toString(news_id));
                            hashMap.put("parent_id", Integer.toString(0));
                            hashMap.put("page", Integer.toString(page));
                            hashMap.put("pagecount", Integer.toString(pagecount));
                            processNetAction(XYHeadLineProcessor.getInstance(), 14006, hashMap);

                        } else {
                            et_news.setFocusable(false);
                            et_news.setFocusableInTouchMode(false);

                        }
                    }

                }
            }
            // The new comment goes to list index 0, which is adapter position 1 behind the header,
            // hence notifyItemInserted(1); comment_id goes back to 0 and the list scrolls on the
            // next loop pass.
            if (14011 == request.getActionId()) {
                if (response.getResultData() != null) {
                    XYHeadLineCommentInfo comInfo = (XYHeadLineCommentInfo) response.getResultData();
                    list.add(0, comInfo);
                    comment_count++;
                    tv_news_count.setText("" + comment_count);
                    newsDiscussAdapter.notifyItemInserted(1);
                    tv_news_count.setVisibility(View.VISIBLE);
                    comment_id = 0;
                    scrollHandle.sendEmptyMessageDelayed(0, 0);
                }
            }
            // The rows are appended before loadMoreComplete; a short page then calls loadMoreEnd,
            // and a null result ends loading at once.
            if (14006 == request.getActionId()) {
                if (response.getResultData() != null) {
                    tmp = (List<XYHeadLineCommentInfo>) response.getResultData();
                    list.addAll(tmp);
                    newsDiscussAdapter.notifyDataSetChanged();
                    newsDiscussAdapter.loadMoreComplete();
                    if (tmp.size() < pagecount) {
                        newsDiscussAdapter.loadMoreEnd();
                    }
                } else {
                    newsDiscussAdapter.notifyDataSetChanged();
                    newsDiscussAdapter.loadMoreEnd();
                }
            }
            // The request sends only news_id, and the result is the new collect state, stored and
            // drawn at once.
            if (14010 == request.getActionId()) {
                if (response.getResultData() != null) {
                    is_collect = (int) response.getResultData();
                    if ((int) response.getResultData() == 0) {
                        iv_shoucang.setBackgroundResource(R.drawable.news_shoucangw);
                    } else {
                        iv_shoucang.setBackgroundResource(R.drawable.x_collection);

                    }
                }
            }
            // The result carries only the new count, so the row is found by comparing each
            // comment_id as a string with the "comment_id" value sent in the request map.
            if (14009 == request.getActionId()) {
                if (response.getResultData() != null) {
                    int like_count = (int) response.getResultData();
                    for (XYHeadLineCommentInfo info : list) {
                        if (String.valueOf(info.getComment_id()).equals(((HashMap) request.getData()).get("comment_id"))) {
                            info.like_id = String.valueOf(1);
                            info.setLike_count(like_count);
                        }
                    }
                    newsDiscussAdapter.notifyDataSetChanged();
                    scrollHandle.sendEmptyMessageDelayed(0, 0);
                }
            }
            // The request's like_type picks which flag is set: "1" sets is_unliked, anything else
            // sets is_liked. ll_like sends "0", so taps here set is_liked; either way the like row
            // takes the highlighted style and shows like_count.
            if (14007 == request.getActionId()) {
                if (response.getResultData() != null) {
                    HashMap<String, Object> map = (HashMap<String, Object>) response.getResultData();
                    int like_count = (int) map.get("like_count");
                    int unlike_count = (int) map.get("unlike_count");

                    tv_likenew_count.setText(like_count + "");
                    if ("1".equals(((HashMap) request.getData()).get("like_type"))) {
                        is_unliked = 1;
                    } else {
                        is_liked = 1;
                    }
                    iv_like.setImageResource(R.drawable.news_zanr);
                    tv_likenew_count.setTextColor(getResources().getColor(R.color.df3031));
                    ll_like.setBackgroundResource(R.drawable.shape_recatle_news_like);
                }
            }
        } else {
            // Steps page back after a failed comment page so the next load-more asks for the same
            // page again; page never goes below 1.
            if (14006 == request.getActionId()) {
                if (page > 1) {
                    page--;
                }
                newsDiscussAdapter.loadMoreFail();
            }
            show(response.getResultDesc());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ic_back:
                finish();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_head:
                //跳转个人主页
                if (newDetailInfo == null) {
                    break;
                }
                Intent intent = new Intent(this, XYPersonInformationActivity.class);
                intent.putExtra("type", 2);
                intent.putExtra("user_id", newDetailInfo.user_id);
                startActivity(intent);
                break;
            // Sends the collect toggle; the 14010 handler redraws the icon from the result.
            case R.id.iv_shoucang:
                if (Utils.isLogIn()) {
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("news_id", Integer.toString(news_id));
                    processNetAction(XYHeadLineProcessor.getInstance(), 14010, hashMap);
                } else {
                    JumpActivityUtil.goIntoLogInActivity(this);
                }
                break;
            // Jumps the list to adapter position 2 without opening the send bar.
            case R.id.iv_xiaoxi:
                recyclerView.scrollToPosition(2);
                break;
            case R.id.iv_zhuanfa:
                UmengShareUtil.startToDefaultShare(XYHeadLineDetailActivity.this, FusionConfig.SHARE_DISPLAY_LIST, mShareInfo);
                break;

            // The text is read before et_news is cleared because the watcher on et_news copies its
            // text into etInputContent; clearing first would post an empty comment.
            case R.id.tv_send:
                ll_send.setVisibility(View.GONE);
                KeyBoardUtils.closeKeybord(this, et_news);
                pinglun = etInputContent.getText().toString();
                commitPinglun(pinglun);
                et_news.clearFocus();
                et_news.setText("");
                etInputContent.clearFocus();
                break;
            // A new reaction is sent only while both flags are 0. A second tap shows a toast, and
            // when is_unliked is set the method returns at once instead of breaking.
            case R.id.ll_like:
                if (Utils.isLogIn()) {
                    if (is_liked == 0 && is_unliked == 0) {
                        HashMap<String, String> hashMap = new HashMap<>();
                        hashMap.put("news_id", Integer.toString(news_id));
                        hashMap.put("like_type", Integer.toString(0));
                        processNetAction(XYHeadLineProcessor.getInstance(), 14007, hashMap);

                    } else {
                        if (is_unliked > 0) {
                            Toast.makeText(this, "您已经非常不喜欢他了", Toast.LENGTH_SHORT).show();
                            return;
                        } else {
                            Toast.makeText(this, "您已经点赞了", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    JumpActivityUtil.goIntoLogInActivity(this);
                }
                break;

            // Opens the share sheet with mShareInfo, the same call as iv_zhuanfa.
            case R.id.ll_dislike:
                UmengShareUtil.startToDefaultShare(XYHeadLineDetailActivity.this, FusionConfig.SHARE_DISPLAY_LIST, mShareInfo);
                break;
            case R.id.news_guanzhu:
                // newDetailInfo comes from the 14004 result, so the tap does nothing until it
                // has arrived.
                if (newDetailInfo != null) {
                    attentionRequest(newDetailInfo.getUser_id());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows the loading dialog before the login check, so the logged-out branch has to dismiss it
     * itself; the dialog is closed when the 14011 result arrives.
     */
    protected void commitPinglun(String commitComment) {
        createLoadingDialog(this, false, R.string.please_wait);
        showLoadingDialog();
        if (Utils.isLogIn()) {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("news_id", String.valueOf(news_id));
            hashMap.put("parent_id", String.valueOf(0));
            hashMap.put("comment", commitComment);
            processNetAction(XYHeadLineProcessor.getInstance(), 14011, hashMap);
        } else {
            dismissLoadingDialog();
            JumpActivityUtil.goIntoLogInActivity(this);
        }
    }


    @Override
    public void onLoadMoreRequested() {
        page++;
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("news_id", Integer.toString(news_id));
        hashMap.put("parent_id", Integer.toString(0));
        hashMap.put("page", Integer.toString(page));
        hashMap.put("pagecount", Integer.toString(pagecount));
        processNetAction(XYHeadLineProcessor.getInstance(), 14006, hashMap);
    }

    /**
     * Methods marked with JavascriptInterface are called by page script on a WebView background
     * thread, not the UI thread.
     */
    private class JsInterface {
        private Context mContext;

        public JsInterface(Context context) {
            this.mContext = context;

        }

        @JavascriptInterface
        public void imglist(int currentIndex, String data) {
            Gson gson = new Gson();
            List<String> sList = gson.fromJson(data, new TypeToken<List<String>>() {
            }.getType());
            ArrayList<ImageInfo> list = new ArrayList<ImageInfo>();
            if (sList != null) {
                for (String url : sList) {
                    ImageInfo imageInfo = new ImageInfo();
                    // Thumbnail and full image use the same URL built by FusionUrl.createImageUrl.
                    imageInfo.setThumbnailUrl(FusionUrl.createImageUrl(url));
                    imageInfo.setBigImageUrl(FusionUrl.createImageUrl(url));
                    list.add(imageInfo);
                }
            }
            Intent intent = new Intent(XYHeadLineDetailActivity.this, ImagePreviewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("IMAGE_INFO", list);
            bundle.putInt("CURRENT_ITEM", currentIndex);
            intent.putExtras(bundle);
            startActivity(intent);

        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns true only when an EditText has focus and the touch falls outside a box that starts
     * at its top-left corner in window coordinates, spans the display width and reaches 1300 px
     * below the field's bottom edge. For a field at top 1700 with height 100, taps with y from
     * 1701 to 3100 keep the keyboard, while a tap at y 1500 hides it.
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if ((v != null) && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            int x = wm.getDefaultDisplay().getWidth();
            int left = l[0];
            int top = l[1];
            int bottom = top + v.getHeight() + 1300;
            if ((event.getX() > left) && (event.getX() < left + x)
                    && (event.getY() > top) && (event.getY() < bottom)) {
                // 点击位置如果是EditText的区域，忽略它，不收起键盘。
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * A null token does nothing; otherwise the keyboard is hidden and the send bar is swapped back
     * for the bottom bar.
     */
    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
            ll_send.setVisibility(View.GONE);
            ll.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Toggles following of the author: an attention_id of 0 in the reply means not following and
     * draws the follow button, any other value draws the followed state. Failures show the
     * message.
     */
    private void attentionRequest(int user_id) {
        createLoadingDialog(this, false, "");
        showLoadingDialog();
        API.USER_API.attention(user_id).enqueue(new CallBack<UserAttentionInfo>() {
            @Override
            public void success(UserAttentionInfo userAttentionInfo) {
                dismissLoadingDialog();
                if (userAttentionInfo.attention_id == 0) {
                    show("取消关注");
                    tv_guanzhu.setTextColor(getResources().getColor(R.color.white));
                    tv_guanzhu.setText("+关注");
                    tv_guanzhu.setBackgroundResource(R.drawable.shape_recatle_cirlce_df3031);
                } else {
                    show("已关注");
                    tv_guanzhu.setTextColor(getResources().getColor(R.color.b98));
                    tv_guanzhu.setText("已关注");
                    tv_guanzhu.setBackgroundResource(R.drawable.shape_recatle_cirlce_gray_000);
                }
            }

            @Override
            public void fail(int errorCode, String message) {
                show(message);
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Fetches the detail again and redraws the like style, collect icon, comment badge and follow
     * button. The collect icon follows the is_collect field, not the fresh detail; is_liked,
     * is_unliked, labels, page and comments keep their values, and on failure the screen keeps its
     * old state.
     */
    private void refreshTheLastNewsStatus(int news_id) {
        API.NEWS_API.newsDetail(news_id).enqueue(new CallBack<XYHeadLineDeatilInfo>() {
            @Override
            public void success(XYHeadLineDeatilInfo xyHeadLineDeatilInfo) {
                newDetailInfo  = xyHeadLineDeatilInfo;

                if (newDetailInfo.is_like == 0) {
                    iv_like.setImageResource(R.drawable.news_zanw);
                    tv_likenew_count.setTextColor(getResources().getColor(R.color.black6));
                    ll_like.setBackgroundResource(R.drawable.shape_recatle_news_dislike);
                } else {
                    iv_like.setImageResource(R.drawable.news_zanr);
                    tv_likenew_count.setTextColor(getResources().getColor(R.color.df3031));
                    ll_like.setBackgroundResource(R.drawable.shape_recatle_news_like);

                }
                if (is_collect == 0) {
                    iv_shoucang.setBackgroundResource(R.drawable.news_shoucangw);
                } else {
                    iv_shoucang.setBackgroundResource(R.drawable.x_collection);
                }
                comment_count = newDetailInfo.getComment_count();
                if (newDetailInfo.getComment_count() > 0) {
                    tv_news_count.setVisibility(View.VISIBLE);
                    tv_news_count.setText(newDetailInfo.getComment_count() + "");
                } else {
                    tv_news_count.setVisibility(View.GONE);
                    tv_news_count.setText(newDetailInfo.getComment_count() + "");
                }
                is_attention = newDetailInfo.getIs_attention();
                if (is_attention == 1) {
                    tv_guanzhu.setTextColor(getResources().getColor(R.color.b98));
                    tv_guanzhu.setText("已关注");
                    tv_guanzhu.setBackgroundResource(R.drawable.shape_recatle_cirlce_gray_000);
                } else {
                    tv_guanzhu.setTextColor(getResources().getColor(R.color.white));
                    tv_guanzhu.setText("+关注");
                    tv_guanzhu.setBackgroundResource(R.drawable.shape_recatle_cirlce_df3031);
                }
            }

            @Override
            public void fail(int errorCode, String message) {

            }
        });
    }
}
