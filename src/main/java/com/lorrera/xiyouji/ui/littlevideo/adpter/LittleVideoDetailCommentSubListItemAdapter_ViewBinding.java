/*
 * Connects the reply adapter's seven @BindView fields to views under a root view, and releases
 * them again. The constructor finds and casts each id, and unbind nulls the same fields once;
 * calling it again throws.
 */
package com.lorrera.xiyouji.ui.littlevideo.adpter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.common.view.CircleImageView;

public class LittleVideoDetailCommentSubListItemAdapter_ViewBinding implements Unbinder {
    /**
     * Holds the adapter until unbind; null afterwards signals that the binding is cleared.
     */
    private LittleVideoDetailCommentSubListItemAdapter target;

    @UiThread
    public LittleVideoDetailCommentSubListItemAdapter_ViewBinding(LittleVideoDetailCommentSubListItemAdapter target, View source) {
        this.target = target;

        target.civHeadImage = Utils.findRequiredViewAsType(source, R.id.civ_head_image, "field 'civHeadImage'", CircleImageView.class);
        target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.ivZan = Utils.findRequiredViewAsType(source, R.id.iv_zan, "field 'ivZan'", ImageView.class);
        target.tvZan = Utils.findRequiredViewAsType(source, R.id.tv_zan, "field 'tvZan'", TextView.class);
        target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
        target.llZan = Utils.findRequiredViewAsType(source, R.id.ll_zan, "field 'llZan'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LittleVideoDetailCommentSubListItemAdapter target = this.target;
        // Checking before clearing lets only the first unbind succeed.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.civHeadImage = null;
        target.tvNickName = null;
        target.tvContent = null;
        target.ivZan = null;
        target.tvZan = null;
        target.tvDelete = null;
        target.llZan = null;
    }
}
