/*
 * Binds a list of XYMultipleItem entries to RecyclerView rows, choosing a layout for each numeric
 * item type and filling that layout's views from the item. The constructor registers the
 * type-to-layout table with BaseMultiItemQuickAdapter, and convert() runs for every row bind. That
 * method first applies the parts shared by all rows: the read-state title colour, the selection
 * check mark and the delete button. A per-type branch then fills names, titles, counts, images and
 * video animations. Read state comes from NewsReadUntil, keyed by the current user id and the
 * item's news id, and child clicks on the sender name, avatar and delete button are registered for
 * the host to handle.
 */
package com.lorrera.xiyouji.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.raltero.framework.imagecache.ImageLoaderUtil;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.common.view.CircleImageView;
import com.lorrera.xiyouji.db.UserInfoPreferences;
import com.lorrera.xiyouji.model.XYMultipleItem;
import com.lorrera.xiyouji.ui.headline.until.NewsReadUntil;
import com.lorrera.xiyouji.utils.Utils;

import java.util.List;

/**
 * Keeps no state of its own, so every bind depends only on the passed item, the current user id
 * and the login state. Each branch has to set every view whose look depends on the item, or a
 * reused row keeps what the previous item set.
 */
public class XYMultipleItemQuickAdapter extends BaseMultiItemQuickAdapter<XYMultipleItem, BaseViewHolder> {
    
    /**
     * Each addItemType pairs a type key with a layout. Several keys share one layout: 1001 and
     * 3001 use the right-image text row, 1002 and 2002 the three-image row, and 2001 and 3002 the
     * bottom-image row. Rows in each pair are told apart only by what convert() does.
     */
    public XYMultipleItemQuickAdapter(List<XYMultipleItem> data) {
        super(data);
        addItemType(1, R.layout.item_x_text);
        addItemType(1001, R.layout.item_x_text_image_right);
        addItemType(1002, R.layout.item_x_text_three_image);
        addItemType(2002, R.layout.item_x_text_three_image);
        addItemType(2001, R.layout.item_x_image_one_botton);
        addItemType(3001, R.layout.item_x_text_image_right);
        addItemType(3002, R.layout.item_x_image_one_botton);
        addItemType(4001, R.layout.item_xw_image_one_botton);
        addItemType(4002, R.layout.item_xw_two_image);
        addItemType(4003, R.layout.item_xw_text_three_image);
        addItemType(4004, R.layout.item_xw_text);
        addItemType(5001, R.layout.item_x_video_one_botton);
    }
    
