/*
 * Supplies related-video rows to an AdapterView from a list given at construction. getView
 * inflates item_cate_videodetail only when there is no view to reuse, then fills the cover image,
 * title, uploader name, play time and a play count. The list is kept by reference, so getCount and
 * later getView calls follow whatever it holds at that moment. getItem returns null and getItemId
 * returns 0 for every position.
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
import com.lorrera.xiyouji.model.XYHeadSimiInfo;
import com.lorrera.xiyouji.utils.Utils;

import java.util.List;

/**
 * 描述：视频详情 相关视频
 */

public class XYHeadVideoSimiAdapter extends BaseAdapter {

    /**
     * The list must be non-null, because getCount calls size on it directly.
     */
    private List<XYHeadSimiInfo> list;
    private Context context;

    public XYHeadVideoSimiAdapter(List<XYHeadSimiInfo> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Only a null convertView leads to inflation. A reused view keeps its layout, and its
        // children are looked up again with findViewById on every call.
        if (convertView == null){
            convertView = View.inflate(context, R.layout.item_cate_videodetail, null);
        }
        ImageView imageView = (ImageView) convertView.findViewById(R.id.iv_head);
        TextView title  = (TextView) convertView.findViewById(R.id.tv_title);
        //昵称
        TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
        //播放时间
        TextView timeTv = (TextView) convertView.findViewById(R.id.tv_times);
        //次数
        TextView countTv = (TextView) convertView.findViewById(R.id.tv_count);
        timeTv.setText(list.get(position).play_time);
        // With one or more images the first image is shown; with no image the uploader's
        // head_img is used.
        if (list.get(position).images.size()>0){
            // images must be non-null, since size is called on it before choosing between the
            // first image and head_img.
            ImageLoaderUtil.load(context,imageView, list.get(position).images.get(0), Utils.getDrawable());
        }else {
            ImageLoaderUtil.load(context,imageView, list.get(position).head_img, Utils.getDrawable());
        }
        // The play-count text is built from comment_count, so 15 shows as "15次播放".
        countTv.setText(list.get(position).comment_count + "次播放");
        // Prefixing "" means a null title or nick_name shows as the text "null" rather than
        // reaching setText as null.
        title.setText(""+list.get(position).title);
        tv_name.setText("" + list.get(position).nick_name);
        return convertView;
    }
}
