/*
 * Shows a feedback conversation in a ListView. Each entry is drawn as either a right-side question
 * with the user's avatar or a left-side reply with the app logo, depending on feedback_type. Rows
 * are inflated from item_x_usertick and reused through a ViewHolder stored in the row view's tag.
 */
package com.lorrera.xiyouji.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.raltero.framework.imagecache.ImageLoaderUtil;

import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.common.view.CircleImageView;
import com.lorrera.xiyouji.model.XYMyIdeaInfo;

import java.util.List;

public class XYNewUserTickAdapter extends BaseAdapter {
    private Context context;
    private List<XYMyIdeaInfo> list;

    public XYNewUserTickAdapter(Context context, List<XYMyIdeaInfo> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * The row count is the size of the list given to the constructor, so that list must not be
     * null.
     */
    @Override
    public int getCount() {
        return list.size();
    }

    /**
     * Returns no item object and no stable id; getView reads entries straight from list by
     * position.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * A new row is inflated and its child views are looked up once, then cached in the tag. A
     * reused convertView skips the lookups and takes the holder from its tag.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = View.inflate(context,R.layout.item_x_usertick, null);
            viewHolder = new ViewHolder();
            viewHolder.left_time = (TextView) convertView.findViewById(R.id.left_time);
            viewHolder.right_time = (TextView) convertView.findViewById(R.id.right_time);
            viewHolder.left_msg = (TextView) convertView.findViewById(R.id.left_msg);
            viewHolder.right_msg = (TextView) convertView.findViewById(R.id.right_msg);
            viewHolder.right_msg = (TextView) convertView.findViewById(R.id.right_msg);
            viewHolder.left_layout = (LinearLayout) convertView.findViewById(R.id.left_layout);
            viewHolder.right_layout = (RelativeLayout) convertView.findViewById(R.id.right_layout);
            viewHolder.right_layout = (RelativeLayout) convertView.findViewById(R.id.right_layout);
            viewHolder.head_left = (CircleImageView) convertView.findViewById(R.id.head_left);
            viewHolder.head_left = (CircleImageView) convertView.findViewById(R.id.head_left);
            viewHolder.head_right = (CircleImageView) convertView.findViewById(R.id.head_right);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Type 1 shows the right bubble with the head_img avatar (m_head_bg as placeholder), and
        // type 2 shows the left bubble with the fixed logo. Each branch hides the other side, so a
        // reused row does not show both sides; other types set neither side.
        if (1 == list.get(position).feedback_type) {//发问
            viewHolder.left_layout.setVisibility(View.GONE);
            viewHolder.right_layout.setVisibility(View.VISIBLE);
            ImageLoaderUtil.load(context, viewHolder.head_right, list.get(position).head_img, R.drawable.m_head_bg);
            viewHolder.right_msg.setText(list.get(position).feedback_des);
            viewHolder.right_time.setText(list.get(position).create_time);
        } else if (2 == list.get(position).feedback_type) {//回复
            viewHolder.left_layout.setVisibility(View.VISIBLE);
            viewHolder.right_layout.setVisibility(View.GONE);
            viewHolder.head_left.setImageResource(R.drawable.logo);
            viewHolder.left_msg.setText(list.get(position).feedback_des);
            viewHolder.left_time.setText(list.get(position).create_time);
        }
        return convertView;
    }

    /**
     * Caches the row's child views so they are looked up only when the row is first inflated.
     */
    class ViewHolder {
        TextView left_time, right_time, right_msg, left_msg;
        CircleImageView head_left,head_right;
        LinearLayout left_layout;
        RelativeLayout right_layout;
    }

}
