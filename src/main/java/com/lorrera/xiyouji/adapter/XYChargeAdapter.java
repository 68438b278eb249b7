/*
 * Shows recharge plans as list rows with a title, a description and a selected state. The adapter
 * keeps the caller's list and reads each plan's fields every time a row is bound. Because of that,
 * a change to is_check appears only after the screen calls notifyDataSetChanged.
 */
package com.lorrera.xiyouji.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.model.XYChargeListInfo;

import java.util.List;

/**
 * 充值方案. The plan whose is_check is set shows selected; the screen sets it on a tap and calls
 * notifyDataSetChanged.
 */
public class XYChargeAdapter extends BaseAdapter {

    private Context context;
    private List<XYChargeListInfo> list;

    public XYChargeAdapter(Context context, List<XYChargeListInfo> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // The list must not be null; there is no empty fallback here.
        return list.size();
    }

    @Override
    public XYChargeListInfo getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Recycled rows are reused as they are. Title, description and selected state are all
            // rewritten below, so nothing from the row's previous plan remains.
            convertView = View.inflate(context, R.layout.item_xy_charge, null);
        }
        XYChargeListInfo item = list.get(position);
        TextView tv_title = (TextView) convertView.findViewById(R.id.tv_title);
        TextView tv_des = (TextView) convertView.findViewById(R.id.tv_des);
        tv_title.setText(item.title);
        tv_des.setText(item.des == null ? "" : item.des);
        // The background and text colours follow the selected state.
        convertView.setSelected(item.is_check);
        return convertView;
    }
}
