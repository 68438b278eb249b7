/*
 * Lists categories page by page, 20 per request, through action 12001 on XYLiveProcessor. The
 * search text can filter the list. onRefresh starts over from page 1 with the current search text,
 * and onLoadMoreRequested asks for the next page with the same text. Every response appends its
 * entries with a positive cate id to the adapter's list. Searches start on Enter or after typing
 * pauses, through a delayed Handler message. Tapping an entry returns its id and name with result
 * code 4 and closes the screen.
 */
package com.lorrera.xiyouji.ui.live;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.raltero.framework.net.Request;
import cn.raltero.framework.net.Response;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.adapter.XYCateListAdapter;
import com.lorrera.xiyouji.base.BaseActivity;
import com.lorrera.xiyouji.logic.XYLiveProcessor;
import com.lorrera.xiyouji.ui.video.model.VideoCateInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class XYChooseCateActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    private SwipeRefreshLayout refresh;
    private RecyclerView recyclerView;
    /**
     * The adapter's backing list. Pages are appended to it, and only onRefresh clears it.
     */
    private List<VideoCateInfo> list = new ArrayList<>();
    private XYCateListAdapter adapter;
    /**
     * Holds only the raw entries of the latest response; filtered entries are copied into list.
     */
    private List<VideoCateInfo> data = new ArrayList<>();
    /**
     * The page number starts at 1 and is shared by refresh and load-more. It is raised before each
     * load-more request and lowered again if that request fails.
     */
    private int mPage = 1;
    private long last_time;
    private TextView iv_back;
    private EditText et_earch;
    /**
     * Stays null until the first refresh, so initData sends a null "search" value. Load-more
     * reuses the text captured by the last refresh, not the current field text.
     */
    private String search = null;

    private final int RESULT_CODE = 4;


    @Override
    protected void initViews() {
        setContentView(R.layout.activity_choose_cate);
        refresh = (SwipeRefreshLayout) findViewById(R.id.refresh);
        iv_back = (TextView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        et_earch = (EditText) findViewById(R.id.et_search);
        recyclerView = (RecyclerView) findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new XYCateListAdapter(R.layout.item_troupe, list);
        recyclerView.setAdapter(adapter);
        refresh.setOnRefreshListener(this);
        adapter.setOnLoadMoreListener(this);

    }

    @Override
    protected void initEvents() {
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Marks only the tapped entry as checked before the screen closes.
                for (int i = 0; i < list.size(); i++) {
                    if (i == position) {
                        list.get(i).is_check = 1;

                    } else {
                        list.get(i).is_check = 0;
                    }
                }
                adapter.notifyDataSetChanged();

                Intent intent = new Intent();
                int cateid = list.get(position).getCate_id();
                String catename = list.get(position).getCate_name();
                intent.putExtra("cate_id", String.valueOf(cateid));
                intent.putExtra("cate_name", catename);
                // The result code is 4, not RESULT_OK, so the calling screen has to check for 4.
                setResult(RESULT_CODE, intent);
                finish();


            }
        });

        et_earch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter produces both a down and an up event. Acting only on ACTION_DOWN gives a
                // single refresh per press, and returning false lets the field handle the key as
                // well.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    //这里的if是为了判断当前的按键是否为键盘按下的事件，因为点击事件也会产生这个动作
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        //这里的话，无论是“完成”键还是“下一个”，都会隐藏软键盘。
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        onRefresh();
                    }
                }
                return false;
            }
        });
        et_earch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Debounces typing. Each edit records its time and posts message 1 after 550 ms,
                // and the handler refreshes only if more than 500 ms have passed since the last
                // edit. For edits at 0 and 300 ms, the check at 550 ms sees 250 ms and skips; the
                // check at 850 ms sees 550 ms and refreshes.
                lastTime = System.currentTimeMillis();
                handler.sendEmptyMessageDelayed(1, 500 + 50);
            }
        });
    }

    @Override
    protected void initData() {
        // Loads page 1 with no search text.
        last_time = System.currentTimeMillis();
        HashMap<String, String> netParams = new HashMap<String, String>();
        netParams.put("search", search);
        netParams.put("page", String.valueOf(mPage));
        netParams.put("pagecount", String.valueOf(20));
        processNetAction(XYLiveProcessor.getInstance(), 12001, netParams);

    }

    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);
        dismissLoadingDialog();
        if (response.getResultCode() == 0) {
            if (12001 == request.getActionId()) {
                if (12001 == request.getActionId()) {
                    data = (ArrayList<VideoCateInfo>) response.getResultData();
                    if (data != null) {
                        for (int i = 0; i < data.size(); i++) {
                            // Entries whose cate id is zero or negative are left out of the list.
                            if (data.get(i).getCate_id() > 0) {
                                list.add(data.get(i));
                            }
                        }
                        adapter.loadMoreComplete();
                        refresh.setRefreshing(false);
                        adapter.notifyDataSetChanged();

                    } else {
                        adapter.loadMoreComplete();
                        refresh.setRefreshing(false);
                        adapter.loadMoreEnd();
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    adapter.loadMoreComplete();
                    adapter.notifyDataSetChanged();
                }
            } else {
                adapter.loadMoreComplete();
            }
        } else {
            // Lowering the page number means the next load-more asks for the same page again; the
            // number never goes below 1.
            if (mPage > 1) {
                mPage--;
            }
            adapter.loadMoreFail();
            refresh.setRefreshing(false);
            show(response.getResultDesc());
        }
    }

    @Override
    public void onRefresh() {
        // Clears the list at once, so old entries disappear while the new request is still
        // pending.
        list.clear();
        adapter.notifyDataSetChanged();
        mPage = 1;
        last_time = System.currentTimeMillis();
        // The trimmed field text is stored so that later load-more requests use the same filter.
        search = et_earch.getText().toString().trim();
        HashMap<String, String> netParams = new HashMap<String, String>();
        netParams.put("search", search);
        netParams.put("page", String.valueOf(mPage));
        netParams.put("pagecount", String.valueOf(20));
        processNetAction(XYLiveProcessor.getInstance(), 12001, netParams);

    }

    @Override
    public void onLoadMoreRequested() {
        // The page number is raised before the request, and a failure lowers it again in
        // onProcessUiResult.
        mPage++;
        HashMap<String, String> netParams = new HashMap<String, String>();
        netParams.put("search", search);
        netParams.put("page", String.valueOf(mPage));
        netParams.put("pagecount", String.valueOf(20));
        processNetAction(XYLiveProcessor.getInstance(), 12001, netParams);

    }

    @Override
    public void onDestroy() {
        // Removes pending debounce messages so onRefresh cannot run after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * The time of the last edit, or of the last refresh started by the debounce. The handler
     * compares against it to decide whether typing has paused.
     */
    long lastTime = 0;
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                long currentTimeMillis = System.currentTimeMillis();
                // The refresh runs only if no newer edit reset lastTime within the last 500 ms.
                // Updating lastTime here stops any other pending message from refreshing again
                // right away.
                if (currentTimeMillis - lastTime > 500) {
                    lastTime = currentTimeMillis;
                    //请求网络
                    onRefresh();
                }

            }
        }
    };
}
