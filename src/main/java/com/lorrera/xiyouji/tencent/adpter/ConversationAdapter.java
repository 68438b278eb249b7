/*
 * ArrayAdapter that draws each Conversation through a ViewHolder cached in the row's tag. It fills
 * in the name, the summary, a formatted time and an unread badge. The time comes from formatTime,
 * which turns the item's seconds into a local time string.
 */
package com.lorrera.xiyouji.tencent.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.tencent.conversation.Conversation;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 会话列表适配器：名称、最后一条消息、时间和未读数
 */
public class ConversationAdapter extends ArrayAdapter<Conversation> {

    /**
     * The row layout, kept here so getView can inflate new rows.
     */
    private final int resourceId;

    /**
     * @param resource 每一项的布局，含 name、last_message、message_time、unread_num
     * @param objects 会话列表，由调用方修改后 notifyDataSetChanged
     */
    public ConversationAdapter(Context context, int resource, List<Conversation> objects) {
        super(context, resource, objects);
        resourceId = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // The four views are inflated and looked up only for a new row; recycled rows reuse the
        // holder stored in their tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(resourceId, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.name);
            viewHolder.lastMessage = (TextView) convertView.findViewById(R.id.last_message);
            viewHolder.time = (TextView) convertView.findViewById(R.id.message_time);
            viewHolder.unread = (TextView) convertView.findViewById(R.id.unread_num);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Conversation data = getItem(position);
        viewHolder.tvName.setText(data.getName());
        viewHolder.lastMessage.setText(data.getLastMessageSummary());
        viewHolder.time.setText(formatTime(data.getLastMessageTime()));
        long unRead = data.getUnreadNum();
        // INVISIBLE, not GONE, so the badge keeps its space and the other row views do not shift.
        if (unRead <= 0) {
            viewHolder.unread.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.unread.setVisibility(View.VISIBLE);
            // Counts above 99 collapse to a fixed label: 100 or 1500 show as 99+, while 99 shows
            // as 99.
            viewHolder.unread.setText(unRead > 99 ? "99+" : String.valueOf(unRead));
        }
        return convertView;
    }

    /**
     * 今天的消息显示时分，更早的显示月日；没有消息时为空
     */
    private static String formatTime(long seconds) {
        // Zero or negative means there is no last message, because the Conversation subclasses
        // return 0 in that case.
        if (seconds <= 0) return "";
        // Converts seconds to the milliseconds Date expects; for example, 90 seconds becomes 90000
        // ms.
        Date date = new Date(seconds * 1000);
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        Calendar now = Calendar.getInstance();
        // Compares year and day of year in the device's time zone. A message from the same date
        // last year fails the year check and shows as month-day.
        boolean today = then.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && then.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
        // Builds a new formatter on every call, with the device's default locale.
        return new SimpleDateFormat(today ? "HH:mm" : "MM-dd", Locale.getDefault()).format(date);
    }

    /**
     * Caches the four TextViews of one row so that recycled rows skip findViewById.
     */
    private static class ViewHolder {
        TextView tvName;
        TextView lastMessage;
        TextView time;
        TextView unread;
    }
}
