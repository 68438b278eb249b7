/*
 * A scroll view that decides during a drag whether it or its parent handles the gesture, and
 * forwards every scroll change to an optional listener. A single-finger downward drag that starts
 * with the content at the top hands the rest of the gesture to the parent. In every other case the
 * view asks the parent not to intercept.
 */
package com.lorrera.xiyouji.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.melnykov.fab.ObservableScrollView;

/**
 * 描述：自定义Scrollview
 */
public class MCustScrollView extends ObservableScrollView {

    boolean allowDragTop = true;
    float  downY=0;

     OnScrollChanged onScrollChanged;

     /**
      * Reset to true on each ACTION_DOWN and on multi-touch events; once set to false, it stays
      * false for the rest of that gesture.
      */
     boolean needConsumeTouch = true;


    public MCustScrollView(Context context) {
        this(context, null);
    }

    public MCustScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MCustScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }



    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {


        if(ev.getPointerCount()>1){
            needConsumeTouch = true;
        }else if(ev.getAction() == MotionEvent.ACTION_DOWN){
            downY = ev.getRawY();
            needConsumeTouch = true;
            allowDragTop = isAtTop();
        }else if(ev.getAction()  == MotionEvent.ACTION_MOVE){
            if(needConsumeTouch==false){
                getParent().requestDisallowInterceptTouchEvent(false);
                return false;
            }
            if(allowDragTop == true){
                // Raw screen Y keeps the delta independent of the view's own scrolling. For
                // example, a touch down at 500 that moves to 503 gives 3, which is more than 2, so
                // the parent takes over.
                float mDeltaY = ev.getRawY() - downY;
                if(mDeltaY>2){
                    needConsumeTouch = false;
                    getParent().requestDisallowInterceptTouchEvent(false);
                    return false;//不消费
                }
            }
        }

        getParent().requestDisallowInterceptTouchEvent(needConsumeTouch);
        return super.dispatchTouchEvent(ev);
    }



    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if(onScrollChanged!=null){
            onScrollChanged.onScrollChange(this,l,t,oldl,oldt);
        }
    }

    /**
     * 是否在Top位置
     * @return true 滑到顶部,false 未滑到顶部
     */
    private boolean isAtTop() {
        return getScrollY() == 0;
    }


    public void setOnScrollChanged(OnScrollChanged onScrollChanged) {
        this.onScrollChanged = onScrollChanged;
    }



    public  interface OnScrollChanged{
        public void onScrollChange(MCustScrollView scrollView,int x, int y, int oldx, int oldy);

    }



}
