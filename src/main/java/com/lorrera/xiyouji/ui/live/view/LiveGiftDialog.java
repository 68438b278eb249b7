/*
 * Bottom-sheet dialog in which a viewer picks a gift from paged grids and sends it to the room
 * identified by live_id. The constructor splits the gift list into LiveGiftGridView pages shown in
 * a ViewPager. A selection on any page stores the gift's id, name, image and price in fields that
 * the send button reads later. A send goes through API.LIVE_API.sendGift, updates the shown
 * balance and reports the gift to OnCallBackListener, and a failure with code 999 offers a
 * recharge. dismiss only hides the window, while destroy really dismisses it, unbinds the views
 * and notifies the listener.
 */
package com.lorrera.xiyouji.ui.live.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.raltero.framework.http.CallBack;

import com.raltero.view.alert.CustomAlterDialog;
import com.raltero.view.alert.OnDailogListener;
import com.raltero.view.indicator.CirclePageIndicator;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.api.API;
import com.lorrera.xiyouji.base.BaseActivity;
import com.lorrera.xiyouji.ui.live.model.GiftInfo;
import com.lorrera.xiyouji.ui.live.model.XYGiftInfo;
import com.lorrera.xiyouji.ui.user.ChargeActivity;
import com.lorrera.xiyouji.ui.user.XYChargeActivity;
import com.lorrera.xiyouji.ui.user.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播间礼物对话框
 */
public class LiveGiftDialog extends Dialog {
    @BindView(R.id.vp_gift_container)
    ViewPager vpGiftContainer;
    @BindView(R.id.tv_money_count)
    TextView tvMoneyCount;
    @BindView(R.id.cpi_gift_indicator)
    CirclePageIndicator cpiGiftIndicator;
    @BindView(R.id.btn_gift_send)
    Button btnGiftSend;

    Unbinder unbinder;
    BaseActivity activity;
    /**
     * One grid per page, kept so that a selection on one page can reset the other pages.
     */
    private List<LiveGiftGridView> gridList = new ArrayList<>();
    /**
     * Root views of the grids in page order, which GiftPageAdapter serves as its pages.
     */
    private List<View> imageViewList = new ArrayList<>();

    private int live_id=0;
    /**
     * Zero means no gift is chosen, and resetState then disables the send button.
     */
    private int mGiftId = 0;//礼物id

    private double mGiftPrice = 0;//礼物定价

    private int mGiftCount = 0;//礼物个数

    private String mGiftName = "";//礼物名称

    private String mGiftUrl = "";//礼物url



    private OnCallBackListener onCallBackListener = null;//返回回调接口

    public LiveGiftDialog(@NonNull Context context, ArrayList<GiftInfo> infos, double money, int live_id, OnCallBackListener onCallBackListener) {
        super(context, R.style.live_gift_dialog);
        // The context must be a BaseActivity, or the cast throws ClassCastException.
        activity = (BaseActivity) context;
        this.live_id=live_id;
        this.onCallBackListener=onCallBackListener;

        View view = View.inflate(context, R.layout.live_gift_dialog, null);
        setContentView(view);
        unbinder = ButterKnife.bind(this, view);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        setCanceledOnTouchOutside(true);

        // The pager and indicator are set up only when gifts exist; with a null or empty list the
        // pager stays empty.
        if(infos!=null&&infos.size()!=0){

            // The page count is the ceiling of size / 8: 8 gifts give 7/8+1 = 1 page, 9 gifts give
            // 2 and 17 gifts give 16/8+1 = 3. Each grid gets the whole list and its page index i.
            for (int i = 0; i < (infos.size() - 1) / 8 + 1; i++) {
                LiveGiftGridView liveGiftGridView = new LiveGiftGridView(activity, infos, i);
                gridList.add(liveGiftGridView);

                liveGiftGridView.setOnGiftSelectCallBack(new LiveGiftGridView.EffectGiftCallBack() {
                    @Override
                    public void effectGiftId(GiftInfo info, int type) {
                        // gift_id is a string, so parseInt throws NumberFormatException if it is
                        // not numeric.
                        mGiftId=Integer.parseInt(info.gift_id);
                        mGiftName=info.title;
                        mGiftUrl=info.gift_img;
                        mGiftPrice=info.price;
                        mGiftCount=1;

                        // Every grid whose type differs from the reported one has clearAdapter
                        // called, so picking a gift here resets the grids on the other pages.
                        for (LiveGiftGridView view1 : gridList) {
                            if (view1 != null && view1.getType() != type) {
                                view1.clearAdapter();
                            }
                        }

                        // A nonzero id makes the send button clickable.
                        resetState(mGiftId,mGiftName);
                    }
                });

                imageViewList.add(liveGiftGridView.getViews());
            }
            GiftPageAdapter pageAdapter = new GiftPageAdapter();
            vpGiftContainer.setAdapter(pageAdapter);
            cpiGiftIndicator.setViewPager(vpGiftContainer);

        }

        tvMoneyCount.setText(money+"");

        // mGiftId is still 0 here, so the send button starts gray and unclickable until a gift is
        // chosen.
        resetState(mGiftId,mGiftName);

    }

