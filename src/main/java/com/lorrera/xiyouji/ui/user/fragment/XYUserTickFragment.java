/*
 * Shows a paged list of XYMyIdeaInfo items loaded with action 13007, with a compose bar that posts
 * new text with action 13008 and appends the item the server returns. Pull-down raises mPage and
 * re-runs initData. onProcessUiResult clears list when the response is for page "1", then puts
 * each batch at the head. Focusing et_video swaps ll for ll_send and copies each edit into
 * et_input_message, which the confirm button reads and submits. The fragment also checks where a
 * touch lands to decide when to hide the soft keyboard.
 */
package com.lorrera.xiyouji.ui.user.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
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
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.raltero.framework.net.Request;
import cn.raltero.framework.net.Response;

import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.adapter.XYNewUserTickAdapter;
import com.lorrera.xiyouji.base.BaseFragment;
import com.lorrera.xiyouji.logic.XYUserProcessor;
import com.lorrera.xiyouji.model.XYMyIdeaInfo;
import com.lorrera.xiyouji.utils.KeyBoardUtils;
import com.lorrera.xiyouji.view.XCPullToLoadMoreListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("ValidFragment")
public class XYUserTickFragment extends BaseFragment implements View.OnClickListener {

    private XCPullToLoadMoreListView msgListView;
    private XYNewUserTickAdapter matchListAdapter;
    private ListView mListView;
    /**
     * Shared by reference with matchListAdapter, so every change to it is followed by
     * notifyDataSetChanged to keep the rows in step.
     */
    private List<XYMyIdeaInfo> list = new ArrayList<>();
    /**
     * Page number sent with the next 13007 request: starts at 1, goes up by one on each pull-down,
     * and steps back, never below 1, when a load fails.
     */
    private int mPage = 1;
    private int mPagecount = 5;
    private int order_status = -1;
    private int mCannalPosition = -1;
    /**
     * Holds the last text submitted through confrim_btn.
     */
    private String pinglun = null;
    String mCateId;
    String mCateName;
    private PopupWindow popupWindow;
    private TextView iv_close;
    private EditText et_video;
    private EditText et_input_message;
    private Button confrim_btn;
    private LinearLayout ll;
    private LinearLayout ll_send;
    private ImageView iv_empty;

