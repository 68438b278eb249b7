/*
 * Connects LittleVideoDetailActivity to its layout. It finds the list, the refresh container and
 * the header by id and stores them in the activity's fields. It also sends clicks on the back and
 * search icons to the activity's onClick. unbind() clears those fields and listeners, and a second
 * call throws.
 */
package com.lorrera.xiyouji.ui.littlevideo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrera.xiyouji.R;

public class LittleVideoDetailActivity_ViewBinding implements Unbinder {
    private LittleVideoDetailActivity target;

    private View view2131296801;
    private View view2131296894;

    @UiThread
    public LittleVideoDetailActivity_ViewBinding(LittleVideoDetailActivity target) {
        // Looks views up from the decor view, so the activity's content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LittleVideoDetailActivity_ViewBinding(final LittleVideoDetailActivity target, View source) {
        this.target = target;

        View view;
        // Throws if a required id is missing or has the wrong type, and the error names the field
        // given in the quoted text.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.rlHead = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rlHead'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        // Kept so that unbind() can remove this listener.
        view2131296801 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_search, "method 'onClick'");
        view2131296894 = view;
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
        LittleVideoDetailActivity target = this.target;
        // A second unbind() throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.swipeRefreshLayout = null;
        target.rlHead = null;

        // Detaching the listeners drops their references to the activity.
        view2131296801.setOnClickListener(null);
        view2131296801 = null;
        view2131296894.setOnClickListener(null);
        view2131296894 = null;
    }
}
