/*
 * Renders the ranking list, one LittleVideoInfo per row: a rank badge or number, cover image,
 * nickname, a count, a coloured type tag and a vote button whose look depends on like_id. convert
 * rebinds the six annotated fields to the current row and fills them. It then registers the vote
 * button, the image and the nickname as child click targets, so taps on them reach the adapter's
 * item-child click listener.
 */
package com.lorrera.xiyouji.ui.littlevideo.adpter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.raltero.framework.imagecache.ImageLoaderUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.ui.littlevideo.model.LittleVideoInfo;

import java.util.List;

/**
 * 小视频 榜单
 */

public class LittleVideoRankListItemAdapter extends BaseQuickAdapter<LittleVideoInfo, BaseViewHolder> {

    @BindView(R.id.tv_ranking)
    TextView tvRanking;

    @BindView(R.id.iv_bg_image)
    ImageView ivBgImage;

    @BindView(R.id.tv_nick_name)
    TextView tvNickName;

    @BindView(R.id.tv_vote)
    TextView tvVote;

    @BindView(R.id.tv_play_count)
    TextView tvPlayCount;

    @BindView(R.id.tv_tag)
    TextView tvTag;


    private Context context;

    public LittleVideoRankListItemAdapter(Context context, @Nullable List<LittleVideoInfo> data) {
        super(R.layout.little_video_rank_item, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, LittleVideoInfo item) {
        ButterKnife.bind(this, helper.itemView);

        // Ranks 1 to 3 replace the text with a badge drawable. Any other value, including 0 or a
        // negative, is printed as a number, so 4 shows "4".
        switch (item.getRanking_index()) {
            case 1:
                tvRanking.setText("");
                tvRanking.setBackgroundResource(R.drawable.l_v_r_rank_1_icon);
                break;
            case 2:
                tvRanking.setText("");
                tvRanking.setBackgroundResource(R.drawable.l_v_r_rank_2_icon);
                break;
            case 3:
                tvRanking.setText("");
                tvRanking.setBackgroundResource(R.drawable.l_v_r_rank_3_icon);
                break;
            default:
                tvRanking.setText(item.getRanking_index() + "");
                // Resetting the background matters because rows are recycled. A row that showed a
                // badge must lose it when it later displays rank 4 or beyond.
                tvRanking.setBackgroundResource(R.color.transparent);
                break;
        }

        ImageLoaderUtil.load(context, ivBgImage, item.getImages(), R.drawable.default_image);

        tvNickName.setText(item.getNick_name());
        tvPlayCount.setText(item.getLike_count() + "");
        // The tag reads "#" plus the type text. Type 1 gets one text colour, and every other type
        // gets the second.
        tvTag.setText("#" + item.getWei_xi_type_text());
        if (item.getWei_xi_type() == 1) {
            tvTag.setTextColor(Color.parseColor("#ff20a3ff"));
        } else {
            tvTag.setTextColor(Color.parseColor("#ffdf3031"));
        }

        // A positive like_id selects the voted style, and 0 or a negative selects the unvoted one.
        // Both branches set the background and the text, so recycled rows never keep a stale
        // state.
        if (item.getLike_id() > 0) {
            tvVote.setBackgroundResource(R.drawable.shape_little_video_rank_vote_done);
            tvVote.setText("已投票");
        } else {
            tvVote.setBackgroundResource(R.drawable.shape_little_video_rank_vote_not);
            tvVote.setText("+ 投票");
        }

        helper.addOnClickListener(R.id.tv_vote);
        helper.addOnClickListener(R.id.iv_bg_image);
        helper.addOnClickListener(R.id.tv_nick_name);
    }
}
