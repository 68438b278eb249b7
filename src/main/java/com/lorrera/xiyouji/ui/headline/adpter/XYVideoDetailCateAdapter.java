/*
 * Binds a list of video category entries to rows that each show a thumbnail, a title, an uploader
 * name, a play count and a play time. The constructor keeps the given list reference, and every
 * row reads its entry from that list by position.
 */
package com.lorrera.xiyouji.ui.headline.adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.raltero.framework.imagecache.ImageLoaderUtil;

import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.ui.video.model.XYVideoDetailInfo;
import com.lorrera.xiyouji.utils.Utils;

import java.util.List;

public class XYVideoDetailCateAdapter extends BaseAdapter {
    private List<XYVideoDetailInfo.CatelistBean> list;

    private Context context;

    public XYVideoDetailCateAdapter(List<XYVideoDetailInfo.CatelistBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    /**
     * Rows are never looked up through getItem or getItemId. getView reads each entry straight
     * from the list by index.
     */
    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A recycled row is reused as it is, and a new one is inflated only when none is passed
        // in. The child views are found again on every bind, so each row's fields are always
        // overwritten.
        if (view == null) {
            view = View.inflate(context, R.layout.item_cate_videodetail, null);
        }
        ImageView ivHead = (ImageView) view.findViewById(R.id.iv_head);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        TextView tvName = (TextView) view.findViewById(R.id.tv_name);
        TextView tvCount = (TextView) view.findViewById(R.id.tv_count);
        TextView tv_times = (TextView) view.findViewById(R.id.tv_times);

        ImageLoaderUtil.load(context,
                ivHead,
                list.get(i).backplay_img,
                Utils.getDrawable());

        // Concatenation builds the label, so a play count of 25 becomes "25次播放". The + "" on the
        // title and name turns a null field into the text "null" instead of passing null.
        tvCount.setText(list.get(i).play_count + "次播放");
        tvTitle.setText(list.get(i).vedio_name + "");
        tvName.setText(list.get(i).nick_name + "");
        tv_times.setText(list.get(i).play_time);
        return view;
    }
}
