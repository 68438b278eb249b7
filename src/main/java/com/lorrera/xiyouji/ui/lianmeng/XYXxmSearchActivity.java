/*
 * Loads categories through XYUserProcessor action 13024 and shows them in a three-column grid. The
 * first reply is kept as the full list, while keyword replies only replace what is shown. Replies
 * arrive in onProcessUiResult, which sets each category's is_check by comparing it with cateId. A
 * tap maps the shown item back to its index in the full list by cate_id before returning it, so
 * that index depends on the full list having loaded.
 */
package com.lorrera.xiyouji.ui.lianmeng;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import cn.raltero.framework.net.Request;
import cn.raltero.framework.net.Response;

import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.base.BaseActivity;
import com.lorrera.xiyouji.logic.XYUserProcessor;
import com.lorrera.xiyouji.ui.lianmeng.adpter.XYxxmSeachAdatper;
import com.lorrera.xiyouji.ui.video.model.VideoCateInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 戏盟分类搜索：all categories (13024) with the caller's current one ("cate_id") marked; a keyword
 * finds categories by name (13024 with "search"; an empty one is refused). A tap returns the
 * category's position among all of them as "position" (result code 0), which the caller's pager
 * turns to.
 */
public class XYXxmSearchActivity extends BaseActivity {

    private EditText etSearch;
    private XYxxmSeachAdatper adapter;
    /** Every category, in the caller's order; positions returned index this list. */
    private final List<VideoCateInfo> allList = new ArrayList<>();
    /** What is shown: all categories, or those the last keyword found. */
    private final List<VideoCateInfo> shownList = new ArrayList<>();
    private int cateId;
    /**
     * Tells the first, full reply apart from keyword replies; it turns true at the first search
     * and stays true.
     */
    private boolean searching = false;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_xyxxm_search);
        etSearch = findViewById(R.id.et_search);
        RecyclerView recyclerView = findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // The adapter holds shownList itself, so the reply handler refills that list in place and
        // calls notifyDataSetChanged rather than handing over a new list.
        adapter = new XYxxmSeachAdatper(R.layout.item_xxm_search, shownList);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initEvents() {
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_search).setOnClickListener(v -> search());
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            int chosen = shownList.get(position).getCate_id();
            // The index stays 0 when no category in the full list has the chosen cate_id.
            int index = 0;
            for (int i = 0; i < allList.size(); i++) {
                if (allList.get(i).getCate_id() == chosen) {
                    index = i;
                    break;
                }
            }
            Intent intent = new Intent();
            intent.putExtra("position", index);
            // The caller has to match on result code 0 to read the "position" extra.
            setResult(0, intent);
            finish();
        });
    }

    @Override
    protected void initData() {
        // Defaults to 0 when the extra is absent; then only a category whose cate_id is 0 would be
        // marked.
        cateId = getIntent().getIntExtra("cate_id", 0);
        // The first load sends an empty keyword while searching is still false, so its reply fills
        // the full list.
        request("");
    }

    void search() {
        // Trimmed, so a keyword of only spaces counts as empty and is refused before any request.
        String keyword = etSearch.getText().toString().trim();
        if (keyword.isEmpty()) {
            show("请输入搜索内容");
            return;
        }
        searching = true;
        request(keyword);
    }

    private void request(String keyword) {
        HashMap<String, String> params = new HashMap<>();
        params.put("search", keyword);
        // Page 1 with a page size of 999 asks for everything in one page; no later page is ever
        // requested.
        params.put("page", String.valueOf(1));
        params.put("pagecount", String.valueOf(999));
        processNetAction(XYUserProcessor.getInstance(), 13024, params);
    }

    @Override
    protected void onProcessUiResult(Request request, Response response) {
        // A non-zero result code shows the server's description and leaves both lists as they
        // were.
        super.onProcessUiResult(request, response);
        if (response.getResultCode() != 0) {
            show(response.getResultDesc());
            return;
        }
        if (13024 == request.getActionId()) {
            List<VideoCateInfo> list = (List<VideoCateInfo>) response.getResultData();
            // A null result counts as an empty list, which clears the shown grid.
            if (list == null) {
                list = new ArrayList<>();
            }
            for (VideoCateInfo info : list) {
                // E.g. with cateId 7, only the category whose cate_id is 7 gets is_check 1; all
                // others get 0.
                info.is_check = info.getCate_id() == cateId ? 1 : 0;
            }
            if (!searching) {
                allList.clear();
                allList.addAll(list);
            } else if (list.isEmpty()) {
                show("没有找到相关分类");
            }
            shownList.clear();
            shownList.addAll(list);
            adapter.notifyDataSetChanged();
        }
    }
}