    /**
     * Both values go into the arguments bundle under extra_data1 and extra_data2, so they are kept
     * if the system recreates the fragment.
     */
    public static XYUserTickFragment newInstance(String cateId, String cateName) {
        XYUserTickFragment fragment = new XYUserTickFragment();
        Bundle bundle = new Bundle();
        bundle.putString("extra_data1", cateId);
        bundle.putString("extra_data2", cateName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initViews() {
        mView = View.inflate(getActivity(), R.layout.fragment_user_tick, null);
        iv_empty = (ImageView) findViewById(R.id.iv_empty);
        iv_close = (TextView) findViewById(R.id.iv_close);
        iv_close.setOnClickListener(this);
        msgListView = (XCPullToLoadMoreListView) findViewById(R.id.msg_list_view);
        // Pull-down reuses initData after raising mPage, so each gesture asks for the next page;
        // the rows arrive later through onProcessUiResult.
        msgListView.setOnRefreshListener(new XCPullToLoadMoreListView.OnRefreshListener() {

            @Override
            public void onPullDownLoadMore() {
                mPage += 1;
                initData();
            }
        });
        mListView = msgListView.getListView();
        matchListAdapter = new XYNewUserTickAdapter(getActivity(), list);
        mListView.setDividerHeight(0);
        mListView.setAdapter(matchListAdapter);
        et_video = findViewById(R.id.et_video);
        et_input_message = findViewById(R.id.et_input_message);
        confrim_btn = findViewById(R.id.confrim_btn);
        ll = findViewById(R.id.ll);
        ll_send = findViewById(R.id.ll_send);
        confrim_btn.setOnClickListener(this);
        // Gaining focus hides ll, shows ll_send, moves focus to et_input_message and toggles the
        // keyboard; losing focus swaps the two bars back.
        et_video.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    ll.setVisibility(View.GONE);
                    ll_send.setVisibility(View.VISIBLE);
                    et_input_message.setFocusable(true);
                    et_input_message.setFocusableInTouchMode(true);
                    et_input_message.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The keyboard is toggled only when the input method manager reports itself
                    // active.
                    if (imm.isActive()) {
                        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                } else {
                    ll_send.setVisibility(View.GONE);
                    ll.setVisibility(View.VISIBLE);
                }
            }
        });
        // The copy runs one way: text typed straight into et_input_message is not copied back into
        // et_video.
        et_video.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                //同步到发送栏的输入框
                et_input_message.setText(s.toString());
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
    protected void initData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(mPage));
        // pagecount is sent as a fixed 20 per page.
        map.put("pagecount", String.valueOf(20));
        processNetAction(XYUserProcessor.getInstance(), 13007, map);
    }

    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);
        // Runs for every result, which also closes the dialog that commitPinglun opens.
        dismissLoadingDialog();
        if (response.getResultCode() == 0) {
            if (13007 == request.getActionId()) {
                if (response.getResultData() != null) {
                    // The page number is read back from the request map to tell which page this
                    // response belongs to; only page "1" starts from an empty list.
                    String page = (String) ((HashMap) request.getData()).get("page");
                    List<XYMyIdeaInfo> list1 = (List<XYMyIdeaInfo>) response.getResultData();
                    if ("1".equals(page)) {
                        list.clear();
                    }
                    //逐条插到列表头部
                    for (int i = 0; i < list1.size(); i++) {
                        list.add(0, list1.get(i));
                    }
                    matchListAdapter.notifyDataSetChanged();
                    msgListView.onRefreshComplete();
                    // The empty-state image shows only when no rows remain after the merge.
                    if (list != null && list.size() > 0) {
                        iv_empty.setVisibility(View.GONE);
                    } else {
                        iv_empty.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A null payload leaves the rows as they are but still stops the refresh
                    // indicator and rechecks the empty image.
                    msgListView.onRefreshComplete();
                    if (list != null && list.size() > 0) {
                        iv_empty.setVisibility(View.GONE);
                    } else {
                        iv_empty.setVisibility(View.VISIBLE);
                    }
                }
            } else if (13008 == request.getActionId() && response.getResultData() != null) {
                XYMyIdeaInfo info = (XYMyIdeaInfo) response.getResultData();
                list.add(info);
                matchListAdapter.notifyDataSetChanged();
                mListView.setSelection(list.size() - 1);
            }
        } else {
            // Any non-zero result code shows the server's description. A failed page load also
            // ends the refresh indicator and steps the page counter back.
            if (13007 == request.getActionId()) {
                msgListView.onRefreshComplete();
                // Example: a failure while mPage is 3 leaves it at 2; a failure at 1 leaves it at
                // 1.
                mPage = Math.max(1, mPage - 1);
            }
            show(response.getResultDesc());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.confrim_btn:
                // The message must be read before et_video.setText(""), because the watcher then
                // copies the empty text into et_input_message.
                ll_send.setVisibility(View.GONE);
                KeyBoardUtils.closeKeybord(getActivity(), et_video);
                XYUserTickFragment.this.pinglun = et_input_message.getText().toString();
                commitPinglun(XYUserTickFragment.this.pinglun);
                et_video.clearFocus();
                et_video.setText("");
                et_input_message.clearFocus();
                break;
            // Closing empties et_video, and through the watcher et_input_message as well, without
            // sending anything.
            case R.id.iv_close:
                ll_send.setVisibility(View.GONE);
                KeyBoardUtils.closeKeybord(getActivity(), et_video);
                et_video.setText("");
                break;
        }
    }

    /**
     * Opens a loading dialog and posts the text as feedback_des with feedback_type 1 under action
     * 13008; an empty text is sent as is, and onProcessUiResult closes the dialog.
     */
    protected void commitPinglun(String feedback_des) {
        createLoadingDialog(getActivity(), false, R.string.please_wait);
        showLoadingDialog();
        HashMap<String, String> map = new HashMap<>();
        map.put("feedback_type", String.valueOf(1));
        map.put("feedback_des", feedback_des);
        processNetAction(XYUserProcessor.getInstance(), 13008, map);
    }

    //按下时若触摸点在当前输入框区域之外则收起软键盘
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked; every event, whatever its action, is then passed on to the
        // activity's dispatchTouchEvent and its result returned.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getActivity().getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.getActivity().dispatchTouchEvent(ev);
    }

    //判断触摸点是否落在输入框区域之外
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        // A null focus or a focused view that is not an EditText returns false, so the keyboard is
        // left as it is.
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
            int deviceWidth = wm.getDefaultDisplay().getWidth();//屏幕宽度
            // The kept area runs from the field's left edge across one screen width, and from its
            // top to top plus height plus 1300, with exclusive bounds. Example: a field at top
            // 400, height 100 keeps the keyboard for a touch at y 1700 (bottom 1800) but hides it
            // at y 1900 or y 300.
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight() + 1300,
                    right = left + deviceWidth;
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    private void hideKeyboard(IBinder token) {
        // A null token does nothing; otherwise the keyboard is hidden and ll_send is hidden with
        // it.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
            ll_send.setVisibility(View.GONE);
        }
    }



    @Override
    protected void initEvents() {

    }
}
