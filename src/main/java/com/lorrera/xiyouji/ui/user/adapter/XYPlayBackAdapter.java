/*
 * Binds each playback record to one list row: cover image with a default drawable, title,
 * description, a play-state flag and a selection box used in edit mode. The id of the playback
 * that is currently playing is fixed by the constructor, and every row compares its own
 * playback_id against it to choose the red or plain flag icon. Taps on the flag and on the check
 * area are registered as child clicks, so the hosting screen tells them apart by view id.
 */
package com.lorrera.xiyouji.ui.user.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.raltero.framework.imagecache.ImageLoaderUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.ui.user.model.XYPlayBackInfo;
import com.lorrera.xiyouji.utils.Utils;

import java.util.List;

public class XYPlayBackAdapter extends BaseQuickAdapter<XYPlayBackInfo,BaseViewHolder> {



    /**
     * 默认操作接口
     */
    public interface OnItemDefaultListener{
        void onItemClick(View view,int position);
    }
    private OnItemDefaultListener mOnItemDefaultListener = null;
    public void setmOnItemDefaultListener(OnItemDefaultListener listener){
        this.mOnItemDefaultListener = listener;
    }


    public interface OnItemPreViewListener{
        void onItemClick(View view,int position);
    }
    private OnItemPreViewListener mOnItemPreViewListener = null;
    public void setmOnItemPreViewListener(OnItemPreViewListener listener){
        this.mOnItemPreViewListener = listener;
    }
    /**
     * Only the constructor sets this, so moving the red marker to another row needs a new adapter;
     * with the default 0, only an item whose playback_id is also 0 is marked.
     */
    private int current_playback_id = 0;

    public XYPlayBackAdapter(@LayoutRes int layoutResId,
                             @Nullable List<XYPlayBackInfo> data,int current_playback_id) {
        super(layoutResId, data);
        this.current_playback_id = current_playback_id;
    }

    @Override
    protected void convert(BaseViewHolder helper, XYPlayBackInfo item) {
      // Every view below is set in both branches of each if, because rows are recycled; leaving
      // out an else would let a previous item's flag or check state show on a new row.
      final   RelativeLayout rl_check = helper.getView(R.id.rl_check);
      final  ImageView iv_check = helper.getView(R.id.iv_check);
      final  ImageView flag = helper.getView(R.id.flag);
        ImageView iv_head = helper.getView(R.id.iv_head);
        ImageLoaderUtil.load(mContext, iv_head, item.backplay_img, Utils.getDrawable());
        helper.setText(R.id.tv_title,item.vedio_name);
        helper.setText(R.id.tv_des,item.des);

        //当前正在播放的回放显示红色标识
        if(current_playback_id == item.playback_id){
            flag.setImageResource(R.drawable.x_default_video_red);
        }else{
            flag.setImageResource(R.drawable.x_default_video);
        }

        // is_edit controls whether the check area is shown at all, while isChecked picks the red
        // or black check background, so a checked item shows no mark outside edit mode.
        if(item.is_edit){
            rl_check.setVisibility(View.VISIBLE);
        }else{
            rl_check.setVisibility(View.GONE);
        }

        if(item.isChecked){
            iv_check.setBackgroundResource(R.drawable.x_check_red);
        }else{
            iv_check.setBackgroundResource(R.drawable.x_check_black);
        }
        // The host's child-click listener receives these with the row position, so flag taps and
        // check taps can do different things.
        helper.addOnClickListener(R.id.flag);
        helper.addOnClickListener(R.id.rl_check);

    }
}