    /**
     * Runs on each bind with the holder of the layout picked for the item's type. It makes two
     * passes over getNews_type(): the first sets the title colour, and the second fills the views
     * specific to that type. The selection and delete handling between the two passes applies to
     * every item, whatever its type.
     */
    @Override
    protected void convert(BaseViewHolder helper, final XYMultipleItem item) {
        // Read items get colour bb and unread ones b11. For type 1, the second switch overwrites
        // this with b66 or b22, so type 1's read colours must be changed there.
        switch (item.getNews_type()) {
            case 1:
            case 1001:
            case 1002:
            case 2002:
            case 2001:
            case 3001:
            case 3002:
            case 4001:
            case 4002:
            case 4003:
            case 4004:
            case 5001:
                // The lookup uses the current user's id together with the news id, so read state
                // is kept per user.
                if (NewsReadUntil.hasNewsRecord(UserInfoPreferences.getInstance().getUserId(), item.getNews_id()))
                    helper.setTextColor(R.id.tv, mContext.getResources().getColor(R.color.bb));
                else helper.setTextColor(R.id.tv, mContext.getResources().getColor(R.color.b11));
                break;
        }
        // isSelected has three states: 1 shows the red check, 0 the black check, and any other
        // value (for example -1) hides the view. The hidden case also resets the image to the
        // black check.
        ImageView tv_select = helper.getView(R.id.tv_select);
        if (item.getIsSelected() == 1) {
            tv_select.setVisibility(View.VISIBLE);
            tv_select.setImageResource(R.drawable.x_check_red);
        } else if (item.getIsSelected() == 0) {
            tv_select.setVisibility(View.VISIBLE);
            tv_select.setImageResource(R.drawable.x_check_black);
        } else {
            tv_select.setVisibility(View.GONE);
            tv_select.setImageResource(R.drawable.x_check_black);
        }
        // Both branches set visibility because holders are reused across rows. Without the else, a
        // row bound after an owned item would keep that item's delete button.
        if (item.getIs_owner() == 1) {
            helper.getView(R.id.tv_delete).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tv_delete).setVisibility(View.GONE);
        }
        // The delete click is registered on every row regardless of visibility. A GONE view
        // receives no touches, so the click only reaches the item-child listener from rows where
        // the button is shown.
        helper.addOnClickListener(R.id.tv_delete);
        switch (item.getNews_type()) {
            case 1:
                // The top marker shows only when user_top is exactly 1 and is hidden for any other
                // value. Types 1001 to 3002 repeat this same check.
                ImageView iv_top = helper.getView(R.id.iv_top);
                if (1 == item.user_top) {
                    iv_top.setVisibility(View.VISIBLE);
                } else iv_top.setVisibility(View.GONE);
                helper.setText(R.id.tv_send_name, item.getNick_name());
                helper.setText(R.id.tv, item.getTitle());
                // The count is joined with its label, so a count of 12 becomes "12评论".
                helper.setText(R.id.tv1, item.getComment_count() + "评论");
                helper.setText(R.id.tv2, item.getInterval_time());
                // Registers the sender name as a clickable child, so the host can handle taps on
                // it separately from taps on the whole row.
                helper.addOnClickListener(R.id.tv_send_name);
                // Overrides the colour set by the first switch: read type-1 items use b66 and
                // unread ones b22.
                if (NewsReadUntil.hasNewsRecord(UserInfoPreferences.getInstance().getUserId(), item.getNews_id()))
                    helper.setTextColor(R.id.tv, mContext.getResources().getColor(R.color.b66));
                else helper.setTextColor(R.id.tv, mContext.getResources().getColor(R.color.b22));
                break;
            case 1001:
                iv_top = helper.getView(R.id.iv_top);
                if (1 == item.user_top) {
                    iv_top.setVisibility(View.VISIBLE);
                } else iv_top.setVisibility(View.GONE);
                helper.setText(R.id.tv_send_name, item.getNick_name());
                helper.setText(R.id.tv, "" + item.getTitle());
                helper.setText(R.id.tv1, item.getComment_count() + "评论");
                helper.setText(R.id.tv2, item.getInterval_time());
                // Only the first image is used. If images is empty, the drawable from
                // Utils.getDrawable() is shown instead; the same drawable is also passed to the
                // loader as its placeholder. images must not be null, because size() is called on
                // it.
                ImageView iv_head2 = (ImageView) helper.getView(R.id.iv_head);
                if (item.images.size() > 0) {
                    ImageLoaderUtil.load(mContext, iv_head2, item.images.get(0), Utils.getDrawable());
                } else {
                    iv_head2.setImageResource(Utils.getDrawable());
                }
                helper.addOnClickListener(R.id.tv_send_name);
                break;
            case 1002:
                
                iv_top = helper.getView(R.id.iv_top);
                if (1 == item.user_top) {
                    iv_top.setVisibility(View.VISIBLE);
                } else iv_top.setVisibility(View.GONE);
                helper.setText(R.id.tv_send_name, item.getNick_name());
                helper.setText(R.id.tv, item.getTitle());
                helper.setText(R.id.tv1, item.getComment_count() + "评论");
                helper.setText(R.id.tv2, item.getInterval_time());
                
                // Fills up to three thumbnails by index, and any slot past the end of images gets
                // the placeholder. For example, with two images, iv1 and iv2 load entries 0 and 1
                // and iv3 shows the placeholder.
                ImageView iv1 = helper.getView(R.id.iv1);
                if (item.images.size() > 0) {
                    ImageLoaderUtil.load(mContext, iv1, item.images.get(0), Utils.getDrawable());
                } else {
                    iv1.setImageResource(Utils.getDrawable());
                }
                ImageView iv2 = helper.getView(R.id.iv2);
                if (item.images.size() > 1) {
                    ImageLoaderUtil.load(mContext, iv2, item.images.get(1), Utils.getDrawable());
                } else {
                    iv2.setImageResource(Utils.getDrawable());
                }
                ImageView iv3 = helper.getView(R.id.iv3);
                if (item.images.size() > 2) {
                    ImageLoaderUtil.load(mContext, iv3, item.images.get(2), Utils.getDrawable());
                } else {
                    iv3.setImageResource(Utils.getDrawable());
                }
                helper.addOnClickListener(R.id.tv_send_name);
                break;
            // Fills the same layout as 1002 in the same way, but also shows the ll container.
            // img_num shows images_count, so a count of 5 gives "5图" while only three thumbnails
            // are drawn.
            case 2002:
                iv_top = helper.getView(R.id.iv_top);
                if (1 == item.user_top) {
                    iv_top.setVisibility(View.VISIBLE);
                } else iv_top.setVisibility(View.GONE);
                helper.setText(R.id.tv_send_name, item.getNick_name());
                helper.setText(R.id.tv, item.getTitle());
                helper.setText(R.id.tv1, item.getComment_count() + "评论");
                helper.setText(R.id.tv2, item.getInterval_time());
                ImageView one = helper.getView(R.id.iv1);
                if (item.images.size() > 0) {
                    ImageLoaderUtil.load(mContext, one, item.images.get(0), Utils.getDrawable());
                } else {
                    one.setImageResource(Utils.getDrawable());
                }
                ImageView two = helper.getView(R.id.iv2);
                if (item.images.size() > 1) {
                    ImageLoaderUtil.load(mContext, two, item.images.get(1), Utils.getDrawable());
                } else {
                    two.setImageResource(Utils.getDrawable());
                }
                ImageView thre = helper.getView(R.id.iv3);
                if (item.images.size() > 2) {
                    ImageLoaderUtil.load(mContext, thre, item.images.get(2), Utils.getDrawable());
                } else {
                    thre.setImageResource(Utils.getDrawable());
                }
                // The count label's container is made visible explicitly here rather than left to
                // the layout's default.
                LinearLayout ll_bg = helper.getView(R.id.ll);
                ll_bg.setVisibility(View.VISIBLE);
                ((TextView) helper.getView(R.id.img_num)).setText(item.images_count + "图");
                helper.addOnClickListener(R.id.tv_send_name);
                break;
            // Single large image with the picture count shown below it; only images[0] is loaded.
            case 2001:
                iv_top = helper.getView(R.id.iv_top);
                if (1 == item.user_top) {
                    iv_top.setVisibility(View.VISIBLE);
                } else iv_top.setVisibility(View.GONE);
                helper.setText(R.id.tv_send_name, item.getNick_name());
                helper.setText(R.id.tv, item.getTitle());
                helper.setText(R.id.tv1, item.getComment_count() + "评论");
                helper.setText(R.id.tv2, item.getInterval_time());
                ImageView iv = helper.getView(R.id.iv);
                if (item.images.size() > 0) {
                    ImageLoaderUtil.load(mContext, iv, item.images.get(0), Utils.getDrawable());
                } else {
                    iv.setImageResource(Utils.getDrawable());
                }
                LinearLayout ll_numbers = helper.getView(R.id.ll);
                ll_numbers.setVisibility(View.VISIBLE);
                ((TextView) helper.getView(R.id.img_num)).setText(item.images_count + "图");
                helper.addOnClickListener(R.id.tv_send_name);
                break;
            // Video item in the right-image layout. It shows the duration from play_time and a
            // looping icon animation over the cover image.
            case 3001:
                iv_top = helper.getView(R.id.iv_top);
                if (1 == item.user_top) {
                    iv_top.setVisibility(View.VISIBLE);
                } else iv_top.setVisibility(View.GONE);
                ((TextView) helper.getView(R.id.tv_times)).setVisibility(View.VISIBLE);
                // The play icon is shown for this type, and its background is replaced further
                // down with an animation.
                final ImageView video_icon = (ImageView) helper.getView(R.id.iv_icon2);
                video_icon.setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_send_name, item.getNick_name());
                helper.setText(R.id.tv, "" + item.getTitle());
                // String concatenation turns play_time into text, because setText here takes a
                // CharSequence.
                helper.setText(R.id.tv_times, item.play_time + "");
                helper.setText(R.id.tv1, item.getComment_count() + "评论");
                helper.setText(R.id.tv2, item.getInterval_time());
                ImageView video_image = (ImageView) helper.getView(R.id.iv_head);
                if (item.images.size() > 0) {
                    ImageLoaderUtil.load(mContext, video_image, item.images.get(0), Utils.getDrawable());
                    
                } else {
                    video_image.setImageResource(Utils.getDrawable());
                }
                // getBackground() is cast to AnimationDrawable, so this resource must be an
                // animation-list drawable. setOneShot(false) makes it loop and start() runs it;
                // every rebind sets the background and starts it again on the reused icon.
                video_icon.setBackgroundResource(R.drawable.animation_list);
                AnimationDrawable drawable = (AnimationDrawable) video_icon.getBackground();
                drawable.setOneShot(false);
                drawable.start();
                helper.addOnClickListener(R.id.tv_send_name);
                break;
            // Video variant of the large-image layout it shares with 2001: the cover comes from
            // images[0], with the duration text and the larger animation_big_list icon.
            case 3002:
                
