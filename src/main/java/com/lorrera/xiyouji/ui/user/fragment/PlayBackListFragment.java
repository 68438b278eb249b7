/*
 * Shows a paged, pull-to-refresh list of one anchor's playbacks. newInstance stores the anchor id
 * in the arguments, and initViews builds the list and adapter, then starts an automatic pull-down.
 * The pull-down resets the page, clears the rows and calls requestData, which sends action 4011
 * through FollowProcessor. onProcessUiResult stops both refresh indicators, appends any non-empty
 * page and advances the page counter. Row taps hand the video path to the host activity through
 * CallBackValue, while taps on a row's "look" view go through sendMessageToActivity.
 */
package com.lorrera.xiyouji.ui.user.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.raltero.framework.adapter.CommonAdapter;
import cn.raltero.framework.adapter.ViewHolder;
import cn.raltero.framework.imagecache.ImageLoaderUtil;
import cn.raltero.framework.net.Request;
import cn.raltero.framework.net.Response;

import com.raltero.view.refresh.PullToRefreshBase;
import com.raltero.view.refresh.PullToRefreshListView;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.base.BaseFragment;
import com.lorrera.xiyouji.common.FusionConfig;
import com.lorrera.xiyouji.logic.FollowProcessor;
import com.lorrera.xiyouji.model.PlayBackInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlayBackListFragment extends BaseFragment{
    /**
     * Zero-based index of the next page to fetch. It goes up only after a non-empty page arrives,
     * so a failed or empty load asks for the same page again on the next pull-up.
     */
    private int mPage = 0;
    /**
     * Page size sent as "pagecount".
     */
    private int mPageCount = 20;
    private ListView mListView;
    private PlayBackAdapter mPlayBackAdapter;
    private ArrayList<PlayBackInfo> mPlayBackData;
    private String mAnchorId = "";
    private PullToRefreshListView mPullToRefreshListView;

    public static BaseFragment newInstance(String anchor_id){
        BaseFragment fragment = new PlayBackListFragment();
        Bundle bundle = new Bundle();
        // The "extra_data1" key must match the one read back in initViews.
        bundle.putString("extra_data1", anchor_id);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement CallBackValue; otherwise this cast throws
        // ClassCastException when the fragment attaches.
        callBackValue = (CallBackValue) getActivity();
    }
    //主页面通过此接口获得改视频数据
    public interface CallBackValue{
        public void SendMessageValue(String vedioPath);
    }
    CallBackValue callBackValue;
    @Override
    protected void initViews() {
        // Setup runs only while mView is null, so a later call on the same instance does not
        // rebuild the list or start another load.
        if(null == mView){
            mView = LayoutInflater.from(getActivity()).inflate(R.layout.common_refresh_list, null);
            mPullToRefreshListView = (PullToRefreshListView)findViewById(R.id.refresh_listview);
            mListView = mPullToRefreshListView.getRefreshableView();
            mListView.setSelector(R.color.transparent);
            mListView.setDivider(getResources().getDrawable(R.color.common_line));
            mListView.setDividerHeight(1);
            // Without arguments, the data list and adapter are never created and no load is
            // started.
            if(getArguments() != null){
                mAnchorId = getArguments().getString("extra_data1");
                mPlayBackData = new ArrayList<>();
                mPlayBackAdapter = new PlayBackAdapter(getActivity(),mPlayBackData,R.layout.playback_item);
                mListView.setAdapter(mPlayBackAdapter);
                mPullToRefreshListView.setPullLoadEnabled(true);
                mPullToRefreshListView.setPullRefreshEnabled(true);
                mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                    @Override
                    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                        // The page is reset and the old rows are cleared before requesting, so the
                        // first page lands in an empty list instead of being appended after stale
                        // rows.
                        mPage = 0;
                        if(mPlayBackData != null){
                            mPlayBackData.clear();
                        }
                        mPlayBackAdapter.notifyDataSetChanged();
                        setLastUpdateTime(refreshView);
                        requestData();
                    }

                    @Override
                    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                        // Pull-up reuses mPage, which already points one past the last page
                        // received; after pages 0 and 1 load, it asks for page 2.
                        requestData();

                    }
                });
                // Triggers the first load by running a pull-down refresh in code, which goes
                // through onPullDownToRefresh above.
                mPullToRefreshListView.doPullRefreshing(true, 100);
            }
        }
    }

    private void requestData(){
        Map<String,String> map = new HashMap<>();
        map.put("page", Integer.toString(mPage));
        map.put("pagecount",Integer.toString(mPageCount));
        map.put("user_id",mAnchorId);
        // 4011 is the action id that onProcessUiResult checks before treating the result as a page
        // of playbacks.
        processNetAction(FollowProcessor.getInstance(),4011,map);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvents() {
        // This relies on initViews having already set mListView; the click position indexes
        // straight into mPlayBackData.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                callBackValue.SendMessageValue(mPlayBackData.get(position).vedio_path);
            }
        });
    }

    @Override
    protected void onProcessUiResult(Request request,Response response) {
        super.onProcessUiResult(request, response);
        // Both indicators are stopped whichever gesture started the request and whatever the
        // result, so a failed load does not leave a spinner running.
        mPullToRefreshListView.onPullDownRefreshComplete();
        mPullToRefreshListView.onPullUpRefreshComplete();
        int resultCode = response.getResultCode();
        int actionId = request.getActionId();
        if(resultCode == 0 && 4011 == actionId){
            ArrayList<PlayBackInfo> playBackInfos = (ArrayList<PlayBackInfo>)response.getResultData();
            // An empty page leaves mPage and the list unchanged, which is how the end of the data
            // shows up.
            if(playBackInfos != null && playBackInfos.size() > 0){
                mPlayBackData.addAll(playBackInfos);
                mPage ++;
                mPlayBackAdapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * Binds each playback's title, description and cover, using FusionConfig to build the image
     * URL. Each "look" view carries its video path in the tag, so the single click handler below
     * can send the right path without a position lookup.
     */
    class PlayBackAdapter extends CommonAdapter<PlayBackInfo> implements View.OnClickListener{

        public PlayBackAdapter(Context context, List<PlayBackInfo> mData, int andviewid) {
            super(context, mData, andviewid);
        }

        @Override
        public void convert(ViewHolder helper, PlayBackInfo item, int position) {
            helper.setText(R.id.title,item.title);
            helper.setText(R.id.desc,item.desc);
            ImageView img = helper.getView(R.id.img);
            ImageLoaderUtil.load(getActivity(), img, FusionConfig.getImageUrl(item.backplay_img), R.drawable.m_head_bg);
            TextView look = helper.getView(R.id.look);
            look.setTag(item.vedio_path);
            look.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Code 1 with the video path goes to the activity through the base fragment,
            // separately from the CallBackValue route used for row taps.
            sendMessageToActivity(1,v.getTag());
        }
    }
}
