/*
 * Shows one news item's comments page by page and lets the user post, like and delete comments,
 * open a comment's detail screen, or open its author's profile. initViews builds the adapter over
 * the shared list, and initData reads the intent extras and requests page 1. Results of
 * processNetAction calls return through onProcessUiResult, which branches on the action id; delete
 * instead handles its own callback. Paging lives in page and pagecount: refresh clears the list
 * and resets page to 1, load-more increments page first, and a failed later page rolls it back.
 * mCommentCount drives the header text and is adjusted locally rather than reloaded.
 */
package com.lorrera.xiyouji.ui.headline;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.raltero.framework.http.CallBack;
import cn.raltero.framework.net.Request;
import cn.raltero.framework.net.Response;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.adapter.MyLinearLayoutManager;
import com.lorrera.xiyouji.adapter.XYHeadLineCommentAdapter;
import com.lorrera.xiyouji.api.API;
import com.lorrera.xiyouji.base.BaseActivity;
import com.lorrera.xiyouji.base.baseAppCallback;
import com.lorrera.xiyouji.logic.XYHeadLineProcessor;
import com.lorrera.xiyouji.model.XYHeadLineCommentInfo;
import com.lorrera.xiyouji.ui.user.XYPersonInformationActivity;
import com.lorrera.xiyouji.utils.JumpActivityUtil;
import com.lorrera.xiyouji.utils.KeyBoardUtils;
import com.lorrera.xiyouji.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Description：资讯评论列表页面
 */

