package com.lorrera.xiyouji.adapter;

import android.content.Context;

import com.lorrera.xiyouji.model.XYChannelListInfo;

import java.util.List;

/**
 * 频道编辑：其他频道. Moves channels in and out the same way as DragAdapter; with isUser false it
 * shows neither the chosen channel nor the edit mark.
 */
public class OtherAdapter extends DragAdapter {

    public OtherAdapter(Context context, List<XYChannelListInfo> channelList, boolean isUser) {
        super(context, channelList, isUser);
    }
}
