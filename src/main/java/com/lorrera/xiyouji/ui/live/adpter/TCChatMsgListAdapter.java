/*
 * Draws the room's chat entries from the list the activity owns and changes, building each row's
 * text anew in every getView call so a recycled row never keeps an old message.
 */
package com.lorrera.xiyouji.ui.live.adpter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.ui.live.untils.TCChatEntity;

import java.util.List;

/**
 * 直播间聊天列表：每条显示为 “发送者 内容”，两段各有颜色；列表变化后滚到最新一条。
 */
public class TCChatMsgListAdapter extends BaseAdapter {

    private final Context mContext;
    private final ListView mListView;
    private final List<TCChatEntity> mList;

    public TCChatMsgListAdapter(Context context, ListView listView, List<TCChatEntity> list) {
        mContext = context;
        mListView = listView;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public TCChatEntity getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // Jumps to the last index after each change, so new messages come into view.
        mListView.setSelection(getCount() - 1);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.im_chat_msg_item, parent, false);
        }
        TextView text = (TextView) convertView.findViewById(R.id.im_msg_text);
        // The row text is rebuilt each time, so the reused view only keeps its layout.
        text.setText(format(mList.get(position)));
        return convertView;
    }

    /**
     * 文本消息在名字后加冒号；加入、退出、点赞、礼物的内容直接跟在名字后。
     */
    private CharSequence format(TCChatEntity entity) {
        // Null name or content become empty text. For example, type 0 with name "A" and content
        // "hi" gives "A：hi", and type 4 with content "Rose" gives "A 送出了 Rose".
        String name = entity.getSenderName() == null ? "" : entity.getSenderName();
        String content = entity.getContext() == null ? "" : entity.getContext();
        if (entity.getType() == 4) {
            content = "送出了 " + content;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(name).append(entity.getType() == 0 ? "：" : " ");
        // The name span covers the separator as well, so the colon or space takes the name's
        // color.
        builder.setSpan(new ForegroundColorSpan(color(entity.nameColor, R.color.im_chat_name)), 0, builder.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int start = builder.length();
        builder.append(content);
        builder.setSpan(new ForegroundColorSpan(color(entity.contentColor, R.color.im_chat_content)), start,
                builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    private int color(String value, int defaultColor) {
        // An empty value falls back to the resource color. Other text goes to Color.parseColor,
        // which throws IllegalArgumentException for strings it cannot read, such as "#12".
        return TextUtils.isEmpty(value) ? ContextCompat.getColor(mContext, defaultColor) : Color.parseColor(value);
    }
}
