/*
 * Shows one headline comment in a header view, read from the launching Intent, with a paged list
 * of its replies below it. Most server work goes through processNetAction with a numeric action id
 * and a string map. Each result comes back to onProcessUiResult, which branches on that id and
 * sometimes on the request's own parameters. Deleting a reply is the exception: it calls the API
 * directly with its own callback. The click handlers and that callback share parent_id, mPage,
 * is_liked and comment_count, so a post goes under whichever reply was last tapped, and parent_id
 * is reset to the header comment after a successful post.
 */
package com.lorrera.xiyouji.ui.headline;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.IBinder;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.raltero.framework.http.CallBack;
import cn.raltero.framework.imagecache.ImageLoaderUtil;
import cn.raltero.framework.net.Request;
import cn.raltero.framework.net.Response;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaeger.library.StatusBarUtil;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.adapter.XYHeadLineCommentAdapter;
import com.lorrera.xiyouji.api.API;
import com.lorrera.xiyouji.base.BaseActivity;
import com.lorrera.xiyouji.base.baseAppCallback;
import com.lorrera.xiyouji.common.view.CircleImageView;
import com.lorrera.xiyouji.logic.XYHeadLineProcessor;
import com.lorrera.xiyouji.logic.XYUserProcessor;
import com.lorrera.xiyouji.model.XYComZanListInfo;
import com.lorrera.xiyouji.model.XYHeadLineCommentInfo;
import com.lorrera.xiyouji.ui.headline.adpter.XYWHeadImageAdapter;
import com.lorrera.xiyouji.ui.user.XYPersonInformationActivity;
import com.lorrera.xiyouji.utils.JumpActivityUtil;
import com.lorrera.xiyouji.utils.KeyBoardUtils;
import com.lorrera.xiyouji.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 文章详情二级评论界面
 */
