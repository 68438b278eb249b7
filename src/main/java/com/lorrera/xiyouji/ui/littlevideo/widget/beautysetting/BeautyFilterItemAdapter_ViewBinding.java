/*
 * Connects BeautyFilterItemAdapter's two view fields to views found under a given root, and clears
 * them again on unbind. The constructor looks up each id and checks the view's type. unbind can
 * run only once: a second call throws because the target reference has already been nulled.
 */
package com.lorrera.xiyouji.ui.littlevideo.widget.beautysetting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.common.view.CircleImageView;

public class BeautyFilterItemAdapter_ViewBinding implements Unbinder {
    private BeautyFilterItemAdapter target;

    @UiThread
    public BeautyFilterItemAdapter_ViewBinding(BeautyFilterItemAdapter target, View source) {
        this.target = target;

        target.ivFilterImage = Utils.findRequiredViewAsType(source, R.id.iv_filter_image, "field 'ivFilterImage'", CircleImageView.class);
        target.tvFilterName = Utils.findRequiredViewAsType(source, R.id.tv_filter_name, "field 'tvFilterName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BeautyFilterItemAdapter target = this.target;
        // A null target means unbind has already run, so a repeated call fails loudly instead of
        // passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields, which marks the binding as spent even though
        // the fields are released afterwards.
        this.target = null;

        target.ivFilterImage = null;
        target.tvFilterName = null;
    }
}
