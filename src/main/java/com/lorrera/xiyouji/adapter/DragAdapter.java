package com.lorrera.xiyouji.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.model.XYChannelListInfo;

import java.util.List;

/**
 * 频道编辑：我的频道。A channel moved in from the other grid is added hidden (setVisible(false))
 * while its copy flies over; a channel moved out is marked with setRemove and dropped by remove()
 * when the flight ends.
 */
public class DragAdapter extends BaseAdapter {

    protected Context context;
    protected List<XYChannelListInfo> channelList;
    /** true for the user's own channels, which show the chosen channel and the edit mark */
    protected boolean isUser;
    /** false while the last item is still flying in */
    private boolean isVisible = true;
    /** the item to drop on remove(), -1 for none */
    private int remove_position = -1;

    public DragAdapter(Context context, List<XYChannelListInfo> channelList, boolean isUser) {
        this.context = context;
        this.channelList = channelList;
        this.isUser = isUser;
    }

    @Override
    public int getCount() {
        return channelList == null ? 0 : channelList.size();
    }

    @Override
    public XYChannelListInfo getItem(int position) {
        return channelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_label_channel, null);
        }
        XYChannelListInfo channel = getItem(position);
        TextView text_item = (TextView) convertView.findViewById(R.id.text_item);
        View iv_edit = convertView.findViewById(R.id.iv_edit);
        text_item.setText(channel.channel_name);
        // isCheck 2 marks the channel that is open; isEdit 2 is edit mode, where a user channel
        // past the first two shows the mark that it can be moved out.
        text_item.setSelected(isUser && channel.isCheck == 2);
        iv_edit.setVisibility(isUser && channel.isEdit == 2 && position > 1 ? View.VISIBLE : View.GONE);
        boolean hidden = (!isVisible && position == getCount() - 1) || position == remove_position;
        convertView.setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
        return convertView;
    }

    public void addItem(XYChannelListInfo channel) {
        channelList.add(channel);
        notifyDataSetChanged();
    }

    public void setRemove(int position) {
        remove_position = position;
        notifyDataSetChanged();
    }

    public void remove() {
        if (remove_position >= 0 && remove_position < channelList.size()) {
            channelList.remove(remove_position);
        }
        remove_position = -1;
        notifyDataSetChanged();
    }

    public void setVisible(boolean visible) {
        isVisible = visible;
    }
}
