/*
 * A compound header with a left field, a second text and a right-hand area, which opens a
 * full-size popup list of CheckBean items under itself when the left field is tapped. The
 * popupWindow field is the open/closed state: null means closed, and the same tap either builds
 * and shows the popup or dismisses it. Picking a row marks it chosen in the data list, shows its
 * name in the header, reports its position through MyListener and closes the popup. Taps on tv2
 * and rl3 only recolor or flip a flag and forward to Listener2 and Listener3. Item data must be
 * set with setItemsData before the popup is opened.
 */
package com.lorrera.xiyouji.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.model.CheckBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 类  名: DropDownListView<br/>
 * 描  述: 带右侧按钮的下拉列表，下拉部分为listview.<br/>
 */

public class DropDownListView extends LinearLayout {
    /**
     * Flipped on every tap of rl3, just before Listener3 is called.
     */
    private boolean islist = false;
    private ImageView btn1;//下拉箭头图标
    private RelativeLayout compound1; //左侧控件主布局
    private RelativeLayout rl3;//右侧控件主布局
    private TextView text1;//主控件上的text
    private TextView tv2;
    private PopupWindow popupWindow = null; //下拉列表的popupWindow
    /**
     * Backs the popup list and is also where selection flags are written, so after setItemsData
     * the caller's own list objects get their isChoice values changed.
     */
    private List<CheckBean> dataList = new ArrayList<CheckBean>();//选项列表的数据源list
    private List<CheckBean> dataList2 = new ArrayList<CheckBean>();//选项列表的数据源list
    private MyListener mListener;
    private RightListener mrightListener;
    private Listener2 mListener2;
    private Listener3 mListener3;
    private Listener4 mListener4;

    /**
     * All three constructors chain to the three-argument one, so initView runs however the view is
     * created.
     */
    public DropDownListView(Context context) {
        this(context, null);
    }

    public DropDownListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DropDownListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaching to this LinearLayout makes the inflated children part of this view, so the
        // findViewById calls below can find them.
        inflater.inflate(R.layout.dropdown, this, true);
        btn1 = (ImageView) findViewById(R.id.btn1);
        compound1 = (RelativeLayout) findViewById(R.id.compound1);
        text1 = (TextView) findViewById(R.id.text1);
        tv2 = (TextView) findViewById(R.id.tv2);
        rl3 = (RelativeLayout) findViewById(R.id.rl3);

        // Tapping tv2 makes it the highlighted text (red) and turns the left text grey, then
        // notifies Listener2 if one is set.
        tv2.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                text1.setTextColor(getResources().getColor(R.color.black3));
                tv2.setTextColor(getResources().getColor(R.color.red));
                if (null != mListener2) {
                    mListener2.myItemClick(v);
                }
            }
        });
        // Every tap of the right-hand area flips islist, then notifies Listener3 if one is set.
        rl3.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (islist) {
                    islist = false;
                } else {
                    islist = true;
                }

                if (null != mListener3) {
                    mListener3.myItemClick(v);
                }
            }
        });
        compound1.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                tv2.setTextColor(getResources().getColor(R.color.black3));
                // popupWindow is null whenever no popup is open, because both the dismiss listener
                // and closePopWindow clear it.
                if (popupWindow == null) {
                    showPopWindow1();
                } else {
                    closePopWindow();
                }
            }
        });
    }

    /**
     * 显示popupWindow
     */
    private void showPopWindow1() {

        LayoutInflater mLayInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // No parent is passed because the PopupWindow, not this view, hosts the inflated list.
        View view = mLayInflater.inflate(R.layout.popupwindow_left, null, false);
        ListView listView = (ListView) view.findViewById(R.id.listView);
        //改变小图标
        btn1.setImageResource(R.drawable.ic_red_up);
        // 设置adapter
        listView.setAdapter(new DropDownListAdapter(getContext(), dataList));
        popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(this.getResources().getDrawable(R.color.touminghui));
        // A touch outside the popup dismisses it, which runs the dismiss listener below.
        popupWindow.setOutsideTouchable(true);
        // Focusable so a tap on the header that closes the popup is not also delivered to
        // compound1, which would open it again at once.
        popupWindow.setFocusable(true);
        // However the popup is dismissed, the field is cleared and the arrow points down again.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popupWindow = null;
                btn1.setImageResource(R.drawable.ic_red_down);
            }
        });
        // Anchored below this whole view, not just below the left field.
        popupWindow.showAsDropDown(this);
    }

    /**
     * 关闭PopupWindow
     */
    private void closePopWindow() {
        // Requires an open popup, since popupWindow is dereferenced without a null check.
        // dismiss() already fires the dismiss listener, which clears the field and resets the
        // arrow.
        popupWindow.dismiss();
        popupWindow = null;
    }

    /**
     * Same body as closePopWindow.
     */
    private void closePopWindow1() {
        popupWindow.dismiss();
        popupWindow = null;
    }

    /**
     * 类  名: ListItemView<br/>
     * 描  述: ListView的ItemView<br/>
     */
    public static class ListItemView {
        /**
         * Row views looked up once per inflated row and kept in the row's tag, so recycled rows
         * skip findViewById.
         */
        public TextView tv;
        public LinearLayout layout;
        public ImageView iv;
    }

    /**
     * 类  名: GridItemView<br/>
     * 描  述: GridView的ItemView<br/>
     */
    public static class GridItemView {
          public TextView btn;
          public LinearLayout layout;
    }

    /**
     * 功  能: DropDownListAdapter  左侧的adapter数据源<br/>
     * 详  述:<br/>
     */
    class DropDownListAdapter extends BaseAdapter {

        Context mContext;
        List<CheckBean> mData;
        LayoutInflater inflater;

        public DropDownListAdapter(Context mContext, List<CheckBean> mData) {
            this.mContext = mContext;
            this.mData = mData;
            inflater = LayoutInflater.from(this.mContext);
        }
        //返回数据源的条数
        @Override
        public int getCount() {
            // Row count is the size of the list given at construction, so an empty list shows an
            // empty popup.
            return mData.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }
//返回ID的方法
        @Override
        public long getItemId(int position) {
            // The id is the row position, so MyListener receives the index; for example, tapping
            // the third row reports 2.
            return position;
        }
//核心布局设置
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ListItemView holder;
            // A null convertView means a new row must be inflated. Otherwise the holder stored in
            // its tag is reused.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.left_item, null);
                holder = new ListItemView();
                holder.tv = (TextView) convertView.findViewById(R.id.item_text);
                holder.iv = (ImageView) convertView.findViewById(R.id.iv);
                holder.layout = (LinearLayout) convertView.findViewById(R.id.layout_container);
                convertView.setTag(holder);
            } else {
                holder = (ListItemView) convertView.getTag();
            }