    @OnClick({R.id.tv_charge, R.id.btn_gift_send})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_charge:
                // The recharge text opens XYChargeActivity, while the low-balance prompt below
                // opens ChargeActivity.
                activity.startActivity(XYChargeActivity.class);

                break;
            case R.id.btn_gift_send:
                // The loading dialog stays up while the request runs, and both callbacks close it.
                activity.createLoadingDialog(activity,false , R.string.loading);
                activity.showLoadingDialog();

                API.LIVE_API.sendGift(live_id,mGiftId,0).enqueue(new CallBack<UserInfo>() {
                    @Override
                    public void success(UserInfo info) {
                        activity.dismissLoadingDialog();
                        activity.show("赠送成功");

                        // The reply carries the user's new balance, which replaces the shown
                        // amount.
                        tvMoneyCount.setText(info.balance+"");

                        if(onCallBackListener!=null){
                            XYGiftInfo giftInfo=new XYGiftInfo();
                            giftInfo.giftId=mGiftId;
                            giftInfo.giftUrl=mGiftUrl;
                            giftInfo.giftName=mGiftName;
                            giftInfo.giftPrice=mGiftPrice;
                            // The reported count is always 1, one gift per press.
                            giftInfo.giftCount=1;

                            onCallBackListener.onSendGiftSuccess(info,giftInfo);
                        }
                    }

                    @Override
                    public void fail(int code, String msg) {
                        activity.dismissLoadingDialog();
                        // Code 999 opens a recharge prompt. Any other failure code only closes the
                        // loading dialog, with no message.
                        if (999==code){
                            new CustomAlterDialog(activity, new OnDailogListener() {
                                @Override
                                public void onPositiveButton() {
                                    activity.startActivity(ChargeActivity.class);
                                }

                                @Override
                                public void onNegativeButton() {

                                }
                            }, "提示", "您的余额不足，是否需要充值？", "取消", "确定", true).show();
                        }
                    }
                });
                break;
        }
    }

    @Override
    public void dismiss() {
        // This only hides the window, so outside taps and cancel keep the dialog and its selection
        // for the next show(). Call destroy to release the dialog.
        super.hide();
    }

    public void destroy(){
        // super.dismiss is called directly because this class's own dismiss only hides the window.
        super.dismiss();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }

        if(onCallBackListener!=null){
            // onDialogDismiss is called only here, not when the dialog is hidden.
            onCallBackListener.onDialogDismiss();
        }
    }

    @Override
    public void show() {
        super.show();
        // Once the window is shown, the code sets bottom gravity, full width and wrap-content
        // height, and zeroes the decor padding so the panel reaches both screen edges.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(lp);
    }


    /**
     * Serves the prebuilt grid views instead of creating new pages. instantiateItem adds the
     * stored view for a position, destroyItem removes it, and views are matched by identity.
     */
    private class GiftPageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return imageViewList.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = imageViewList.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * When giftId is nonzero the send button becomes clickable with its normal background.
     * Otherwise it becomes unclickable with the gray one, and giftName is not used.
     */
    public void resetState(int giftId,String giftName){
        if (giftId == 0) {
        btnGiftSend.setClickable(false);
        btnGiftSend.setBackgroundResource(R.drawable.x_shape_send_gift_gray);
        } else {
        btnGiftSend.setClickable(true);
        btnGiftSend.setBackgroundResource(R.drawable.x_shape_send_gift);
        }
    }


    /**
     * 返回回调接口
     *
     */
    public interface OnCallBackListener {

        /**
         * Receives the server's updated UserInfo and a description of the gift just sent.
         */
        void onSendGiftSuccess(UserInfo userinfo,XYGiftInfo giftInfo);

        void onDialogDismiss();
    }

}
