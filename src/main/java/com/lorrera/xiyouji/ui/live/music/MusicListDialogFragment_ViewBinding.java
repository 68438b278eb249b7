/*
 * Binds MusicListDialogFragment's views. The constructor finds each annotated view in the inflated
 * layout, assigns it to the fragment's field, and sends clicks on the close view to onClick
 * through a debouncing listener. unbind clears those fields and the listener, and it can run only
 * once per binding.
 */
package com.lorrera.xiyouji.ui.live.music;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.common.view.MPagerSlidingTabStrip2;

public class MusicListDialogFragment_ViewBinding implements Unbinder {
    private MusicListDialogFragment target;

    /**
     * Keeps a reference to the close view so that unbind can remove its click listener.
     */
    private View view2131296819;

    @UiThread
    public MusicListDialogFragment_ViewBinding(final MusicListDialogFragment target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing from the layout or the view has another type; the message
        // names the field.
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        target.ptTabs = Utils.findRequiredViewAsType(source, R.id.pt_tabs, "field 'ptTabs'", MPagerSlidingTabStrip2.class);
        target.myViewPager = Utils.findRequiredViewAsType(source, R.id.my_viewPager, "field 'myViewPager'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClick'");
        target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", TextView.class);
        view2131296819 = view;
        // The debouncing listener filters out rapid repeated clicks before calling onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MusicListDialogFragment target = this.target;
        // A second call throws here, which is why the fragment sets its unbinder to null after
        // using it.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etSearch = null;
        target.ptTabs = null;
        target.myViewPager = null;
        target.ivClose = null;

        // Removing the listener also drops the listener's reference to the fragment.
        view2131296819.setOnClickListener(null);
        view2131296819 = null;
    }
}
