/*
 * Wires BeautySettingPannel's view fields and click handling to the views under a root, and undoes
 * this on unbind. The constructor looks up each required view by id and checks its type. It sends
 * clicks on the beauty and filter tabs to the panel's onClick through debouncing listeners, and
 * keeps those two views so unbind can detach the listeners later. unbind clears every field and
 * listener and must be called at most once, since a second call throws.
 */
package com.lorrera.xiyouji.ui.littlevideo.widget.beautysetting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrera.xiyouji.R;

public class BeautySettingPannel_ViewBinding implements Unbinder {
    private BeautySettingPannel target;

    /**
     * Kept only so that unbind can remove the click listener from the beauty tab view.
     */
    private View view2131297717;
    /**
     * Kept only so that unbind can remove the click listener from the filter tab view.
     */
    private View view2131297718;

    /**
     * Uses the panel itself as the root, so the panel must already contain every view listed
     * below.
     */
    @UiThread
    public BeautySettingPannel_ViewBinding(BeautySettingPannel target) {
        this(target, target);
    }

    @UiThread
    public BeautySettingPannel_ViewBinding(final BeautySettingPannel target, View source) {
        this.target = target;

        // Reused for the two clickable views, each of which needs both a field assignment and a
        // listener.
        View view;
        target.sbBeautySeekbar = Utils.findRequiredViewAsType(source, R.id.sb_beauty_seekbar, "field 'sbBeautySeekbar'", SeekBar.class);
        target.tvBeautyValue = Utils.findRequiredViewAsType(source, R.id.tv_beauty_value, "field 'tvBeautyValue'", TextView.class);
        target.sbWhiteSeekbar = Utils.findRequiredViewAsType(source, R.id.sb_white_seekbar, "field 'sbWhiteSeekbar'", SeekBar.class);
        target.tvWhiteValue = Utils.findRequiredViewAsType(source, R.id.tv_white_value, "field 'tvWhiteValue'", TextView.class);
        target.sbRuddySeekbar = Utils.findRequiredViewAsType(source, R.id.sb_ruddy_seekbar, "field 'sbRuddySeekbar'", SeekBar.class);
        target.tvRuddyValue = Utils.findRequiredViewAsType(source, R.id.tv_ruddy_value, "field 'tvRuddyValue'", TextView.class);
        target.llLayoutFaceBeauty = Utils.findRequiredViewAsType(source, R.id.ll_layout_face_beauty, "field 'llLayoutFaceBeauty'", LinearLayout.class);
        target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
        target.llLayoutFaceFilter = Utils.findRequiredViewAsType(source, R.id.ll_layout_face_filter, "field 'llLayoutFaceFilter'", LinearLayout.class);
        // The untyped lookup followed by castView is used here because the raw view is also needed
        // for attaching the listener and for keeping it for unbind.
        view = Utils.findRequiredView(source, R.id.tv_face_beauty, "field 'tvFaceBeauty' and method 'onClick'");
        target.tvFaceBeauty = Utils.castView(view, R.id.tv_face_beauty, "field 'tvFaceBeauty'", TextView.class);
        view2131297717 = view;
        // The debouncing listener filters out rapid repeat taps before forwarding a click to the
        // panel.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_face_filter, "field 'tvFaceFilter' and method 'onClick'");
        target.tvFaceFilter = Utils.castView(view, R.id.tv_face_filter, "field 'tvFaceFilter'", TextView.class);
        view2131297718 = view;
        // Both tabs call the same onClick, so the panel must tell them apart by the view passed
        // in.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.llSelector = Utils.findRequiredViewAsType(source, R.id.ll_selector, "field 'llSelector'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BeautySettingPannel target = this.target;
        // A null target means the bindings were already cleared, so a second unbind throws instead
        // of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sbBeautySeekbar = null;
        target.tvBeautyValue = null;
        target.sbWhiteSeekbar = null;
        target.tvWhiteValue = null;
        target.sbRuddySeekbar = null;
        target.tvRuddyValue = null;
        target.llLayoutFaceBeauty = null;
        target.recycleview = null;
        target.llLayoutFaceFilter = null;
        target.tvFaceBeauty = null;
        target.tvFaceFilter = null;
        target.llSelector = null;

        // Each listener captures the panel, so removing the listeners stops the views from keeping
        // the panel reachable.
        view2131297717.setOnClickListener(null);
        view2131297717 = null;
        view2131297718.setOnClickListener(null);
        view2131297718 = null;
    }
}
