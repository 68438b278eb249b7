/*
 * Binds each viewer in the room's shared audience list to one avatar row, loading the head picture
 * with a placeholder; the list itself is changed only by its owner.
 */
package com.lorrera.xiyouji.ui.live.adpter;

import android.content.Context;
import android.widget.ImageView;

import cn.raltero.framework.imagecache.ImageLoaderUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.model.TCSimpleUserInfo;

import java.util.List;

/**
 * 直播间观众头像. Shares the room's audience list; the room adds and removes viewers and calls
 * notifyDataSetChanged.
 */
public class TCUserAvatarListAdapter extends BaseQuickAdapter<TCSimpleUserInfo, BaseViewHolder> {

    /** the anchor of the room */
    private int mPusherId;

    public TCUserAvatarListAdapter(Context context, List<TCSimpleUserInfo> data, int pusherId) {
        super(R.layout.item_user_avatar, data);
        // mContext is the field inherited from BaseQuickAdapter; it is set here because convert
        // passes it to the image loader.
        this.mContext = context;
        this.mPusherId = pusherId;
    }

    @Override
    protected void convert(BaseViewHolder helper, TCSimpleUserInfo item) {
        ImageView iv_avatar = helper.getView(R.id.iv_avatar);
        // Only the avatar is drawn; a missing headpic shows the m_head_bg placeholder.
        ImageLoaderUtil.load(mContext, iv_avatar, item.headpic, R.drawable.m_head_bg);
    }
}