//                controllType控制字体颜色  为1的时候控制为选中
            int controllType = mData.get(position).getIsChoice();
            // Only a flag of 1 shows the check icon and red text. Any other value, such as the 2
            // written to unpicked rows, hides the icon and uses grey.
            if (1 == controllType) {
                holder.iv.setVisibility(View.VISIBLE);
                holder.tv.setTextColor(getResources().getColor(R.color.red));
            } else {
                holder.iv.setVisibility(View.GONE);
                holder.tv.setTextColor(getResources().getColor(R.color.black3));
            }
//            左列表标签
            holder.tv.setText(mData.get(position).getName());
            mData.get(position).toString();
            // The listener goes on the row container, and the name is captured when the listener
            // is built, so it matches the row at this position.
            holder.layout.setOnClickListener(new OnClickListener() {
                //            定义标签

                final String text = mData.get(position).getName();

                @Override
                public void onClick(View v) {
                    // Only the tapped row is recolored directly. The others get their state from
                    // the flags the next time the popup is opened.
                    holder.tv.setTextColor(getResources().getColor(R.color.red));
                    // The header text and color change only when a MyListener is registered. The
                    // selection flags below are updated either way.
                    if (null != mListener) {
                        long id = getItemId(position);
                        mListener.myItemClick(v, id);
                        text1.setText(text);
                        text1.setTextColor(getResources().getColor(R.color.red));
                    }
//                    选中的条目变为1

                    for (int i = 0; i < dataList.size(); i++) {
//                        i==position  将当前点击的position赋值给它
                        if (i == position) {
                            dataList.get(position).setIsChoice(1);
                        } else {
//                            未点击的为2
                            dataList.get(i).setIsChoice(2);
                        }
                    }
                    // Closing the popup also resets the arrow through the dismiss listener, so the
                    // next line repeats that step.
                    closePopWindow();
                    btn1.setImageResource(R.drawable.ic_red_down);
                }
            });

            return convertView;
        }
    }


    /**
     * Keeps the caller's list itself, so selection flags written later land in the caller's
     * objects.
     */
    public void setItemsData(List<CheckBean> menulist) {
        this.dataList = menulist;
    }

    /**
     * Stores the second list by reference, in the same way.
     */
    public void setItemsData2(List<CheckBean> menulist) {
        this.dataList2 = menulist;
    }

    /**
     * 接口回调数据
     */
    public interface MyListener {
        /**
         * id is the tapped row's position, taken from getItemId.
         */
        public void myItemClick(View v, long id);
    }

    public void setListener(MyListener l) {
        mListener = l;
    }

    public interface RightListener {
        public void rightItemClick(View v, long id);
    }

    public void setRightListener(RightListener l) {
        mrightListener = l;
    }

    /**
     * Called with the tapped tv2 view, after the colors have been swapped.
     */
    public interface Listener2 {
        public void myItemClick(View v);
    }

    public void setListener2(Listener2 l) {
        mListener2 = l;
    }

    /**
     * Called with the tapped rl3 view, after islist has been flipped.
     */
    public interface Listener3 {
        public void myItemClick(View v);
    }

    public void setListener3(Listener3 l) {
        mListener3 = l;
    }

    public interface Listener4 {
        public void myItemClick(View v);
    }

    public void setListener4(Listener4 l) {
        mListener4 = l;
    }

}
