/*
 * Builds a focusable PopupWindow of the given size, using bg as a drawable resource id for its
 * background; the caller still has to show it.
 */
package com.lorrera.xiyouji.utils;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

public class PopwindowUtil {

    public static PopupWindow getPopWindow(Context context, View view, int width, int height, int bg){
        PopupWindow window = new PopupWindow(view ,width ,height );
        window.setBackgroundDrawable(context.getResources().getDrawable(bg));
        window.setFocusable(true); // 设置PopupWindow可获得焦点

        window.setOutsideTouchable(false); // 设置PopupWindow外部不可触摸
        window.update();


        return window;
    }

}
