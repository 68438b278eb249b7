/*
 * Lets the user edit their news channels: the upper grid holds the user's channels, where a tap
 * picks one, and the lower grid holds the remaining channels. Both lists are loaded from
 * ShareUtils storage when more than one user channel is saved, and otherwise from action 14002.
 * The edit button toggles edit mode. While it is on, a tap moves a channel between the grids with
 * a short flying animation. Turning it off re-marks the selected channel, saves both lists as JSON
 * and, when the user is logged in, also sends the user list with action 14016. The chosen index
 * goes back to the caller as the "position" result extra.
 */
package com.lorrera.xiyouji.ui.headline;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.raltero.framework.net.Request;
import cn.raltero.framework.net.Response;

import com.google.gson.Gson;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.adapter.DragAdapter;
import com.lorrera.xiyouji.adapter.OtherAdapter;
import com.lorrera.xiyouji.base.BaseActivity;
import com.lorrera.xiyouji.common.view.DragGridView;
import com.lorrera.xiyouji.common.view.MyDragGridView;
import com.lorrera.xiyouji.db.ShareUtils;
import com.lorrera.xiyouji.logic.XYHeadLineProcessor;
import com.lorrera.xiyouji.model.XYChannelListInfo;
import com.lorrera.xiyouji.ui.MainActivity;
import com.lorrera.xiyouji.utils.ListDataSave;
import com.lorrera.xiyouji.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 栏目编辑页
 */

public class XYLabelActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener{
    /** 用户栏目的GRIDVIEW */
    private DragGridView mUserGv;
    /** 其它栏目的GRIDVIEW */
    private MyDragGridView mOtherGv;
    /** 用户栏目对应的适配器，可以拖动 */
    private DragAdapter mUserAdapter;
    /** 其它栏目对应的适配器 */
    private OtherAdapter mOtherAdapter;
    private TextView iv_back;
    private TextView ic_bianji,title,iv_live;
    private TextView iv_search;
    /** 用户栏目列表 */
    private ArrayList<XYChannelListInfo> mUserList = new ArrayList<>();
    private ArrayList<XYChannelListInfo> uploadlist = new ArrayList<>();
    /** 其它栏目列表 */
    private ArrayList<XYChannelListInfo> mOtherList = new ArrayList<>();
    ArrayList<XYChannelListInfo> list;
    /** 所有栏目列表 */
    private ArrayList<XYChannelListInfo> mAllList = new ArrayList<>();
    private Gson gson;
    /**
     * Time of the last accepted grid tap, used to ignore taps that come less than 500 ms after it.
     */
    private long lastTime = 0;
    /**
     * True while edit mode is on; grid taps move channels only in that mode.
     */
    private boolean isedit = false;
    private ShareUtils sha1Utils;
    ListDataSave dataSave;
    ListDataSave dataSave1;
    private HashMap hashMap;
    /**
     * Channel the caller was showing, or 0 when the intent has none. current_position is that
     * channel's index in the caller, and lastposition is the index returned as the result; it
     * starts equal to current_position.
     */
    private int channel_id = 0;
    private int current_position = 0;
    /**
     * User channel at current_position when the saved list was loaded. When edit mode ends,
     * whether it is still in the list decides how the selection is restored.
     */
    private XYChannelListInfo currentInfo;
    private int lastposition ;
    @Override
    protected void initViews() {
        setContentView(R.layout.activity_label);
        gson = new Gson();
        sha1Utils = new ShareUtils(this);
        iv_live = findViewById(R.id.iv_live);
        iv_search = findViewById(R.id.iv_search);
        dataSave = new ListDataSave(this, "label");
        dataSave1 = new ListDataSave(this, "label1");
        mUserGv = findViewById(R.id.userGridView);
        mOtherGv = findViewById(R.id.otherGridView);
        ic_bianji = findViewById(R.id.ic_bianji);
        title = findViewById(R.id.title);
        iv_back = findViewById(R.id.ic_back);
        title.setText("戏头条");
        ic_bianji.setOnClickListener(this);
        mUserGv.setOnItemClickListener(this);
        mOtherGv.setOnItemClickListener(this);
        iv_back.setOnClickListener(this);
        iv_live.setOnClickListener(this);
        iv_search.setOnClickListener(this);
        // Both lists are read from the same keys that the edit button writes them to, so an
        // earlier edit carries over to the next visit.
        mUserList = sha1Utils.getData("mUserList", "mUserstr");
        mOtherList = sha1Utils.getData("mOtherList", "mOtherstr");
    }

