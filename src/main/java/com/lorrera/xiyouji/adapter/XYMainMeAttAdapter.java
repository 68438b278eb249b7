/*
 * Binds the user's followed accounts to rows, each with a head image and a nick name. Rows are
 * recycled, and both views are set again for every position. The image address comes from
 * FusionConfig.getImageUrl.
 */
package com.lorrera.xiyouji.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.raltero.framework.imagecache.ImageLoaderUtil;

import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.common.FusionConfig;
import com.lorrera.xiyouji.ui.user.model.UserInfo;

import java.util.List;

/**
 * 我的：我关注的人, a head and a nick name each.
 */
public class XYMainMeAttAdapter extends BaseAdapter {

    private Context context;
    private List<UserInfo.FollowBean> list;

    public XYMainMeAttAdapter(Context context, List<UserInfo.FollowBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // The list must not be null.
        return list.size();
    }

    @Override
    public UserInfo.FollowBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_main_me_att, null);
        }
        UserInfo.FollowBean item = list.get(position);
        ImageView iv_head = (ImageView) convertView.findViewById(R.id.iv_head);
        TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
        // FusionConfig.getImageUrl makes a server path absolute and turns an empty path into "".
        // m_head_bg is passed to the loader together with that address.
        ImageLoaderUtil.load(context, iv_head, FusionConfig.getImageUrl(item.getHead_img()), R.drawable.m_head_bg);
        tv_name.setText(item.getNick_name());
        return convertView;
    }
}
