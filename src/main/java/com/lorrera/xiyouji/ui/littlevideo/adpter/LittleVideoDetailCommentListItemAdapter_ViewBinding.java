/*
 * Connects the comment adapter's @BindView fields to views found under a given root view, and
 * clears them again. The constructor looks up each of the ten ids and stores the cast view in the
 * matching field. unbind sets the same fields to null and can succeed only once per instance.
 */
package com.lorrera.xiyouji.ui.littlevideo.adpter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.common.view.CircleImageView;

public class LittleVideoDetailCommentListItemAdapter_ViewBinding implements Unbinder {
    /**
     * Adapter whose fields are filled; unbind sets it to null, which marks the binding as cleared.
     */
    private LittleVideoDetailCommentListItemAdapter target;

    @UiThread
    public LittleVideoDetailCommentListItemAdapter_ViewBinding(LittleVideoDetailCommentListItemAdapter target, View source) {
        this.target = target;

        target.civHeadImage = Utils.findRequiredViewAsType(source, R.id.civ_head_image, "field 'civHeadImage'", CircleImageView.class);
        target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.ivZan = Utils.findRequiredViewAsType(source, R.id.iv_zan, "field 'ivZan'", ImageView.class);
        target.tvZan = Utils.findRequiredViewAsType(source, R.id.tv_zan, "field 'tvZan'", TextView.class);
        target.llZan = Utils.findRequiredViewAsType(source, R.id.ll_zan, "field 'llZan'", LinearLayout.class);
        target.rcRecyclerViewSubList = Utils.findRequiredViewAsType(source, R.id.rc_recyclerView_sub_list, "field 'rcRecyclerViewSubList'", RecyclerView.class);
        target.llSubList = Utils.findRequiredViewAsType(source, R.id.ll_sub_list, "field 'llSubList'", LinearLayout.class);
        target.tvMoreComment = Utils.findRequiredViewAsType(source, R.id.tv_more_comment, "field 'tvMoreComment'", TextView.class);
        target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reading and nulling target first makes a second unbind throw IllegalStateException
        // instead of clearing the fields twice.
        LittleVideoDetailCommentListItemAdapter target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.civHeadImage = null;
        target.tvNickName = null;
        target.tvContent = null;
        target.ivZan = null;
        target.tvZan = null;
        target.llZan = null;
        target.rcRecyclerViewSubList = null;
        target.llSubList = null;
        target.tvMoreComment = null;
        target.tvDelete = null;
    }
}
