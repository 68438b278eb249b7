/*
 * Shows a single-column scroll wheel over a caller-supplied list of strings and keeps the current
 * pick in public fields. The wheel starts on the second entry. Each scroll selection updates
 * selectedData and selectedDataIndex. The cancel and close buttons remove the panel from its
 * parent. Confirming is left to the caller, through the public tv_ok view.
 */
package com.lorrera.xiyouji.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.common.loop.LoopView;
import com.lorrera.xiyouji.common.loop.OnItemSelectedListener;

import java.util.List;

public class ConsultPanel extends FrameLayout {

    public static final String TAG = "ConsultPanel";

    private Context context;
    private TextView tv_cancel;

    public TextView close;
    private LoopView loopView;
    public TextView tv_ok;
    public String selectedData = "";
    public int selectedDataIndex = 0;
    private List<String> data;

    public ConsultPanel(Context context, List<String> data) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_single_wheel, this);
        // data must be assigned before init runs, because init reads it for the default selection
        // and the wheel items.
        this.data = data;
        init(context);
    }

    public ConsultPanel(Context context, AttributeSet attrs, List<String> data) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_single_wheel, this);
        this.data = data;
        init(context);
    }

    private void init(Context context) {
        // 获得相关对象
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        close = (TextView) findViewById(R.id.close);

        // 取消事件
        tv_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });

        // 关闭事件
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });

        // 设置默认的被选中的数据
        selectedData = data.get(1);
        selectedDataIndex = 2;

        loopView = (LoopView) findViewById(R.id.loopView);
        loopView.setItems((List) data);
        // Seven rows are visible at once.
        loopView.setItemsVisible(7);
        loopView.setLineSpacingMultiplier(3.0f);
        loopView.setTextSize(13);

        // 设置初始化位置
        loopView.setInitPosition(1);

        // 滚动监听
        loopView.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                Log.d(TAG, "Item " + index);
                // Reads the panel's own list, so the index reported by the wheel must be a valid
                // position in that list.
                selectedData = ConsultPanel.this.data.get(index);
                // selectedDataIndex is one-based, so wheel index 2 stores 3. Before the wheel
                // reports a selection it is 2, for the preselected second entry.
                selectedDataIndex = index + 1;
            }
        });

        // No listener is set on tv_ok here, so the owner attaches one and reads selectedData and
        // selectedDataIndex.
        tv_ok = (TextView) findViewById(R.id.tv_ok);
    }

    public void close() {
        // When the panel is not attached, parent is null and close does nothing, so calling it
        // twice is harmless.
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) parent.removeView(this);
    }

}
