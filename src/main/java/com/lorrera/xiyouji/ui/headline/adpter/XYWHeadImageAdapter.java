/*
 * Shows a list of image URLs as image rows and reports a click on any image to an optional
 * listener, along with that row's position. The adapter and its owner share the list reference
 * given to the constructor.
 */
package com.lorrera.xiyouji.ui.headline.adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.raltero.framework.imagecache.ImageLoaderUtil;

import com.lorrera.xiyouji.R;

import java.util.List;

/**
 * Desc: 头条image adapter
 */
public class XYWHeadImageAdapter extends BaseAdapter {
    private Context mcontext;
    private List<String> list;
    /**
     * This stays null until setOnItemClickListener is called. While it is null, image clicks do
     * nothing.
     */
    private XYWHeadImageAdapter.OnItemClickListener mOnItemClickListener = null;

    public XYWHeadImageAdapter(Context context, List<String> list) {
        this.mcontext = context;
        this.list = list;
    }

    public void setOnItemClickListener(XYWHeadImageAdapter.OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled convertView is reused, and a new row is inflated only when none is passed in.
        View view = null;
        if (convertView == null) {
            view = View.inflate(mcontext, R.layout.x_item_image, null);
        } else view = convertView;
        ImageView img = (ImageView) view.findViewById(R.id.img);

        // Loads the URL at this position into the row's image through ImageLoaderUtil, passing the
        // m_head_bg drawable resource as the last argument.
        ImageLoaderUtil.load(mcontext,
                img,
                list.get(position),
                R.drawable.m_head_bg
        );
        // A fresh listener is attached on every bind and captures the final position. This means a
        // recycled row reports the position it now shows, not its old one.
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The field is read at click time, so a listener set after the rows were bound
                // still receives clicks.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, position);
                }
            }
        });

        return view;
    }

    /**
     * Callback for image clicks: the clicked view and its row position in the list.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
