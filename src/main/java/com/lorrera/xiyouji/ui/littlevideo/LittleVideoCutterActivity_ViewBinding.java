/*
 * Connects LittleVideoCutterActivity to its layout. It finds the player container, header, edit
 * view and duration label by id and stores them in the activity's fields. It also routes clicks on
 * the back, next and rotate buttons to the activity's single onClick. The binding keeps the
 * activity and the three clicked views until unbind() releases them, and after that the activity's
 * view fields are null.
 */
package com.lorrera.xiyouji.ui.littlevideo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.ui.littlevideo.widget.cutter.TCVideoEditView;

public class LittleVideoCutterActivity_ViewBinding implements Unbinder {
    private LittleVideoCutterActivity target;

    private View view2131296408;
    private View view2131296431;
    private View view2131296444;

    @UiThread
    public LittleVideoCutterActivity_ViewBinding(LittleVideoCutterActivity target) {
        // Looks views up from the window's decor view, so the activity must have set its content
        // view before this runs or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LittleVideoCutterActivity_ViewBinding(final LittleVideoCutterActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is missing from the layout or the view has another
        // type. The quoted text names the field in that error.
        target.mPlayer = Utils.findRequiredViewAsType(source, R.id.layout_palyer, "field 'mPlayer'", FrameLayout.class);
        target.rlHead = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rlHead'", RelativeLayout.class);
        target.mTCVideoEditView = Utils.findRequiredViewAsType(source, R.id.video_edit_view, "field 'mTCVideoEditView'", TCVideoEditView.class);
        target.tvChooseDuration = Utils.findRequiredViewAsType(source, R.id.tv_choose_duration, "field 'tvChooseDuration'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
        // The view is kept so that unbind() can detach its listener later.
        view2131296408 = view;
        // The debouncing listener drops a click that arrives before the previous one has been
        // handled. All three buttons go to the same onClick, which tells them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_next, "method 'onClick'");
        view2131296431 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_rotate, "method 'onClick'");
        view2131296444 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LittleVideoCutterActivity target = this.target;
        // A second unbind() throws here, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPlayer = null;
        target.rlHead = null;
        target.mTCVideoEditView = null;
        target.tvChooseDuration = null;

        // Removing the listeners drops the anonymous classes that hold the activity.
        view2131296408.setOnClickListener(null);
        view2131296408 = null;
        view2131296431.setOnClickListener(null);
        view2131296431 = null;
        view2131296444.setOnClickListener(null);
        view2131296444 = null;
    }
}