public class XYHeadLineDiscussActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private XYHeadLineCommentAdapter adapter;
    /**
     * Page of the latest fetch, starting at 1; after a failed load-more it is decremented, so the
     * next load-more asks for the same page again.
     */
    private int page = 1;
    /**
     * Read from the intent; 2 opens the screen with the send bar already shown and focused.
     */
    private int type = 0;
    /**
     * Page size sent with every fetch; a reply shorter than this ends load-more.
     */
    private int pagecount = 10;
    /**
     * The adapter is built over this same instance, so it is only changed in place (addAll, add,
     * remove, clear) and never reassigned.
     */
    private List<XYHeadLineCommentInfo> list = new ArrayList<>();
    /**
     * Holds the latest fetched page only so its size can be compared with pagecount.
     */
    private List<XYHeadLineCommentInfo> tmp = new ArrayList<>();
    private int news_id;
    private int is_like;
    /**
     * Sent with every fetch and post; 0 when the intent does not supply it.
     */
    private int parent_id;
    private EditText et_news;
    private LinearLayout ll_send;
    private LinearLayout ll;
    private TextView iv_back;
    private TextView tv_send;
    private EditText etInputContent;
    private TextView tv_name;
    private String pinglun;
    /**
     * Seeded from the intent and then moved by one per successful post or delete; it is never
     * recounted from the server.
     */
    private int mCommentCount = 0;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_news_discuss);
        ll = findViewById(R.id.ll);
        tv_name = findViewById(R.id.tv_name);
        ll_send = (LinearLayout) findViewById(R.id.ll_send);
        etInputContent = (EditText) findViewById(R.id.et_input_content);
        et_news = findViewById(R.id.et_news);
        tv_send = (TextView) findViewById(R.id.tv_send);
        iv_back = findViewById(R.id.iv_back);
        tv_send.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        recyclerView = findViewById(R.id.recycleview);
        swipeRefreshLayout = findViewById(R.id.refresh);
        swipeRefreshLayout.setOnRefreshListener(this);
        MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter wraps list itself, so changes to list appear after notifyDataSetChanged.
        adapter = new XYHeadLineCommentAdapter(R.layout.item_news_discuss, list);
        adapter.openLoadAnimation();
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, recyclerView);
        // et_news acts only as a trigger. Gaining focus swaps bar ll for send bar ll_send and
        // moves focus and the keyboard to etInputContent, the field tv_send reads from.
        et_news.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    ll.setVisibility(View.GONE);
                    ll_send.setVisibility(View.VISIBLE);
                    etInputContent.setFocusable(true);
                    etInputContent.setFocusableInTouchMode(true);
                    etInputContent.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The keyboard is toggled only when the input method reports active; otherwise
                    // the send bar is shown without it.
                    if (imm.isActive()) {
                        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                } else {
                    ll_send.setVisibility(View.GONE);
                    ll.setVisibility(View.VISIBLE);
                }
            }
        });
        et_news.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirrors every edit of et_news into etInputContent, so clearing et_news also
                // clears the send field.
                etInputContent.setText(s.toString());
            }
        });

    }


    @Override
    protected void initEvents() {
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            // The row is read by the position at click time. The delete result later removes that
            // same comment from list, which the adapter was built from.
            XYHeadLineCommentInfo info = list.get(position);
            int id = view.getId();
            if (id == R.id.tv_delete) {
                // The delete request is sent only from onSuccess of the confirmation popup;
                // onError is empty, so that path leaves the list unchanged.
                showPopWindow("确认", "确认删除该评论?", new baseAppCallback() {
                    @Override
                    public void onSuccess() {
                        showLoadingDialog(XYHeadLineDiscussActivity.this, false);
                        // Enqueued directly rather than through processNetAction, so its result
                        // arrives in this callback, not in onProcessUiResult.
                        API.NEWS_API.delComment(info.getComment_id()).enqueue(new CallBack<XYHeadLineCommentInfo>() {
                            @Override
                            public void success(XYHeadLineCommentInfo responseInfo) {
                                dismissLoadingDialog();
                                show("删除成功");
                                // Removed by object rather than by index, so the correct row goes
                                // even if rows shifted while the request was in flight.
                                list.remove(info);
                                adapter1.notifyDataSetChanged();
                                // Lowered only after the server confirms, e.g. a header of 5
                                // becomes 4.
                                mCommentCount--;
                                tv_name.setText(mCommentCount + " 条评论");
                            }

                            @Override
                            public void fail(int code, String desc) {
                                dismissLoadingDialog();
                                show(desc);
                            }
                        });
                    }

                    @Override
                    public void onError(int resultCode, String resultDesc) {

                    }
                });
            }
        });
        adapter.setOnItemZanListener(new XYHeadLineCommentAdapter.OnItemZanListener() {
            @Override
            public void onItemZan(View view, int position) {
                HashMap<String, String> params = new HashMap<>();
                params.put("comment_id", Integer.toString(list.get(position).getComment_id()));
                // The 14009 result is matched back to its row through the comment_id sent here.
                processNetAction(XYHeadLineProcessor.getInstance(), 14009, params);
            }
        });
        adapter.setOnItemLoadListener(new XYHeadLineCommentAdapter.OnItemLoadListener() {
            @Override
            public void onItemLoad(View view, int position) {
                // Tapping a row and tapping reply both open the detail screen with the same
                // news_id and the selected comment.
                Intent intent = new Intent(XYHeadLineDiscussActivity.this, XYHeadLComDetailActivity.class);
                intent.putExtra("news_id", news_id);
                intent.putExtra("info", list.get(position));
                startActivity(intent);
            }
        });
        adapter.setOnItemReplyListener(new XYHeadLineCommentAdapter.OnReplyItemListener() {
            @Override
            public void onItemReply(View view, int position) {
                Intent intent = new Intent(XYHeadLineDiscussActivity.this, XYHeadLComDetailActivity.class);
                intent.putExtra("news_id", news_id);
                intent.putExtra("info", list.get(position));
                startActivity(intent);
            }
        });
        adapter.setOnPersonDeatailListener(new XYHeadLineCommentAdapter.OnPersonDetailListener() {
            @Override
            public void onPersonDetail(View view, int position) {
                // Opens the author of the tapped comment, identified by that row's user_id.
                Intent intent = new Intent(XYHeadLineDiscussActivity.this, XYPersonInformationActivity.class);
                intent.putExtra("type", 2);
                intent.putExtra("user_id", list.get(position).user_id);
                startActivity(intent);
            }
        });
    }


    @Override
    protected void initData() {
        if (getIntent() != null) {
            // Missing extras default to 0, and the fetch below is still sent with those values.
            news_id = getIntent().getIntExtra("news_id", 0);
            parent_id = getIntent().getIntExtra("parent_id", 0);
            type = getIntent().getIntExtra("type", 0);
            mCommentCount = getIntent().getIntExtra("mCommentCount", 0);
            tv_name.setText(mCommentCount + " 条评论");
        }
        // Same steps as et_news gaining focus, so type 2 opens with the send bar up and the
        // keyboard raised.
        if (2 == type) {
            ll.setVisibility(View.GONE);
            ll_send.setVisibility(View.VISIBLE);
            etInputContent.setFocusable(true);
            etInputContent.setFocusableInTouchMode(true);
            etInputContent.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("news_id", Integer.toString(news_id));
        params.put("parent_id", Integer.toString(parent_id));
        params.put("page", Integer.toString(page));
        params.put("pagecount", Integer.toString(pagecount));
        // page is still 1 here, so this is the first page.
        processNetAction(XYHeadLineProcessor.getInstance(), 14006, params);
    }

    @Override
    protected void onProcessUiResult(final Request request, final Response response) {
        super.onProcessUiResult(request, response);
        // Dismissed on every result, including fetches that never showed a dialog.
        dismissLoadingDialog();
        // A result code of 0 counts as success; any other code shows the description and, for a
        // fetch, undoes the page step.
        if (0 == response.getResultCode()) {
            if (14006 == request.getActionId()) {
                if (response.getResultData() != null) {
                    // Unchecked cast: the processor's result for action 14006 is relied on to be a
                    // list of comment info.
                    tmp = (List) response.getResultData();
                    list.addAll(tmp);
                    adapter.notifyDataSetChanged();
                    swipeRefreshLayout.setRefreshing(false);
                    // loadMoreComplete stops the current spinner. A short page then marks the end:
                    // with pagecount 10, a reply of 10 rows keeps load-more open, while 7 rows
                    // close it.
                    adapter.loadMoreComplete();
                    if (tmp.size() < pagecount) {
                        adapter.loadMoreEnd();
                    }
                } else {
                    // A null page is treated as no more data.
                    adapter.notifyDataSetChanged();
                    swipeRefreshLayout.setRefreshing(false);
                    adapter.loadMoreEnd();
                }
            } else if (14009 == request.getActionId()) {
                if (response.getResultData() != null) {
                    // For action 14009 the result is the comment's new like count.
                    int like_count = (Integer) response.getResultData();
                    for (XYHeadLineCommentInfo info : list) {
                        // The comment id is read back from the request's own params map, where it
                        // was stored as a string, hence the string comparison; every row with that
                        // id gets the new count.
                        if (String.valueOf(info.getComment_id()).equals(((HashMap) request.getData()).get("comment_id"))) {
                            info.like_id = String.valueOf(1);
                            info.setLike_count(like_count);
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            } else if (14011 == request.getActionId()) {
                if (response.getResultData() != null) {
                    XYHeadLineCommentInfo info = (XYHeadLineCommentInfo) response.getResultData();
                    // The new comment is put at the top and the list scrolls there, so it is
                    // visible at once.
                    list.add(0, info);
                    adapter.notifyDataSetChanged();
                    recyclerView.scrollToPosition(0);
                    mCommentCount++;
                    tv_name.setText(mCommentCount + " 条评论");
                }
            }
        } else {
            show(response.getResultDesc());
            if (14006 == request.getActionId()) {
                swipeRefreshLayout.setRefreshing(false);
                // Only later pages roll back: a failed first fetch leaves page at 1, and a failed
                // page 3 returns page to 2, so the next load-more retries page 3.
                if (page > 1) {
                    page--;
                    adapter.loadMoreFail();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public void onRefresh() {
        // The list is emptied first so the new page 1 is not appended after the old rows. The
        // load-more state and footers are reset before the request.
        list.clear();
        adapter.notifyDataSetChanged();
        adapter.loadMoreComplete();
        page = 1;
        adapter.removeAllFooterView();
        adapter.openLoadAnimation();
        HashMap<String, String> params = new HashMap<>();
        params.put("news_id", Integer.toString(news_id));
        params.put("parent_id", Integer.toString(parent_id));
        params.put("page", Integer.toString(page));
        params.put("pagecount", Integer.toString(pagecount));
        processNetAction(XYHeadLineProcessor.getInstance(), 14006, params);
    }


    @Override
    public void onLoadMoreRequested() {
        // Incremented before sending; onProcessUiResult decrements it if this fetch fails.
        page++;
        HashMap<String, String> params = new HashMap<>();
        params.put("news_id", Integer.toString(news_id));
        params.put("parent_id", Integer.toString(parent_id));
        params.put("page", Integer.toString(page));
        params.put("pagecount", Integer.toString(pagecount));
        processNetAction(XYHeadLineProcessor.getInstance(), 14006, params);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_back) {
            finish();

        } else if (i == R.id.tv_send) {
            ll_send.setVisibility(View.GONE);
            KeyBoardUtils.closeKeybord(XYHeadLineDiscussActivity.this, et_news);
            // The text is read from etInputContent before et_news is cleared below, since that
            // clear empties etInputContent through the text watcher.
            pinglun = etInputContent.getText().toString();
            commitPinglun(pinglun);
            et_news.clearFocus();
            et_news.setText("");
            etInputContent.clearFocus();
        }
    }

    /**
     * Posts content under news_id and parent_id when logged in; otherwise it only opens login and
     * nothing is sent.
     */
    protected void commitPinglun(String content) {
        if (Utils.isLogIn()) {
            // The dialog is closed in onProcessUiResult when the 14011 result arrives.
            createLoadingDialog(XYHeadLineDiscussActivity.this, false, R.string.please_wait);
            showLoadingDialog();
            HashMap<String, String> params = new HashMap<>();
            params.put("news_id", String.valueOf(news_id));
            params.put("parent_id", String.valueOf(parent_id));
            params.put("comment", content);
            processNetAction(XYHeadLineProcessor.getInstance(), 14011, params);
        } else {
            JumpActivityUtil.goIntoLogInActivity(XYHeadLineDiscussActivity.this);
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Checked only on ACTION_DOWN, and the event is always passed on, so a tap still reaches
        // its target after the keyboard is hidden.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 判定是否需要隐藏
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        // Only a focused EditText can cause hiding; any other focused view, or none, keeps the
        // keyboard.
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            // The zone counted as the field runs from its left edge across one display width, and
            // from its top to 1300 px below its bottom. A field at y 1000 with height 50 covers y
            // 1000 to 2350, and a touch outside that hides the keyboard.
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight() + 1300,
                    right = left
                            + ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
                // 点击EditText的事件，忽略它。
                return false;
            } else {
                return true;
            }
        }
        // 如果焦点不是EditText则忽略
        return false;
    }

    /**
     * 获取InputMethodManager，隐藏软键盘
     */
    private void hideKeyboard(IBinder token) {
        // A null token does nothing; otherwise the send bar is also swapped back for bar ll.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
            ll_send.setVisibility(View.GONE);
            ll.setVisibility(View.VISIBLE);
        }
    }
}
