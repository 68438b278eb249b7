/*
 * Binds each reply row in a comment's nested reply list. convert fills the author's nickname,
 * text, like count, avatar and like icon, and shows the delete label only for the owner's replies.
 * It handles no clicks itself: it registers the row's views as child-click sources, and the parent
 * comment adapter installs the listener that acts on them.
 */
package com.lorrera.xiyouji.ui.littlevideo.adpter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.raltero.framework.imagecache.ImageLoaderUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.common.view.CircleImageView;
import com.lorrera.xiyouji.model.XYHeadLineCommentInfo;

import java.util.List;

@SuppressWarnings("ALL")
public class LittleVideoDetailCommentSubListItemAdapter extends BaseQuickAdapter<XYHeadLineCommentInfo, BaseViewHolder> {

    /**
     * ButterKnife.bind refills these on every convert, so they point at the row being bound.
     */
    @BindView(R.id.civ_head_image)
    CircleImageView civHeadImage;
    @BindView(R.id.tv_nick_name)
    TextView tvNickName;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.iv_zan)
    ImageView ivZan;
    @BindView(R.id.tv_zan)
    TextView tvZan;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.ll_zan)
    LinearLayout llZan;
    /**
     * Context used only for loading the avatar image.
     */
    private Context context;

    public LittleVideoDetailCommentSubListItemAdapter(Context context, @Nullable List<XYHeadLineCommentInfo> data) {
        super(R.layout.little_video_index_detail_comment_sub_list_item, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, XYHeadLineCommentInfo item) {
        ButterKnife.bind(this, helper.itemView);
        tvNickName.setText("@" + item.getNick_name());
        tvContent.setText(item.getComment());
        tvZan.setText(item.getLike_count() + "");
        ImageLoaderUtil.load(context, civHeadImage, item.getHead_img(), R.drawable.default_image);
        // like_id arrives as a numeric string; above zero shows the liked icon, otherwise the
        // unliked one.
        if (Integer.parseInt(item.getLike_id()) > 0) {
            ivZan.setBackgroundResource(R.drawable.news_zanr);
        } else {
            ivZan.setBackgroundResource(R.drawable.news_zanw);
        }
        if (item.getIs_owner() == 1) {
            tvDelete.setVisibility(View.VISIBLE);
        } else {
            tvDelete.setVisibility(View.GONE);
        }
        // Registered ids reach the child-click listener set by the parent adapter, which switches
        // on them; a reply row registers no more-replies entry.
        helper.addOnClickListener(R.id.ll_zan);
        helper.addOnClickListener(R.id.iv_zan);
        helper.addOnClickListener(R.id.tv_zan);
        helper.addOnClickListener(R.id.tv_nick_name);
        helper.addOnClickListener(R.id.civ_head_image);
        helper.addOnClickListener(R.id.tv_content);
        helper.addOnClickListener(R.id.tv_delete);
    }

}