    @Override
    protected void initEvents() {

    }
    @Override
    protected void initData() {
        if (getIntent() != null){
            channel_id = getIntent().getIntExtra("channel_id",0);
            current_position = getIntent().getIntExtra("current_position",0);
            lastposition = current_position;
        }
        // With one saved channel or none, the lists are fetched from the server instead. isCheck 2
        // marks the channel matching channel_id and 1 marks every other channel.
        if (mUserList.size() > 1) {
            for (int i = 0; i < mUserList.size(); i++) {
                if (channel_id == mUserList.get(i).channel_id){
                    mUserList.get(i).isCheck = 2;
                }else {
                    mUserList.get(i).isCheck = 1;
                }
            }
            // current_position from the caller must be a valid index into the saved list, or get()
            // throws.
            currentInfo = mUserList.get(current_position);
            mUserAdapter = new DragAdapter(this, mUserList,true);
            mOtherAdapter = new OtherAdapter(this, mOtherList,false);
            mUserGv.setAdapter(mUserAdapter);
            mOtherGv.setAdapter(mOtherAdapter);
        } else {
            HashMap hashMap = new HashMap();
            processNetAction(XYHeadLineProcessor.getInstance(), 14002, hashMap);
        }
    }
    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);
        dismissLoadingDialog();
        if (response.getResultCode() == 0) {
            if (14002 == request.getActionId()) {
                // The reply map holds the user channels under "cates" and the rest under "cates1".
                // This path sets no selection and leaves currentInfo unset.
                HashMap map = (HashMap)response.getResultData();
                mOtherList = (ArrayList<XYChannelListInfo>) map.get("cates1");
                mUserList = (ArrayList<XYChannelListInfo>) map.get("cates");
                mUserAdapter = new DragAdapter(this, mUserList,true);
                mOtherAdapter = new OtherAdapter(this, mOtherList,false);
                mUserGv.setAdapter(mUserAdapter);
                mOtherGv.setAdapter(mOtherAdapter);
            }
            else if(14016 == request.getActionId()){
                String str = (String) response.getResultData();
            }
        } else {
            show(response.getResultDesc());
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ic_back:
                // Back hands lastposition to the caller as "position" with result code 0, so an
                // index re-chosen when edit mode ended is passed on.
                Intent intent = new Intent();
                intent.putExtra("position",lastposition);
                setResult(0,intent);
                this.finish();
                break;
            case R.id.iv_live:
                Intent intent14 = new Intent(this,MainActivity.class);
                intent14.putExtra("extra_data1",3);
                startActivity(intent14);
                break;
            case R.id.iv_search:
                startActivity(XYCommonSearchActivity.class);
                break;
            case R.id.ic_bianji:
                // Until the channels have loaded (or when their first load failed), there is
                // nothing to edit.
                if (mUserAdapter == null) {
                    break;
                }
                // Leaving edit mode: every item returns to setIsEdit(1), and lastposition defaults
                // to current_position before the selection is restored.
                if (isedit) {
                    ic_bianji.setText("编辑");
                    isedit = false;
                    for (int i = 0; i < mUserList.size(); i++) {
                        mUserList.get(i).setIsEdit(1);
                        lastposition = current_position;
                    }
                    for (int i = 0; i < mUserList.size(); i++) {
                        // If currentInfo is still in the list, the channel matching channel_id is
                        // re-marked and its new index is kept; if none matches, lastposition stays
                        // at current_position. Otherwise the same index is marked while it is
                        // still in range, or else the last channel is. Example: with
                        // current_position 5 and four channels left, index 3 is marked and
                        // lastposition becomes 3.
                        if (mUserList.contains(currentInfo)){
                            for (int l = 0; l < mUserList.size(); l++) {
                                if (channel_id ==  mUserList.get(l).getChannel_id()){
                                    mUserList.get(l).isCheck = 2;
                                    lastposition = l;
                                }else {
                                    mUserList.get(l).isCheck = 1;
                                }
                            }
                        }else {
                            if (mUserList.size() > current_position){
                                for (int l = 0; l < mUserList.size(); l++) {
                                    if (l == current_position){
                                        mUserList.get(l).isCheck = 2;
                                        lastposition = l;
                                    }else {
                                        mUserList.get(l).isCheck = 1;
                                    }
                                }
                            }else {
                                for (int l = 0; l < mUserList.size(); l++) {
                                    if (l == mUserList.size() -1){
                                        mUserList.get(mUserList.size()-1).isCheck = 2;
                                        lastposition = l;
                                    }else {
                                        mUserList.get(l).isCheck = 1;
                                    }
                                }
                            }

                        }

                    }
                    mUserAdapter.notifyDataSetChanged();
                    // When logged in, the order is also sent to the server; the local save happens
                    // in both branches.
                    if (Utils.isLogIn()) {
                        HashMap hashMap = new HashMap();
                        for ( int i = 0; i < mUserList.size(); i++) {
                            // Channels with an id of 0 or below are skipped, but the index keeps
                            // counting. For example, ids [0, 5, 7] give channel_id[1]=5 and
                            // channel_id[2]=7.
                            if (mUserList.get(i).channel_id > 0) {
                                hashMap.put("channel_id[" + i + "]", String.valueOf(mUserList.get(i).getChannel_id()));
                            }
                        }
                        processNetAction(XYHeadLineProcessor.getInstance(), 14016, hashMap);
                        String uploadStr = gson.toJson(mUserList);
                        String otherupload = gson.toJson(mOtherList);
                        sha1Utils.savaData("mUserList", "mUserstr", uploadStr);
                        sha1Utils.savaData("mOtherList", "mOtherstr", otherupload);
                    } else {
                        String uploadStr = gson.toJson(mUserList);
                        String otherupload = gson.toJson(mOtherList);
                        sha1Utils.savaData("mUserList", "mUserstr", uploadStr);
                        sha1Utils.savaData("mOtherList", "mOtherstr", otherupload);
                    }

                } else {
                    // Entering edit mode clears every highlight, so no channel is marked as
                    // selected while editing.
                    ic_bianji.setText("完成");
                    isedit = true;
                    for ( int i = 0; i < mUserList.size(); i++) {
                        mUserList.get(i).setIsEdit(2);
                        mUserList.get(i).isCheck = 1;
                    }
                    mUserAdapter.notifyDataSetChanged();
                }

                break;
        }

    }
    /** 获取gridview的view */
    private ImageView getView(View view) {
        // The old cache is dropped first so the snapshot shows the cell as it is drawn now. The
        // bitmap is taken while caching is on, before caching is turned off again.
        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(true);
        Bitmap cache = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        ImageView iv = new ImageView(this);
        iv.setImageBitmap(cache);
        return iv;
    }
    private View getMoveView(ViewGroup viewGroup, View view, int[] initLocation) {
        // Places the view in the overlay group at the given window coordinates by setting left and
        // top margins.
        int x = initLocation[0];
        int y = initLocation[1];
        viewGroup.addView(view);
        android.widget.LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
        );
        mLayoutParams.leftMargin = x;
        mLayoutParams.topMargin = y;
        view.setLayoutParams(mLayoutParams);
        return view;
    }

    private ViewGroup getMoveViewGroup() {
        // A full-window LinearLayout is added to the decor view so that the floating copy draws
        // above both grids. MoveAnim removes it again when the animation ends.
        ViewGroup moveViewGroup = (ViewGroup) getWindow().getDecorView();
        LinearLayout moveLinearLayout = new LinearLayout(this);
        moveLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        moveViewGroup.addView(moveLinearLayout);
        return moveLinearLayout;
    }


    /** 点击ITEM移动动画 */
    private void MoveAnim(View moveView, int[] startLocation , int[] endLocation, final XYChannelListInfo moveChannel,
                          final GridView clickGridView,final boolean isUser) {
        int[] initLocation = new int[2];
        moveView.getLocationInWindow(initLocation);
        final ViewGroup moveViewGroup = getMoveViewGroup();
        final View mMoveView = getMoveView(moveViewGroup, moveView, initLocation);
        // Moves the snapshot from the tapped cell's location to the target grid's last visible
        // cell over 300 ms. fillAfter is off because the copy is removed at the end anyway.
        TranslateAnimation moveAnimation = new TranslateAnimation(
                startLocation[0], endLocation[0], startLocation[1],
                endLocation[1]);
        moveAnimation.setDuration(300L);
        AnimationSet moveAnimationSet = new AnimationSet(true);
        moveAnimationSet.setFillAfter(false);
        moveAnimationSet.addAnimation(moveAnimation);
        mMoveView.startAnimation(moveAnimationSet);
        moveAnimationSet.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                moveViewGroup.removeView(mMoveView);
                ((ViewGroup) getWindow().getDecorView()).removeView(moveViewGroup);
                // isUser true means the channel left the user grid. The target adapter gets
                // setVisible(true) and a refresh, and the source adapter's remove() follows the
                // setRemove(position) that was called when the move started.
                if (isUser) {
                    mOtherAdapter.setVisible(true);
                    mOtherAdapter.notifyDataSetChanged();
                    mUserAdapter.remove();
                }else {
                    mUserAdapter.setVisible(true);
                    mUserAdapter.notifyDataSetChanged();
                    mOtherAdapter.remove();
                }
            }
        });
    }
    @Override
    public void onItemClick(AdapterView<?> jumpPageAdapter, View view, final int position,long id) {
        // Taps within 500 ms of the last accepted tap are ignored. For example, after a tap
        // accepted at 1000 ms, a tap at 1300 ms is dropped and one at 1600 ms passes. lastTime
        // moves only on accepted taps.
        if (System.currentTimeMillis() - lastTime < 500)
            return;
        lastTime = System.currentTimeMillis();
        switch (jumpPageAdapter.getId()) {
            case R.id.otherGridView:
                // Outside edit mode, a tap on the other grid does nothing.
                if (isedit) {
                    final ImageView moveImageView = getView(view);
                    if (moveImageView != null) {
                        TextView newTextView = (TextView) view.findViewById(R.id.text_item);
                        final int[] startLocation = new int[2];
                        newTextView.getLocationInWindow(startLocation);
                        final XYChannelListInfo channel = ((OtherAdapter) jumpPageAdapter.getAdapter()).getItem(position);// 获取点击的频道内容
                        channel.setIsEdit(2);
                        // The user adapter stays at setVisible(false) while the channel flies to
                        // the new last cell. It returns to true in MoveAnim's end handler, or at
                        // once if reading the target cell throws.
                        mUserAdapter.setVisible(false);
                        //添加到最后一个
                        mUserAdapter.addItem(channel);
                        // The 50 ms delay lets the grid lay out the new last cell before its
                        // location is read. Any exception there is caught, and the move is then
                        // completed without animation.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                try {
                                    int[] endLocation = new int[2];
                                    // 获取终点的坐标
                                    mUserGv.getChildAt(mUserGv.getLastVisiblePosition()).getLocationInWindow(endLocation);
                                    MoveAnim(moveImageView, startLocation, endLocation, channel,mOtherGv,false);
                                    // setRemove is called right after the 300 ms animation starts,
                                    // so it always comes before the end handler calls remove().
                                    mOtherAdapter.setRemove(position);
                                } catch (Exception localException) {
                                    mOtherAdapter.setRemove(position);
                                    mOtherAdapter.remove();
                                    mUserAdapter.setVisible(true);
                                    mUserAdapter.notifyDataSetChanged();
                                }
                            }
                        }, 50L);
                        // Refreshing the user grid right away lets it lay out the appended cell
                        // before the delayed runnable reads that cell's location.
                        mUserAdapter.notifyDataSetChanged();

                    }
                }
                break;
            case R.id.userGridView:
                if (isedit) {
                    // The first two user channels, positions 0 and 1, cannot be moved out.
                    if (position > 1) {
                        final ImageView moveImageView = getView(view);
                        if (moveImageView != null) {
                            TextView newTextView = (TextView) view.findViewById(R.id.text_item);
                            final int[] startLocation = new int[2];
                            newTextView.getLocationInWindow(startLocation);
                            final XYChannelListInfo channel = ((DragAdapter) jumpPageAdapter.getAdapter())
                                    .getItem(position);// 获取点击的频道内容
                            // Mirrors the other-grid case: the channel is added to the end of the
                            // other grid, flown there after 50 ms, and removed from the user grid
                            // when the move ends, or at once if reading the target cell throws.
                            mOtherAdapter.setVisible(false);
                            mOtherAdapter.addItem(channel);
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    try {
                                        int[] endLocation = new int[2];
                                        // 获取终点的坐标
                                        mOtherGv.getChildAt(mOtherGv.getLastVisiblePosition()).getLocationInWindow(endLocation);
                                        MoveAnim(moveImageView, startLocation, endLocation, channel,mUserGv,true);
                                        mUserAdapter.setRemove(position);
                                    } catch (Exception localException) {
                                        mUserAdapter.setRemove(position);
                                        mUserAdapter.remove();
                                        mOtherAdapter.setVisible(true);
                                        mOtherAdapter.notifyDataSetChanged();
                                    }
                                }
                            }, 50L);
                        }
                    }
                } else {
                    // Outside edit mode, a tap selects that channel, marks only it with isCheck 2,
                    // and returns its index to the caller as "position".
                    lastposition = position;
                    for (int i = 0; i < mUserList.size(); i++) {
                        if (lastposition == i){
                            mUserList.get(i).isCheck = 2;
                        }else {
                            mUserList.get(i).isCheck = 1;
                        }
                    }
                    mUserAdapter.notifyDataSetChanged();
                    Intent intent = new Intent();
                    intent.putExtra("position",lastposition);
                    setResult(0,intent);
                    finish();
                }
                break;
            default:
                break;
        }
    }
    @Override
    public void onResume(){
        super.onResume();
    }
    @Override
    public void onPause(){
        super.onPause();
    }
}
