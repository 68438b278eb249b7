/*
 * Looks up the perform-list activity's views by id inside a root view and stores them in the
 * activity's fields. It also wires the left button, the right button and the empty-state image to
 * the activity's single onViewClicked handler through Butter Knife's debouncing listener. The
 * one-argument constructor uses the window's decor view as that root, so it can only run after the
 * activity's content view has been set. unbind reverses all of this: it clears the fields,
 * detaches the three click listeners, and may be called only once.
 */
package com.lorrera.xiyouji.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrera.xiyouji.R;

public class XYUserPerformListActivity_ViewBinding implements Unbinder {
    private XYUserPerformListActivity target;

    /**
     * The views that got a click listener are kept here so that unbind can detach those listeners
     * after the activity's own fields are cleared.
     */
    private View lButtonView;
    private View rButtonView;
    private View ivEmptyView;

    @UiThread
    public XYUserPerformListActivity_ViewBinding(XYUserPerformListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public XYUserPerformListActivity_ViewBinding(final XYUserPerformListActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the layout has no view with this id, and the description
        // string is used in that error message.
        view = Utils.findRequiredView(source, R.id.LButton, "field 'LButton' and method 'onViewClicked'");
        target.LButton = Utils.castView(view, R.id.LButton, "field 'LButton'", Button.class);
        lButtonView = view;
        // The debouncing listener drops clicks that arrive in quick succession, so a fast double
        // tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All three listeners call the same handler, which has to tell the views apart by
                // the clicked view's id.
                target.onViewClicked(p0);
            }
        });
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        view = Utils.findRequiredView(source, R.id.RButton, "field 'RButton' and method 'onViewClicked'");
        target.RButton = Utils.castView(view, R.id.RButton, "field 'RButton'", Button.class);
        rButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rvRecycleview = Utils.findRequiredViewAsType(source, R.id.rv_recycleview, "field 'rvRecycleview'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_empty, "field 'ivEmpty' and method 'onViewClicked'");
        target.ivEmpty = Utils.castView(view, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
        ivEmptyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        XYUserPerformListActivity target = this.target;
        // A second unbind finds target already null and throws instead of running the clean-up
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.LButton = null;
        target.title = null;
        target.RButton = null;
        target.rvRecycleview = null;
        target.ivEmpty = null;
        target.refresh = null;

        lButtonView.setOnClickListener(null);
        lButtonView = null;
        rButtonView.setOnClickListener(null);
        rButtonView = null;
        ivEmptyView.setOnClickListener(null);
        ivEmptyView = null;
    }
}
