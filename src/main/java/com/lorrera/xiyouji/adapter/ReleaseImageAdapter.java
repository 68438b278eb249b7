package com.lorrera.xiyouji.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.raltero.framework.imagecache.ImageLoaderUtil;

import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.utils.Utils;

import java.util.List;

/**
 * 发布图片. The caller's list holds the picked image paths and, last, the "r.drawable" placeholder,
 * shown as the add tile. Once the pictures reach getMaxCount() the add tile is hidden.
 */
public class ReleaseImageAdapter extends BaseAdapter {

    protected List<String> list;
    protected Context context;

    public ReleaseImageAdapter(List<String> list, Context context) {
        this.list = list;
        this.context = context;
    }

    /** How many pictures the screen takes; the headline takes any number. */
    protected int getMaxCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public String getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_release_image, null);
        }
        ImageView iv_image = (ImageView) convertView.findViewById(R.id.iv_image);
        if (position == list.size() - 1) {
            iv_image.setImageResource(R.drawable.f_btn_add_pic);
            convertView.setVisibility(list.size() - 1 >= getMaxCount() ? View.GONE : View.VISIBLE);
        } else {
            ImageLoaderUtil.load(context, iv_image, list.get(position), Utils.getDrawable());
            convertView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
}
