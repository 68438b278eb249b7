/*
 * Shows a live-room audience member's profile from the XYAudienceInfo passed in: avatar, nickname,
 * number, troupe, follow and fan counts, gift figures and follow state. Buttons let the viewer
 * close the dialog, open the member's profile page, or follow or unfollow through
 * API.USER_API.attention. Two more buttons pass the member to OnSubItemClickListener for a mention
 * or a chat. After a successful follow request, the listener also receives the server reply.
 */
package com.lorrera.xiyouji.ui.live.view;

import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.raltero.framework.http.CallBack;
import cn.raltero.framework.imagecache.ImageLoaderUtil;

import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.api.API;
import com.lorrera.xiyouji.base.BaseActivity;
import com.lorrera.xiyouji.db.UserInfoPreferences;
import com.lorrera.xiyouji.model.XYAudienceInfo;
import com.lorrera.xiyouji.ui.user.XYPersonInformationActivity;
import com.lorrera.xiyouji.ui.user.model.UserAttentionInfo;
import com.lorrera.xiyouji.view.ContourImageView;

/**
 * 用户详情
 * 查看自己时隐藏操作栏
 */
public class LiveUserInfoDialog extends Dialog {

    @BindView(R.id.iv_head)
    ContourImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_xi_num)
    TextView tvXiNum;
    @BindView(R.id.tv_xi_type)
    TextView tvXiType;
    @BindView(R.id.tv_care_count)
    TextView tvCareCount;
    @BindView(R.id.tv_fans_count)
    TextView tvFansCount;
    @BindView(R.id.tv_send_count)
    TextView tvSendCount;
    @BindView(R.id.tv_gift_count)
    TextView tvGiftCount;
    @BindView(R.id.tv_attention)
    TextView tvAttention;


    @BindView(R.id.ll_op_bar)
    LinearLayout llOpBar;

    @BindView(R.id.v_split_view)
    View vSplitView;


    /**
     * Used for resources, the loading dialog and starting activities.
     */
    private BaseActivity context;
    private XYAudienceInfo info;
    private Unbinder unbinder;


    /**
     * May be null, in which case the mention and chat buttons do nothing and the follow result is
     * not passed on.
     */
    private OnSubItemClickListener mOnItemAttClickListener = null;

    public LiveUserInfoDialog(BaseActivity context, final XYAudienceInfo info, OnSubItemClickListener mOnItemAttClickListener) {
        super(context, R.style.dialog);
        this.context = context;
        this.info = info;
        this.mOnItemAttClickListener=mOnItemAttClickListener;

        View view = LayoutInflater.from(context).inflate(R.layout.pop_live_infomation_audience, null, false);
        setContentView(view);
        unbinder = ButterKnife.bind(LiveUserInfoDialog.this, view);

        setCancelable(true);
        setCanceledOnTouchOutside(true);

        //接入图像加载组件
        ImageLoaderUtil.load(context, ivHead, info.head_img, R.drawable.m_head_bg);
        tvName.setText(info.nick_name);
        tvXiNum.setText("戏友号：" + info.xyh);
        tvXiType.setText(info.troupe_name);

        tvCareCount.setText(info.care_count+"");
        tvFansCount.setText(info.fans_count+"");
        tvSendCount.setText(info.send_gift_number+"");
        tvGiftCount.setText(info.gifts_amount+"");

        // An is_attention of 0 means not followed and shows a red "+关注". Any other value shows a
        // gray "已关注".
        if (0 == info.is_attention) {
            tvAttention.setText("+关注");
            tvAttention.setTextColor(context.getResources().getColor(R.color.df3031));
        } else {
            tvAttention.setText("已关注");
            tvAttention.setTextColor(context.getResources().getColor(R.color.gray3));
        }

        // The operation bar and its divider are hidden when the logged-in user's id equals the
        // member's, and shown otherwise.
        if(UserInfoPreferences.getInstance().getUserId()==info.user_id){
            llOpBar.setVisibility(View.GONE);
            vSplitView.setVisibility(View.GONE);
        }else{
            llOpBar.setVisibility(View.VISIBLE);
            vSplitView.setVisibility(View.VISIBLE);
        }
    }


    @OnClick({R.id.iv_close, R.id.tv_user_page, R.id.tv_attention, R.id.tv_ait, R.id.tv_chat})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_attention:
                context.createLoadingDialog(context, false, R.string.loading);
                context.showLoadingDialog();
                // The same endpoint follows and unfollows, and the reply's attention_id tells
                // which state now holds.
                API.USER_API.attention(info.user_id).enqueue(new CallBack<UserAttentionInfo>() {
                    @Override
                    public void success(UserAttentionInfo info) {
                        context.dismissLoadingDialog();
                        // An attention_id of 0 means the member is no longer followed. Any other
                        // value means followed.
                        if(info.attention_id==0){
                            context.show("取消关注");

                            tvAttention.setText("+关注");
                            tvAttention.setTextColor(context.getResources().getColor(R.color.df3031));
                        }else{
                            context.show("已关注");

                            tvAttention.setText("已关注");
                            tvAttention.setTextColor(context.getResources().getColor(R.color.gray3));
                        }
                        if (mOnItemAttClickListener != null) {
                            mOnItemAttClickListener.onAfterAttention(info);
                        }
                    }

                    @Override
                    public void fail(int code, String msg) {
                        context.dismissLoadingDialog();
                        // On failure, the server's message is shown unchanged.
                        context.show(msg);
                    }
                });
                break;
            case R.id.tv_ait:
                // Without a listener this button does nothing and the dialog stays open.
                if (mOnItemAttClickListener != null) {
                    mOnItemAttClickListener.onItemAita(info);
                    dismiss();
                }
                break;
            case R.id.tv_chat:
                if (mOnItemAttClickListener != null) {
                    mOnItemAttClickListener.onItemChat(info);
                    dismiss();
                }
                break;
            case R.id.tv_user_page:
                Intent intent = new Intent(context, XYPersonInformationActivity.class);
                // Passes type = 2 and the member's user_id to the profile screen, then closes the
                // dialog.
                intent.putExtra("type", 2);
                intent.putExtra("user_id", info.user_id);
                context.startActivity(intent);
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();

        if (unbinder != null) {
            unbinder = null;
        }
    }

    /**
     * 弹出窗口item点击
     *
     */
    public interface OnSubItemClickListener {

        /**
         * Receives the server reply after a successful follow or unfollow.
         */
        void onAfterAttention(UserAttentionInfo info);

        /**
         * Called with the shown member when the mention button is pressed, after which the dialog
         * closes.
         */
        void onItemAita(XYAudienceInfo info);

        /**
         * Called with the shown member when the chat button is pressed, after which the dialog
         * closes.
         */
        void onItemChat(XYAudienceInfo info);
    }
}
