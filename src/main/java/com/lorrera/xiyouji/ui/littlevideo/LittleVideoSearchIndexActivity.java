/*
 * Shows a three-column grid of little-video search results for the keyword typed in the search
 * box, fetched one page at a time. Every new search (pull-to-refresh, the Enter key, or clicking
 * tv_search with text present) resets mPage to 1, clears dataList and requests again. Load-more
 * advances mPage first. getLittleVideoListRequest appends each response to dataList, which the
 * adapter shares, and rolls the page back on failure. initViews must run before initEvents and
 * initData, because both of those use the adapter it creates.
 */
package com.lorrera.xiyouji.ui.littlevideo;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.raltero.framework.http.CallBack;
import cn.raltero.framework.util.StringUtils;

import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.api.API;
import com.lorrera.xiyouji.base.BaseActivity;
import com.lorrera.xiyouji.ui.littlevideo.adpter.LittleVideoSearchIndexGridItemAdapter;
import com.lorrera.xiyouji.ui.littlevideo.model.LittleVideoInfo;

import java.util.ArrayList;
import java.util.List;

public class LittleVideoSearchIndexActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.rv_recyclerView)
    RecyclerView rvRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * One-based number of the most recently requested page; load-more raises it before the request
     * and a failed request lowers it again.
     */
    int mPage = 1;
    /**
     * Page size sent with every request; a response shorter than this is treated as the last page.
     */
    int mRows = 18;
    LittleVideoSearchIndexGridItemAdapter adapter = null;
    /**
     * The same list instance is handed to the adapter, so clear and addAll here change the grid
     * once notifyDataSetChanged runs.
     */
    List<LittleVideoInfo> dataList = new ArrayList<>();
    @Override
    protected void initViews() {
        setContentView(R.layout.little_video_search_index_activity);
        ButterKnife.bind(this);

        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        rvRecyclerView.setLayoutManager(layoutManager);
        adapter = new LittleVideoSearchIndexGridItemAdapter(this, dataList);
        adapter.openLoadAnimation();
        rvRecyclerView.setAdapter(adapter);
        // The empty layout shows whenever dataList is empty, both before the first response and
        // when a search returns nothing.
        adapter.setEmptyView(R.layout.empty_view, rvRecyclerView);
    }

    @Override
    protected void initEvents() {
        // The list is cleared before the request so that page 1 of the new results replaces the
        // old rows instead of being appended to them.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            mPage = 1;
            dataList.clear();
            adapter.notifyDataSetChanged();
            getLittleVideoListRequest(mPage);
        });
        // The page is advanced before the request; if the request fails, fail() steps it back so
        // the next load-more asks for the same page.
        adapter.setOnLoadMoreListener(() -> {
            mPage++;
            getLittleVideoListRequest(mPage);
        }, rvRecyclerView);


        adapter.setOnItemClickListener((adapter, view, position) -> {
            // position indexes dataList directly, which matches the grid because the adapter holds
            // the same list.
            LittleVideoDetailActivity.startActivity(this, dataList.get(position).getNews_id());
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Whitespace-only text counts as empty, matching onClick, which closes the screen
                // instead of searching in that case.
                if (!StringUtils.isEmpty(etSearch.getText().toString().trim())) {
                    tvSearch.setText("搜索");
                    tvSearch.setTextColor(getResources().getColor(R.color.red_pre));
                } else {
                    tvSearch.setText("取消");
                    tvSearch.setTextColor(getResources().getColor(R.color.b72));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            // Only a KeyEvent for Enter key-down starts a search; editor actions delivered with a
            // null event return false and are not handled here.
            if (event!=null&&KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN) {
                mPage = 1;
                dataList.clear();
                adapter.notifyDataSetChanged();
                getLittleVideoListRequest(mPage);
                return true;
            }
            return false;
        });
    }

    @Override
    protected void initData() {
        if (getIntent() != null) {
            // The initial request below uses this prefilled keyword; a missing extra yields null,
            // which leaves the box empty.
            String search = getIntent().getStringExtra("search");
            etSearch.setText(search);
        }
        getLittleVideoListRequest(mPage);
    }

    @OnClick({R.id.iv_back, R.id.tv_search})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_search:
                // With an empty trimmed keyword the button closes the screen rather than
                // searching.
                if(StringUtils.isEmpty(etSearch.getText().toString().trim())){
                    finish();
                }else {
                    mPage = 1;
                    dataList.clear();
                    adapter.notifyDataSetChanged();
                    getLittleVideoListRequest(mPage);
                }
                break;
        }
    }

    public void getLittleVideoListRequest(int page) {
        // The keyword is read at request time, so load-more pages use the box's current text, even
        // if it was edited after page 1 loaded.
        String keyword = etSearch.getText().toString().trim();
        API.LITTLE_VIDEO_API.littleVideoList(page, mRows, keyword, 0,2).enqueue(new CallBack<ArrayList<LittleVideoInfo>>() {
            @Override
            public void success(ArrayList<LittleVideoInfo> data) {
                swipeRefreshLayout.setRefreshing(false);
                // A null or empty response adds nothing but still refreshes the grid and ends the
                // current load-more state.
                if(null!=data&&data.size()>0) {
                    dataList.addAll(data);
                }
                adapter.notifyDataSetChanged();
                adapter.loadMoreComplete();

                // With mRows at 18, a page of 18 items keeps load-more enabled, while 17 items or
                // null disables it.
                if (null == data || data.size() < mRows) {
                    adapter.loadMoreEnd();
                }
            }

            @Override
            public void fail(int errCode, String errInfo) {
                swipeRefreshLayout.setRefreshing(false);
                adapter.loadMoreFail();
                // Only pages past the first are rolled back; for example, a failed page 3 returns
                // mPage to 2, and a failed page 1 stays at 1.
                if (page > 1) {
                    mPage--;
                }
                show(errInfo);
            }
        });
    }
}