public class XYHeadLComDetailActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    private RecyclerView recyclerView;
    private XYHeadLineCommentAdapter mAdapter;
    private View headview;
    /**
     * Show the avatars of the first one, two or three people in the latest 14013 result.
     */
    private CircleImageView iv_head1, iv_head2, iv_head3;
    private TextView iv_close;
    private TextView tv_total, tv_user_name, tv_guanzhu, tv_des, tv_time, tv_zan_count, tv_news_count, tv_zan;
    /**
     * Page of replies, counted from 1. onLoadMoreRequested raises it before each request, and a
     * failed 14006 lowers it again while it is above 1.
     */
    private int mPage = 1;
    /**
     * Page size sent with every 14006 request. A returned page shorter than this ends load-more.
     */
    private int mPagecount = 5;
    /**
     * Visible placeholder input. Its text is mirrored into et_input_message, which is what gets
     * posted.
     */
    private EditText et_video;
    private String pinglun = null;
    private EditText et_input_message;
    private ImageView iv_head;
    private Button confrim_btn;
    private LinearLayout ll, ll_send;
    /**
     * Comment a new post is sent under. initData sets it to the header comment, a reply tap moves
     * it to that reply, and a successful 14011 sets it back.
     */
    private int parent_id = 0, comment_id = 0;
    /**
     * Parent comment from the "info" extra. onClick, onLoadMoreRequested and the 14009 branch read
     * its id, so initData must set it before any of them run.
     */
    private XYHeadLineCommentInfo xyHeadLineCommentInfo;

    /**
     * Rows of the adapter, bound by reference. Every change here is followed by
     * notifyDataSetChanged so the list redraws.
     */
    private List<XYHeadLineCommentInfo> videolist = new ArrayList<>();
    /**
     * Last page returned by 14006. Its size is compared with mPagecount to decide whether paging
     * ends.
     */
    private List<XYHeadLineCommentInfo> tmp = new ArrayList<>();
    private int news_id = 0;
    private XYWHeadImageAdapter adapter;
    /**
     * Reply total shown as "N条评论". It is seeded from the Intent's comment and only raised locally
     * after each successful post, never reloaded.
     */
    private int comment_count = 0;
    /**
     * Whether the header comment counts as liked. initData sets it from like_id, each 14009 result
     * for the header comment flips it, and tv_zan only sends a like while it is false.
     */
    private boolean is_liked;
    /**
     * People who liked the header comment, replaced by each 14013 response. It can become null
     * when that response carries no data.
     */
    private List<XYComZanListInfo> list = new ArrayList<>();

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_xyvideo_com_detail);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        recyclerView = (RecyclerView) findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The header is inflated on its own, so its views are found through headview while the
        // input bar views come from the activity layout.
        headview = View.inflate(this, R.layout.headview_comdetail, null);
        iv_head1 = (CircleImageView) headview.findViewById(R.id.iv_head1);
        iv_head2 = (CircleImageView) headview.findViewById(R.id.iv_head2);
        iv_head3 = (CircleImageView) headview.findViewById(R.id.iv_head3);
        iv_close = (TextView) headview.findViewById(R.id.iv_close);
        iv_head = (ImageView) headview.findViewById(R.id.iv_head);
        tv_total = (TextView) headview.findViewById(R.id.tv_total);
        tv_user_name = (TextView) headview.findViewById(R.id.tv_user_name);
        tv_guanzhu = (TextView) headview.findViewById(R.id.tv_guanzhu);
        tv_des = (TextView) headview.findViewById(R.id.tv_des);
        tv_time = (TextView) headview.findViewById(R.id.tv_time);
        tv_zan_count = (TextView) headview.findViewById(R.id.tv_zan_count);
        tv_zan = (TextView) headview.findViewById(R.id.tv_zan);
        et_video = (EditText) findViewById(R.id.et_video);
        tv_news_count = (TextView) findViewById(R.id.tv_news_count);
        et_input_message = (EditText) findViewById(R.id.et_input_message);
        confrim_btn = (Button) findViewById(R.id.confrim_btn);
        ll = (LinearLayout) findViewById(R.id.ll);
        ll_send = (LinearLayout) findViewById(R.id.ll_send);
        confrim_btn.setOnClickListener(this);

        tv_zan.setOnClickListener(this);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_guanzhu.setOnClickListener(this);
        mAdapter = new XYHeadLineCommentAdapter(R.layout.item_news_discuss, videolist);//实例化
        mAdapter.openLoadAnimation();//设置有动画
        // The header is added before setAdapter, so adapter positions include it. The custom row
        // listeners below subtract 1 before indexing videolist.
        mAdapter.addHeaderView(headview);
        recyclerView.setAdapter(mAdapter);//设置适配器
        // When the list is scrolled to its end, the adapter calls onLoadMoreRequested.
        mAdapter.setOnLoadMoreListener(this, recyclerView);
        mAdapter.setEmptyView(R.layout.empty_view);
        // Focusing the placeholder hides the bar ll, shows the send row and moves focus to
        // et_input_message. Losing focus swaps the two bars back.
        et_video.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    ll.setVisibility(View.GONE);
                    ll_send.setVisibility(View.VISIBLE);
                    et_input_message.setFocusable(true);
                    et_input_message.setFocusableInTouchMode(true);
                    et_input_message.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        // The show flag 1 is the value of SHOW_IMPLICIT. This call toggles the
                        // keyboard instead of forcing it open.
                        imm.toggleSoftInput(1, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                } else {
                    ll_send.setVisibility(View.GONE);
                    ll.setVisibility(View.VISIBLE);
                }
            }
        });
        et_video.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int after, int count) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Copies the placeholder text into the real input, overwriting anything typed
                // there. Because of this, clearing et_video after a send also empties
                // et_input_message.
                et_input_message.setText(s.toString());
            }
        });
    }

    @Override
    protected void initEvents() {
        // The row is captured before the confirmation popup opens. Only the tv_delete child view
        // is handled.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            XYHeadLineCommentInfo commentInfo = videolist.get(position);
            switch (view.getId()) {
                case R.id.tv_delete:
                    showPopWindow("确认", "确认删除该评论?", new baseAppCallback() {
                        @Override
                        public void onSuccess() {
                            showLoadingDialog(XYHeadLComDetailActivity.this, false);
                            // The delete goes straight to the API rather than through
                            // processNetAction. Its result therefore never reaches
                            // onProcessUiResult, and the total in tv_total is not changed.
                            API.NEWS_API.delComment(commentInfo.getComment_id()).enqueue(new CallBack<XYHeadLineCommentInfo>() {
                                @Override
                                public void success(XYHeadLineCommentInfo o) {
                                    dismissLoadingDialog();
                                    show("删除成功");
                                    // Removes the comment captured at tap time, once the
                                    // server confirms the delete.
                                    videolist.remove(commentInfo);
                                    mAdapter.notifyDataSetChanged();
                                }

                                @Override
                                public void fail(int code, String msg) {
                                    dismissLoadingDialog();
                                    show(msg);
                                }
                            });
                        }

                        @Override
                        public void onError(int code, String msg) {

                        }
                    });
                    break;
            }
        });
        // Likes a reply row. The matching 14009 branch finds that row by its id and updates it in
        // place.
        mAdapter.setOnItemZanListener(new XYHeadLineCommentAdapter.OnItemZanListener() {
            @Override
            public void onItemZan(View view, int position) {
                HashMap<String, String> map = new HashMap<>();
                map.put("comment_id", Integer.toString(videolist.get(position - 1).getComment_id()));
                // The 14009 result for a reply row is matched back to its row through the
                // comment_id sent here.
                processNetAction(XYHeadLineProcessor.getInstance(), 14009, map);
            }
        });
        // Prepares a reply to a reply. It opens the send row and the keyboard, then points
        // parent_id at the tapped row, so the next commitPinglun posts under that row.
        mAdapter.setOnItemReplyListener(new XYHeadLineCommentAdapter.OnReplyItemListener() {
            @Override
            public void onItemReply(View view, int position) {
                KeyBoardUtils.openKeybord(XYHeadLComDetailActivity.this, et_input_message);
                ll.setVisibility(View.GONE);
                ll_send.setVisibility(View.VISIBLE);
                et_input_message.setFocusable(true);
                et_input_message.setFocusableInTouchMode(true);
                et_input_message.requestFocus();
                et_input_message.getText().toString();
                parent_id = videolist.get(position - 1).getComment_id();
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.toggleSoftInput(1, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        });
        // Opens the row author's profile, passing type 2 and the author's user_id.
        mAdapter.setOnPersonDeatailListener(new XYHeadLineCommentAdapter.OnPersonDetailListener() {
            @Override
            public void onPersonDetail(View view, int position) {
                Intent intent = new Intent(XYHeadLComDetailActivity.this, XYPersonInformationActivity.class);
                intent.putExtra("type", 2);
                intent.putExtra("user_id", videolist.get(position - 1).user_id);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        if (getIntent() != null) {
            xyHeadLineCommentInfo = getIntent().getParcelableExtra("info");
            news_id = getIntent().getIntExtra("news_id", 0);
            // parent_id starts as the header comment, so a post sent without tapping a row goes
            // under it.
            parent_id = xyHeadLineCommentInfo.getComment_id();
            HashMap<String, String> map = new HashMap<>();
            map.put("news_id", Integer.toString(news_id));
            map.put("parent_id", Integer.toString(parent_id));
            map.put("page", Integer.toString(mPage));
            map.put("pagecount", Integer.toString(mPagecount));
            // Requests page 1 of the replies with mPagecount rows.
            processNetAction(XYHeadLineProcessor.getInstance(), 14006, map);
            HashMap<String, String> map1 = new HashMap<>();
            map1.put("comment_id", Integer.toString(parent_id));
            map1.put("page", Integer.toString(1));
            map1.put("pagecount", Integer.toString(999));
            // Fetches the header comment's likers in one request, with pagecount 999. The result
            // fills the avatars and the count in tv_zan_count.
            processNetAction(XYHeadLineProcessor.getInstance(), 14013, map1);
            tv_user_name.setText(xyHeadLineCommentInfo.getNick_name());
            comment_count = xyHeadLineCommentInfo.getComment_count();
            // A count of 0 shows "暂无回复" instead of "0条评论".
            if (xyHeadLineCommentInfo.getComment_count() == 0) {
                tv_total.setText("暂无回复");
            } else {
                tv_total.setText(xyHeadLineCommentInfo.getComment_count() + "条评论");
            }
            tv_des.setText(xyHeadLineCommentInfo.comment + "");
            tv_time.setText(xyHeadLineCommentInfo.interval_time + "");
            // tv_zan shows "赞" when there are no likes and the number otherwise.
            if (xyHeadLineCommentInfo.like_count == 0) {
                tv_zan.setText("赞");
            } else {
                tv_zan.setText(xyHeadLineCommentInfo.like_count + "");
            }
            //0是没赞过
            if ("0".equals(xyHeadLineCommentInfo.like_id)) {
                Drawable drawable = getResources().getDrawable(R.drawable.x_video_zan_black);
                tv_zan.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                tv_zan.setTextColor(getResources().getColor(R.color.b72));
                is_liked = false;
            } else {
                Drawable drawable = getResources().getDrawable(R.drawable.x_video_zan_red);
                tv_zan.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                tv_zan.setTextColor(getResources().getColor(R.color.df3031));
                is_liked = true;
            }
            // This text is only a starting value; the 14013 result replaces it.
            tv_zan_count.setText(xyHeadLineCommentInfo.getLike_count() + "人赞过");
            ImageLoaderUtil.load(this, iv_head, xyHeadLineCommentInfo.head_img, R.drawable.m_head_bg);
        }
    }

    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);
        // Every response closes the loading dialog, including actions not handled below.
        dismissLoadingDialog();
        if (response.getResultCode() == 0) {
            if (14006 == request.getActionId()) {
                if (response.getResultData() != null) {
                    // The page is appended to the end. For example, with mPagecount 5 a page of 3
                    // rows ends paging. A page of exactly 5 lets the next scroll ask for the next
                    // page, and an empty page then ends it.
                    tmp = (List<XYHeadLineCommentInfo>) response.getResultData();
                    videolist.addAll(tmp);
                    mAdapter.notifyDataSetChanged();
                    mAdapter.loadMoreComplete();
                    if (tmp.size() < mPagecount) {
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    // With no data, paging ends at once.
                    mAdapter.notifyDataSetChanged();
                    mAdapter.loadMoreEnd();
                }
            } else if (9008 == request.getActionId()) {
                if (response.getResultData() != null) {
                    int attention_id = (int) response.getResultData();//0是没点过关注1点过关注
                    if (attention_id == 1) {
                        tv_guanzhu.setTextColor(getResources().getColor(R.color.b98));
                        tv_guanzhu.setText("已关注");
                        tv_guanzhu.setBackgroundResource(R.drawable.shape_recatle_cirlce_gray_000);
                    } else {
                        tv_guanzhu.setTextColor(getResources().getColor(R.color.white));
                        tv_guanzhu.setText("+关注");
                        tv_guanzhu.setBackgroundResource(R.drawable.shape_recatle_cirlce_df3031);
                    }
                }
            } else if (14009 == request.getActionId()) {
                if (response.getResultData() != null) {
                    // The id is read back from the sent map. Comparing it with the header
                    // comment's id tells a header like from a reply like. This local hides the
                    // comment_id field.
                    int comment_id = Integer.valueOf((String) ((HashMap) request.getData()).get("comment_id"));
                    if (comment_id == xyHeadLineCommentInfo.comment_id) {
                        // The result is the new like count. The icon, the color and is_liked all
                        // flip, and the likers are fetched again so the avatars and count follow.
                        int i = (int) response.getResultData();
                        tv_zan.setText(i + "");
                        if (is_liked) {
                            Drawable drawable = getResources().getDrawable(R.drawable.x_video_zan_black);
                            tv_zan.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                            tv_zan.setTextColor(getResources().getColor(R.color.b72));
                            is_liked = false;
                        } else {
                            Drawable drawable = getResources().getDrawable(R.drawable.x_video_zan_red);
                            tv_zan.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                            tv_zan.setTextColor(getResources().getColor(R.color.df3031));
                            is_liked = true;
                        }
                        if (list != null) {
                            list.clear();
                        }
                        HashMap<String, String> map = new HashMap<>();
                        map.put("comment_id", Integer.toString(parent_id));
                        map.put("page", Integer.toString(1));
                        map.put("pagecount", Integer.toString(999));
                        processNetAction(XYHeadLineProcessor.getInstance(), 14013, map);
                    } else {
                        // A reply like finds the first row with that id, marks it liked with
                        // like_id "1" and stores the returned count. Unlike the header branch,
                        // nothing here toggles it back.
                        int i = (int) response.getResultData();
                        for (XYHeadLineCommentInfo info : videolist) {
                            if (info.getComment_id() == comment_id) {
                                info.like_id = String.valueOf(1);
                                info.setLike_count(i);
                                break;
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                }
            } else if (14011 == request.getActionId()) {
                if (response.getResultData() != null) {
                    // A successful post returns the new reply, which is inserted at the top. This
                    // local hides the field of the same name, hence the this. qualifier a few
                    // lines below.
                    XYHeadLineCommentInfo xyHeadLineCommentInfo = (XYHeadLineCommentInfo) response.getResultData();
                    videolist.add(0, xyHeadLineCommentInfo);
                    mAdapter.notifyDataSetChanged();
                    // With more than 4 rows the list scrolls to position 3, otherwise to 0. For
                    // example, 6 rows scroll to 3 and 2 rows scroll to 0.
                    if (videolist.size() > 4) {
                        recyclerView.scrollToPosition(3);
                    } else {
                        recyclerView.scrollToPosition(0);
                    }
                    // Resets the reply target to the header comment, so the next post without a
                    // row tap goes under it.
                    parent_id = this.xyHeadLineCommentInfo.getComment_id();
                    // For example, a comment that came in with 0 replies reads "1条评论" after the
                    // first successful post.
                    comment_count = comment_count + 1;
                    tv_total.setText(comment_count + "条评论");
                }
            } else if (14013 == request.getActionId()) {
                // The likers list is replaced. Three or more likers fill all three avatars, two
                // fill the first two and one fills the first. A null or empty result shows
                // "暂时没有人赞过 >".
                list = (List<XYComZanListInfo>) response.getResultData();
                if (list != null && list.size() > 0) {
                    if (3 <= list.size()) {
                        iv_head1.setVisibility(View.VISIBLE);
                        iv_head2.setVisibility(View.VISIBLE);
                        iv_head3.setVisibility(View.VISIBLE);
                        ImageLoaderUtil.load(this, iv_head1, list.get(0).head_img, R.drawable.m_head_bg);
                        ImageLoaderUtil.load(this, iv_head2, list.get(1).head_img, R.drawable.m_head_bg);
                        ImageLoaderUtil.load(this, iv_head3, list.get(2).head_img, R.drawable.m_head_bg);
                    } else if (2 == list.size()) {
                        iv_head1.setVisibility(View.VISIBLE);
                        iv_head2.setVisibility(View.VISIBLE);
                        ImageLoaderUtil.load(this, iv_head1, list.get(0).head_img, R.drawable.m_head_bg);
                        ImageLoaderUtil.load(this, iv_head2, list.get(1).head_img, R.drawable.m_head_bg);
                    } else {
                        iv_head1.setVisibility(View.VISIBLE);
                        ImageLoaderUtil.load(this, iv_head1, list.get(0).head_img, R.drawable.m_head_bg);
                    }
                    // The count is the list size, so it can be at most the 999 requested.
                    tv_zan_count.setText(list.size() + "人赞过>");
                } else {
                    tv_zan_count.setText("暂时没有人赞过 >");
                }
            } else if (13016 == request.getActionId()) {
                if (response.getResultData() != null) {
                    // Unlike the 9008 branch, status 0 here shows the followed style.
                    int status = (int) response.getResultData();
                    if (status == 0) {
                        tv_guanzhu.setTextColor(getResources().getColor(R.color.b98));
                        tv_guanzhu.setText("已关注");
                        tv_guanzhu.setBackgroundResource(R.drawable.shape_recatle_cirlce_gray_000);
                    } else {
                        tv_guanzhu.setTextColor(getResources().getColor(R.color.white));
                        tv_guanzhu.setText("+关注");
                        tv_guanzhu.setBackgroundResource(R.drawable.shape_recatle_cirlce_df3031);
                    }
                }
            }
        } else {
            if (14006 == request.getActionId()) {
                // The page only goes back above 1, so a failed first page stays at 1. loadMoreFail
                // lets the user retry that page.
                if (mPage > 1) {
                    mPage--;
                }
                mAdapter.loadMoreFail();
            }
            // Every failed action, not just 14006, shows the server's description.
            show(response.getResultDesc());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confrim_btn:
                // The send row is hidden and the keyboard closed before reading the text. Clearing
                // et_video afterwards also empties et_input_message through the watcher.
                ll_send.setVisibility(View.GONE);
                KeyBoardUtils.closeKeybord(XYHeadLComDetailActivity.this, et_video);
                pinglun = et_input_message.getText().toString();
                commitPinglun(pinglun);
                et_video.clearFocus();
                et_video.setText("");
                et_input_message.clearFocus();
                break;
            case R.id.tv_zan:
                // Only a like is sent from here; while is_liked is true a tap does nothing.
                if (!is_liked) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("comment_id", Integer.toString(xyHeadLineCommentInfo.getComment_id()));
                    processNetAction(XYHeadLineProcessor.getInstance(), 14009, map);
                }
                break;
            case R.id.tv_guanzhu:
                HashMap<String, String> map = new HashMap<>();
                // The follow request sends the header author's user_id under the key "parent_id"
                // to 13016 through the user processor.
                map.put("parent_id", Integer.toString(xyHeadLineCommentInfo.getUser_id()));
                processNetAction(XYUserProcessor.getInstance(), 13016, map);
                break;
        }
    }

    /**
     * 提交评论
     *
     * @param comment 评论内容
     */
    protected void commitPinglun(String comment) {
        // The dialog is shown only after the login check passes, just before the request is sent.
        if (Utils.isLogIn()) {
            createLoadingDialog(this, false, R.string.please_wait);
            showLoadingDialog();
            // parent_id is either the header comment or the reply last tapped, so one method
            // serves both levels.
            HashMap<String, String> params = new HashMap<>();
            params.put("news_id", String.valueOf(news_id));
            params.put("parent_id", String.valueOf(parent_id));
            params.put("comment", comment);
            processNetAction(XYHeadLineProcessor.getInstance(), 14011, params);
        } else {
            // When not logged in, nothing is sent. The input has already been cleared by onClick.
            JumpActivityUtil.goIntoLogInActivity(XYHeadLComDetailActivity.this);
        }
    }


    @Override
    public void onLoadMoreRequested() {
        // The page advances before the request is sent. A failed response steps mPage back.
        mPage++;
        HashMap<String, String> map = new HashMap<>();
        map.put("news_id", Integer.toString(news_id));
        // Paging always uses the header comment's id rather than parent_id, so a pending reply
        // target does not change which replies load.
        map.put("parent_id", Integer.toString(xyHeadLineCommentInfo.getComment_id()));
        map.put("page", Integer.toString(mPage));
        map.put("pagecount", Integer.toString(mPagecount));
        processNetAction(XYHeadLineProcessor.getInstance(), 14006, map);
    }

    //重写dispatchTouchEvent
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Checked on each ACTION_DOWN before normal dispatch. The touch is still passed on through
        // super in every case.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns true only when an EditText has focus and the touch falls outside its region; a null
     * or non-EditText focus returns false.
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if ((v != null) && (v instanceof EditText)) {
            // The region runs from the field's window position across the full display width and
            // down 1300 px below the field's bottom. For example, a field at y 1700 and 100 high
            // keeps the keyboard for touches with y between 1700 and 3100, while a touch at y 500
            // hides it.
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
            int width = windowManager.getDefaultDisplay().getWidth();
            int left = l[0];
            int top = l[1];
            int bottom = top + v.getHeight() + 1300;
            int right = left + width;
            // 点击EditText的事件，忽略它。（点击这个框是不关闭键盘的）
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        // 如果焦点不是EditText则忽略，这个发生在视图刚绘制完，第一个焦点不在EditText上，和用户用轨迹球选择其他的焦点
        return false;
    }

    /**
     * 获取InputMethodManager，隐藏软键盘
     *
     * @param token
     */
    private void hideKeyboard(IBinder token) {
        // A null token does nothing. Otherwise the keyboard is hidden and the placeholder bar
        // replaces the send row.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
            ll_send.setVisibility(View.GONE);
            ll.setVisibility(View.VISIBLE);
        }
    }

}