                iv_top = helper.getView(R.id.iv_top);
                if (1 == item.user_top) {
                    iv_top.setVisibility(View.VISIBLE);
                } else iv_top.setVisibility(View.GONE);
                ((TextView) helper.getView(R.id.tv_times)).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_send_name, item.getNick_name());
                helper.setText(R.id.tv, item.getTitle());
                helper.setText(R.id.tv1, item.getComment_count() + "评论");
                helper.setText(R.id.tv2, item.getInterval_time());
                helper.setText(R.id.tv_times, item.play_time + "");
                ImageView video_image_ = (ImageView) helper.getView(R.id.iv);
                ImageView video_icon_ = (ImageView) helper.getView(R.id.iv_icon2);
                if (item.images.size() > 0) {
                    ImageLoaderUtil.load(mContext, video_image_, item.images.get(0), Utils.getDrawable());
                    
                } else {
                    video_image_.setImageResource(Utils.getDrawable());
                }
                video_icon_.setVisibility(View.VISIBLE);
                video_icon_.setBackgroundResource(R.drawable.animation_big_list);
                AnimationDrawable drawables = (AnimationDrawable) video_icon_.getBackground();
                drawables.setOneShot(false);
                drawables.start();
                helper.addOnClickListener(R.id.tv_send_name);
                break;
            // From 4001 onward, the layouts show the poster's avatar in iv_head and the name in
            // tv_name. They also swap two text slots: tv2 holds the comment count and tv1 the
            // interval time, the reverse of the earlier types.
            case 4001:
                CircleImageView tv_type = helper.getView(R.id.iv_head);
                // On top of the shared owner check above, this shows the delete button again only
                // when the user is logged in and the is_owner field equals 1. Otherwise it leaves
                // the visibility the earlier step set.
                if (Utils.isLogIn() && item.is_owner == 1) {// 刪除
                    helper.getView(R.id.tv_delete).setVisibility(View.VISIBLE);
                    helper.addOnClickListener(R.id.tv_delete);
                }
                // The avatar loads from head_img with m_head_bg as placeholder, and iv_head is
                // registered as a clickable child further down.
                ImageLoaderUtil.load(mContext, tv_type, item.getHead_img(), R.drawable.m_head_bg);
                helper.setText(R.id.tv_name, item.getNick_name());
                helper.setText(R.id.tv, item.getTitle());
                helper.setText(R.id.tv2, item.getComment_count() + "评论");
                helper.setText(R.id.tv1, item.getInterval_time());
                ImageView iv_guansheng = helper.getView(R.id.iv);
                ImageView iv_gif = helper.getView(R.id.iv_icon);
                if (item.images.size() > 0) {
                    ImageLoaderUtil.load(mContext, iv_guansheng, item.images.get(0), Utils.getDrawable());
                } else {
                    iv_guansheng.setImageResource(Utils.getDrawable());
                }
                // The ll container is hidden for this type, but img_num is still filled with the
                // picture count.
                LinearLayout ll_collect = helper.getView(R.id.ll);
                ll_collect.setVisibility(View.GONE);
                ((TextView) helper.getView(R.id.img_num)).setText(item.images_count + "图");
                helper.addOnClickListener(R.id.iv_head);
                break;
            case 4002:
                tv_type = helper.getView(R.id.iv_head);
                ImageLoaderUtil.load(mContext, tv_type, item.getHead_img(), R.drawable.m_head_bg);
                helper.setText(R.id.tv_name, item.getNick_name());
                helper.setText(R.id.tv, item.getTitle());
                helper.setText(R.id.tv2, item.getComment_count() + "评论");
                helper.setText(R.id.tv1, item.getInterval_time());
                // Two image slots. A missing second image falls back to the placeholder, so a
                // single image gives iv1 loaded and iv2 showing the placeholder.
                ImageView iv_collect1 = helper.getView(R.id.iv1);
                TextView tv_delete = helper.getView(R.id.tv_delete);
                if (Utils.isLogIn() && item.is_owner == 1) {// 刪除
                    tv_delete.setVisibility(View.VISIBLE);
                    helper.addOnClickListener(R.id.tv_delete);
                }
                if (item.images.size() > 0) {
                    ImageLoaderUtil.load(mContext, iv_collect1, item.images.get(0), Utils.getDrawable());
                } else {
                    iv_collect1.setImageResource(Utils.getDrawable());
                }
                ImageView iv_collect2 = helper.getView(R.id.iv2);
                if (item.images.size() > 1) {
                    ImageLoaderUtil.load(mContext, iv_collect2, item.images.get(1), Utils.getDrawable());
                } else {
                    iv_collect2.setImageResource(Utils.getDrawable());
                }
                helper.addOnClickListener(R.id.iv_head);
                break;
            // Three-image variant of the avatar layouts. Images after the third are not shown, and
            // ll is hidden while img_num is still filled.
            case 4003:
                tv_type = helper.getView(R.id.iv_head);
                ImageLoaderUtil.load(mContext, tv_type, item.getHead_img(), R.drawable.m_head_bg);
                helper.setText(R.id.tv_name, item.getNick_name());
                helper.setText(R.id.tv, item.getTitle());
                helper.setText(R.id.tv2, item.getComment_count() + "评论");
                helper.setText(R.id.tv1, item.getInterval_time());
                ImageView iv_collect_1 = helper.getView(R.id.iv1);
                LinearLayout ll_collect_sec = helper.getView(R.id.ll);
                helper.addOnClickListener(R.id.iv_head);
                TextView tv_delete1 = helper.getView(R.id.tv_delete);
                if (Utils.isLogIn() && item.is_owner == 1) {// 刪除
                    tv_delete1.setVisibility(View.VISIBLE);
                    helper.addOnClickListener(R.id.tv_delete);
                }
                if (item.images.size() > 0) {
                    ImageLoaderUtil.load(mContext, iv_collect_1, item.images.get(0), Utils.getDrawable());
                } else {
                    iv_collect_1.setImageResource(Utils.getDrawable());
                }
                ImageView iv_collect_2 = helper.getView(R.id.iv2);
                if (item.images.size() > 1) {
                    ImageLoaderUtil.load(mContext, iv_collect_2, item.images.get(1), Utils.getDrawable());
                } else {
                    iv_collect_2.setImageResource(Utils.getDrawable());
                }
                ImageView iv_collect_3 = helper.getView(R.id.iv3);
                if (item.images.size() > 2) {
                    ImageLoaderUtil.load(mContext, iv_collect_3, item.images.get(2), Utils.getDrawable());
                } else {
                    iv_collect_3.setImageResource(Utils.getDrawable());
                }
                ll_collect_sec.setVisibility(View.GONE);
                ((TextView) helper.getView(R.id.img_num)).setText(item.images_count + "图");
                break;
            // Text-only avatar row; no images are read from the item.
            case 4004:
                tv_type = helper.getView(R.id.iv_head);
                ImageLoaderUtil.load(mContext, tv_type, item.getHead_img(), R.drawable.m_head_bg);
                helper.setText(R.id.tv_name, item.getNick_name());
                helper.setText(R.id.tv, item.getTitle());
                helper.setText(R.id.tv2, item.getComment_count() + "评论");
                helper.setText(R.id.tv1, item.getInterval_time());
                TextView tv_delete2 = helper.getView(R.id.tv_delete);
                if (Utils.isLogIn() && item.is_owner == 1) {// 刪除
                    tv_delete2.setVisibility(View.VISIBLE);
                    helper.addOnClickListener(R.id.tv_delete);
                }
                helper.addOnClickListener(R.id.iv_head);
                break;
            // Video in the avatar layout, with the cover from images[0] and the duration in
            // tv_times. iv_icon2 is set to GONE, yet its looping animation background is still set
            // and started.
            case 5001:
                tv_type = helper.getView(R.id.iv_head);
                ImageLoaderUtil.load(mContext, tv_type, item.getHead_img(), R.drawable.m_head_bg);
                helper.setText(R.id.tv_name, item.getNick_name());
                ((TextView) helper.getView(R.id.tv_times)).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv, item.getTitle());
                helper.setText(R.id.tv2, item.getComment_count() + "评论");
                helper.setText(R.id.tv1, item.getInterval_time());
                helper.setText(R.id.tv_times, item.play_time + "");
                ImageView iv_collect_gif = helper.getView(R.id.iv);
                ImageView iv_collect_video = helper.getView(R.id.iv_icon2);
                if (item.images.size() > 0) {
                    ImageLoaderUtil.load(mContext, iv_collect_gif, item.images.get(0), Utils.getDrawable());
                } else {
                    iv_collect_gif.setImageResource(Utils.getDrawable());
                }
                iv_collect_video.setVisibility(View.GONE);
                
                TextView tv_delete_video = helper.getView(R.id.tv_delete);
                if (Utils.isLogIn() && item.is_owner == 1) {// 刪除
                    tv_delete_video.setVisibility(View.VISIBLE);
                    helper.addOnClickListener(R.id.tv_delete);
                }
                
                iv_collect_video.setBackgroundResource(R.drawable.animation_big_list);
                AnimationDrawable drawables2 = (AnimationDrawable) iv_collect_video.getBackground();
                drawables2.setOneShot(false);
                drawables2.start();
                helper.addOnClickListener(R.id.iv_head);
                break;
        }
    }
}
