/*
 * Shows one comment and its replies. The header shows the parent comment's author, text, time,
 * like count and up to three liker avatars, and a paged list below it shows the replies. initData
 * reads the ids from the intent and starts two requests: detail through processor action 11009,
 * and the first reply page through the video API. onProcessUiResult sorts processor results by
 * action id, while the API callbacks change videolist and the adapter directly. Tapping et_video
 * swaps the bottom bar for a send bar whose text is posted as a reply to parent_id.
 */
package com.lorrera.xiyouji.ui.video;

import android.content.Context;
import android.content.Intent;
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
import android.widget.Toast;

import cn.raltero.framework.http.CallBack;
import cn.raltero.framework.imagecache.ImageLoaderUtil;
import cn.raltero.framework.net.Request;
import cn.raltero.framework.net.Response;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.api.API;
import com.lorrera.xiyouji.base.BaseActivity;
import com.lorrera.xiyouji.base.baseAppCallback;
import com.lorrera.xiyouji.common.view.CircleImageView;
import com.lorrera.xiyouji.logic.XYVideoProcessor;
import com.lorrera.xiyouji.model.XYCommentInfo;
import com.lorrera.xiyouji.ui.user.XYPersonInformationActivity;
import com.lorrera.xiyouji.ui.video.adpter.XYVideoCommetAdapter;
import com.lorrera.xiyouji.ui.video.adpter.XYVideoZanHeadAdapter;
import com.lorrera.xiyouji.ui.video.model.XYVideoCommentInfo;
import com.lorrera.xiyouji.utils.JumpActivityUtil;
import com.lorrera.xiyouji.utils.KeyBoardUtils;
import com.lorrera.xiyouji.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Description : 评论详情页
 */
public class XYVideoComDetailActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    private RecyclerView recyclerView;
    private View headview;
    private CircleImageView iv_head1, iv_head2, iv_head3;
    private TextView iv_close;
    private ImageView iv_head;
    private TextView tv_total, tv_user_name, tv_guanzhu, tv_des, tv_time, tv_zan_count, tv_zan;
    /**
     * Current reply page, starting at 1. onLoadMoreRequested increments it before each request,
     * and a failed request for a page above 1 decrements it again, so the next load-more retries
     * the same page.
     */
    private int mPage = 1;
    private int mPagecount = 5;
    private String pinglun = null;
    private EditText et_video;
    /**
     * Set from the intent, then overwritten by the reply and like handlers with the tapped row's
     * id. It is reset to 0 after a like or a posted reply succeeds, so it cannot be relied on for
     * paging.
     */
    private int comment_id = 0;
    /**
     * Backing list shared with the adapter. Every change to it is followed by
     * notifyDataSetChanged. Pages are appended to it and it is never cleared.
     */
    private List<XYVideoCommentInfo> videolist = new ArrayList<>();
    private XYVideoCommetAdapter xyVideoCommetAdapter;
    /**
     * Fixed once initData runs. It is the id that replies are posted under and that every reply
     * page is requested for.
     */
    private int parent_id = 0;
    private int vid = 0;
    private TextView tv_news_count;
    private EditText et_input_message;
    private Button confrim_btn;
    private LinearLayout ll, ll_send;
    /**
     * Local copy of the header's reply count, seeded from the 11009 result and incremented for
     * each reply posted here, so tv_total can update without refetching.
     */
    private int commont_count = 0;
    private XYCommentInfo info;
    private XYVideoZanHeadAdapter adapter;
    @Override
    protected void initViews() {
        setContentView(R.layout.activity_xyvideo_com_detail);
        recyclerView = (RecyclerView) findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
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
        // The header view added below makes adapter position 0 the header. For that reason the
        // reply, like and profile listeners read videolist at position - 1.
        xyVideoCommetAdapter = new XYVideoCommetAdapter(R.layout.item_xycommentlist, videolist);
        xyVideoCommetAdapter.openLoadAnimation();
        xyVideoCommetAdapter.addHeaderView(headview);
        recyclerView.setAdapter(xyVideoCommetAdapter);
        // Registers this activity as the load-more listener, so reaching the end of the list calls
        // onLoadMoreRequested.
        xyVideoCommetAdapter.setOnLoadMoreListener(this, recyclerView);
        et_video.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // et_video is only an entry point. On focus, ll is hidden, ll_send is shown, and
                // focus plus the soft keyboard move to et_input_message, which holds the text that
                // is actually sent.
                if (hasFocus) {
                    //获得焦点的操作
                    ll.setVisibility(View.GONE);
                    ll_send.setVisibility(View.VISIBLE);
                    et_input_message.setFocusable(true);
                    et_input_message.setFocusableInTouchMode(true);
                    et_input_message.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // toggleSoftInput flips the keyboard state rather than forcing it open, and it
                    // runs only while the input method manager reports itself active.
                    if (imm.isActive()) {
                        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,
                                InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                } else {
                    //失去焦点的操作
                    ll_send.setVisibility(View.GONE);
                    ll.setVisibility(View.VISIBLE);
                }

            }
        });
        et_video.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirrors whatever is typed in et_video into et_input_message. This keeps the two
                // fields in step, since onClick reads only et_input_message.
                et_input_message.setText(s.toString());
            }
        });
    }

    @Override
    protected void initEvents() {

        xyVideoCommetAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            XYVideoCommentInfo commentInfo = videolist.get(position);
            if (view.getId() == R.id.tv_delete) {
                // Deletion asks for confirmation first. Only the popup's onSuccess sends the
                // request, and onError does nothing.
                showPopWindow("确认", "确认删除该评论?", new baseAppCallback() {
                    @Override
                    public void onSuccess() {
                        showLoadingDialog(XYVideoComDetailActivity.this, false);
                        API.VIDEO_API.delComment(commentInfo.getComment_id()).enqueue(new CallBack<XYVideoCommentInfo>() {
                            @Override
                            public void success(XYVideoCommentInfo info) {
                                dismissLoadingDialog();
                                XYVideoComDetailActivity.this.show("删除成功");
                                // Removes the row by object rather than by index, so the captured
                                // commentInfo is removed even if the list shifted while the
                                // request was pending.
                                videolist.remove(commentInfo);
                                xyVideoCommetAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void fail(int code, String msg) {
                                dismissLoadingDialog();
                                XYVideoComDetailActivity.this.show(msg);
                            }
                        });
                    }

                    @Override
                    public void onError(int code, String msg) {

                    }
                });
            }
        });
        xyVideoCommetAdapter.setOnItemReplyListener(new XYVideoCommetAdapter.OnReplyItemListener() {
            @Override
            public void onItemReply(View view, int position) {
                KeyBoardUtils.openKeybord(XYVideoComDetailActivity.this, et_video);
                et_video.setFocusable(true);
                et_video.setFocusableInTouchMode(true);
                et_video.requestFocus();
                et_video.getText().toString();
                // Subtracts one from the adapter position to skip the header. For example, tapping
                // the first reply gives position 1, which reads videolist index 0.
                comment_id = videolist.get(position - 1).getComment_id();
                ll.setVisibility(View.GONE);
                ll_send.setVisibility(View.VISIBLE);
                et_input_message.setFocusable(true);
                et_input_message.setFocusableInTouchMode(true);
                et_input_message.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        });
        xyVideoCommetAdapter.setOnItemZanListener(new XYVideoCommetAdapter.OnZanItemListener() {
            @Override
            public void onItemZan(View view, int position) {


                // A positive like_id marks a reply the user already liked. Unliking is refused
                // with a toast, and only unliked rows reach the request.
                if (videolist.get(position - 1).like_id > 0) {
                    Toast.makeText(XYVideoComDetailActivity.this, "不允许取消点赞哦", Toast.LENGTH_SHORT).show();
                } else {
                    comment_id = videolist.get(position - 1).getComment_id();
                    HashMap<String, String> params = new HashMap<>();
                    params.put("comment_id", String.valueOf(comment_id));
                    // The adapter position travels inside the request params, so the 11008 branch
                    // of onProcessUiResult can find the same row when the result arrives.
                    params.put("position", String.valueOf(position));
                    processNetAction(XYVideoProcessor.getInstance(), 11008,
                            params);
                }
            }
        });
        xyVideoCommetAdapter.setOnPersonDeatailListener(new XYVideoCommetAdapter.OnPersonDetailListener() {
            @Override
            public void onPersonDetail(View view, int position) {
                Intent intent = new Intent(XYVideoComDetailActivity.this, XYPersonInformationActivity.class);
                intent.putExtra("type", 2);
                intent.putExtra("user_id", videolist.get(position - 1).user_id);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        if (null != getIntent()) {
            // Both comment_id and parent_id are read from the same "comment_id" extra. A missing
            // extra gives 0 for both ids.
            comment_id = getIntent().getIntExtra("comment_id", 0);
            parent_id = getIntent().getIntExtra("comment_id", 0);
            vid = getIntent().getIntExtra("vid", 0);
            HashMap<String, String> params = new HashMap<>();
            params.put("comment_id", String.valueOf(comment_id));
            // Action 11009 fetches the parent comment's detail for the header. The reply list is
            // requested separately below, with mPage reset to page 1.
            processNetAction(XYVideoProcessor.getInstance(), 11009,
                    params);
            mPage = 1;
            getParentCommentRequest(comment_id, mPage);
        }
    }

    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);
        // Runs for every processor result, including the like and detail actions that never showed
        // a dialog. A result code of 0 means success, and any other code shows the result
        // description.
        dismissLoadingDialog();
        if (0 == response.getResultCode()) {
            // For action 9008 the result is an integer: 0 paints tv_guanzhu black and any other
            // value paints it in the df3031 color.
            if (9008 == request.getActionId()) {
                if (null != response.getResultData()) {
                    if ((Integer) response.getResultData() == 0) {
                        tv_guanzhu.setTextColor(getResources().getColor(R.color.black));
                    } else {
                        tv_guanzhu.setTextColor(getResources().getColor(R.color.df3031));
                    }
                }
            } else if (11008 == request.getActionId()) {
                if (null != (response.getResultData())) {
                    boolean data = (Boolean) response.getResultData();
                    if (data) {
                        @SuppressWarnings(value = "unchecked")
                        HashMap<String, String> map = (HashMap<String, String>) request.getData();
                        String position = map.get("position");
                        // The stored position is an adapter position, so one is subtracted to
                        // reach the row. For example, position "3" marks videolist index 2 as
                        // liked and adds one to its like_count without refetching.
                        videolist.get(Integer.valueOf(position) - 1).like_id = 1;
                        videolist.get(Integer.valueOf(position) - 1).like_count += 1;
                        xyVideoCommetAdapter.notifyDataSetChanged();
                        comment_id = 0;
                    }
                }
            } else if (11009 == request.getActionId()) {
                if (null != response.getResultData()) {

                    //设置头部详情
                    info = (XYCommentInfo) response.getResultData();
                    tv_user_name.setText(info.getNick_name());
                    // Keeps the count for the 11005 branch, which increments it locally after each
                    // posted reply.
                    commont_count = info.comment_count;
                    if (info.comment_count == 0) {
                        tv_total.setText("暂无回复");
                    } else {
                        tv_total.setText(info.comment_count + "条评论");
                    }
                    tv_des.setText("" + info.comment);
                    tv_time.setText("" + info.create_time);
                    tv_zan.setText("" + info.like_count);
                    // A null or empty liker list shows the "no one has liked yet" text. Avatar
                    // views are only ever made visible here, never hidden.
                    if (info.list != null && info.list.size() > 0) {
                        // Three or more likers show three avatars, and two show two. A single liker
                        // shows only the first one, while the text below still gives the full list
                        // size.
                        if (3 <= info.list.size()) {
                            iv_head1.setVisibility(View.VISIBLE);
                            iv_head2.setVisibility(View.VISIBLE);
                            iv_head3.setVisibility(View.VISIBLE);
                            ImageLoaderUtil.load(this, iv_head1, info.list.get(0).head_img, R.drawable.m_head_bg);
                            ImageLoaderUtil.load(this, iv_head2, info.list.get(1).head_img, R.drawable.m_head_bg);
                            ImageLoaderUtil.load(this, iv_head3, info.list.get(2).head_img, R.drawable.m_head_bg);
                        } else if (2 == info.list.size()) {
                            iv_head1.setVisibility(View.VISIBLE);
                            iv_head2.setVisibility(View.VISIBLE);
                            ImageLoaderUtil.load(this, iv_head1, info.list.get(0).head_img, R.drawable.m_head_bg);
                            ImageLoaderUtil.load(this, iv_head2, info.list.get(1).head_img, R.drawable.m_head_bg);
                        } else {
                            iv_head1.setVisibility(View.VISIBLE);
                            ImageLoaderUtil.load(this, iv_head1, info.list.get(0).head_img, R.drawable.m_head_bg);
                        }
                        tv_zan_count.setText(info.list.size() + "人赞过" + ">");

                    } else {
                        tv_zan_count.setText("暂时没有人赞过" + ">");
                    }
                    ImageLoaderUtil.load(this, iv_head, info.head_img, R.drawable.m_head_bg);
                }
            } else if (11005 == request.getActionId()) {
                // The new reply is inserted at index 0, so it appears first. scrollToPosition(1)
                // targets that row, because position 0 is the header.
                XYVideoCommentInfo data = (XYVideoCommentInfo) response.getResultData();
                if (null != data) {
                    videolist.add(0, data);
                    xyVideoCommetAdapter.notifyDataSetChanged();
                    recyclerView.scrollToPosition(1);
                    comment_id = 0;
                    commont_count++;
                    // With commont_count already incremented, a parent that showed "暂无回复" switches
                    // to "1条评论" after the first reply.
                    tv_total.setText(commont_count + "条评论");
                }
            }
        } else {
            show(response.getResultDesc());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.confrim_btn:
                //评论接口
                ll_send.setVisibility(View.GONE);
                KeyBoardUtils.closeKeybord(XYVideoComDetailActivity.this, et_video);
                pinglun = et_input_message.getText().toString();
                commitPinglun(pinglun);
                et_video.clearFocus();
                // Clearing et_video also clears et_input_message, through the TextWatcher that
                // mirrors one into the other.
                et_video.setText("");
                et_input_message.clearFocus();
                break;
            default:
                break;
        }
    }

    protected void commitPinglun(String pinglun) {
        // The loading dialog is created and shown before the login check. The logged-out branch
        // dismisses it before opening the login screen.
        createLoadingDialog(this, false, R.string.please_wait);
        showLoadingDialog();
        if (Utils.isLogIn()) {
            HashMap<String, String> params = new HashMap<>();
            params.put("vid", String.valueOf(vid));
            // Replies are always posted under parent_id. The comment_id picked by the reply
            // listener is not sent.
            params.put("parent_id", String.valueOf(parent_id));
            params.put("comment", pinglun);
            processNetAction(XYVideoProcessor.getInstance(), 11005,
                    params);
        } else {
            dismissLoadingDialog();
            JumpActivityUtil.goIntoLogInActivity(this);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is advanced before the request. getParentCommentRequest rolls it back if the
        // request fails.
        mPage++;
        // comment_id is reset after a like or commit, so page by the parent comment
        getParentCommentRequest(parent_id, mPage);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Checks only on ACTION_DOWN, so a tap outside the focused field hides the keyboard once
        // per gesture. The event is always passed on to super afterwards.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev))
                hideKeyboard(v.getWindowToken());
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch falls outside a box
     * around it. Non-EditText focus and null focus both return false.
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if ((v != null) && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            WindowManager wm = (WindowManager) this
                    .getSystemService(Context.WINDOW_SERVICE);
            int screenWidth = wm.getDefaultDisplay().getWidth();
            // The box starts at the field's window position, spans one full screen width, and
            // reaches 1300 px below the field's bottom edge. For example, a field at y=800 that is
            // 100 px tall keeps touches between y=800 and y=2200 from hiding the keyboard, while a
            // touch at y=500 hides it.
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight() + 1300,
                    right = left + screenWidth;
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom)
                return false;
            else
                return true;
        }
        return false;
    }

    private void hideKeyboard(IBinder token) {
        // Without a window token there is nothing to hide from, so the bar swap is skipped as
        // well.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token,
                    InputMethodManager.HIDE_NOT_ALWAYS);
            // Restores the normal bottom bar, matching the focus-loss branch of et_video's
            // listener.
            ll_send.setVisibility(View.GONE);
            ll.setVisibility(View.VISIBLE);

        }
    }

    /**
     * The parameters shadow the fields of the same names. Here comment_id is the parent whose
     * replies are fetched, and mPage is the requested page. Each page asks for 20 rows.
     */
    public void getParentCommentRequest(int comment_id, int mPage) {
        API.VIDEO_API.getParentComment(comment_id, mPage, 20).enqueue(new CallBack<ArrayList<XYVideoCommentInfo>>() {
            @Override
            public void success(ArrayList<XYVideoCommentInfo> xyVideoCommentInfos) {
                // A non-empty page is appended and load-more is re-armed. A null or empty page
                // calls loadMoreEnd, which stops further load-more requests.
                if (null != xyVideoCommentInfos && xyVideoCommentInfos.size() > 0) {
                    videolist.addAll(xyVideoCommentInfos);
                    xyVideoCommetAdapter.notifyDataSetChanged();
                    xyVideoCommetAdapter.loadMoreComplete();
                } else {
                    xyVideoCommetAdapter.notifyDataSetChanged();
                    xyVideoCommetAdapter.loadMoreComplete();
                    xyVideoCommetAdapter.loadMoreEnd();
                }
            }

            @Override
            public void fail(int code, String msg) {
                XYVideoComDetailActivity.this.show(msg);
                // This check reads the mPage parameter (the page that failed), while the decrement
                // changes the field. A failed first page only shows the message and does not mark
                // load-more as failed.
                if (mPage > 1) {
                    XYVideoComDetailActivity.this.mPage--;
                    xyVideoCommetAdapter.loadMoreFail();
                }
            }
        });
    }

}
