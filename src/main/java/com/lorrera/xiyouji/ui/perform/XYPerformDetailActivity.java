/*
 * Shows the details of one performance, loaded by id, and lets the user share it, pay for a ticket
 * or enter its live room. initData reads the perform_id extra and requestData sends action 15023.
 * onProcessUiResult fills the views from the returned XYUserPerformDetail and styles the commit
 * button from its order and play status. Clicking commit either asks for the live room with action
 * 4005, whose result opens the player or a purchase prompt, or opens the payment screen for a
 * result, after which the details are requested again.
 */
package com.lorrera.xiyouji.ui.perform;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.raltero.framework.net.Request;
import cn.raltero.framework.net.Response;

import com.raltero.view.banner.BannerLayout;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.base.BaseActivity;
import com.lorrera.xiyouji.base.baseAppCallback;
import com.lorrera.xiyouji.common.FusionConfig;
import com.lorrera.xiyouji.common.view.ExpandableTextView;
import com.lorrera.xiyouji.logic.FollowProcessor;
import com.lorrera.xiyouji.logic.PerformProcessor;
import com.lorrera.xiyouji.model.LiveRoomInfo;
import com.lorrera.xiyouji.ui.live.TCLivePlayerActivity;
import com.lorrera.xiyouji.ui.perform.model.XYUserPerformDetail;
import com.lorrera.xiyouji.ui.user.ConfirmPaymentActivity;
import com.lorrera.xiyouji.utils.PriceUtils;
import com.lorrera.xiyouji.utils.UmengShareUtil;
import com.lorrera.xiyouji.utils.model.ShareInfo;

import java.util.HashMap;
import java.util.Map;

public class XYPerformDetailActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.LButton)
    Button LButton;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.okBtn)
    TextView okBtn;
    @BindView(R.id.bl_img)
    BannerLayout blImg;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_duration_time)
    TextView tvDurationTime;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.et_describe)
    ExpandableTextView etDescribe;
    @BindView(R.id.tv_actor)
    TextView tvActor;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    private int perform_id = 0;
    /**
     * Null until the 15023 response arrives; the share and commit clicks both read it.
     */
    private XYUserPerformDetail detailInfo;
    ShareInfo mShareInfo;

    private LiveRoomInfo mLiveRoomInfo;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_xy_perform_detail);
        // Binding must follow setContentView so the bound ids exist in the inflated layout.
        ButterKnife.bind(this);
        title.setText("演出/直播详情");
        // Bounds are set by hand because setCompoundDrawables, unlike the WithIntrinsicBounds
        // variant, needs them already set.
        Drawable drawable = getResources().getDrawable(R.drawable.send_share);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        okBtn.setCompoundDrawables(null, null, drawable, null);
        okBtn.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        mShareInfo = new ShareInfo();
        if (getIntent() != null) {
            perform_id = getIntent().getIntExtra("perform_id", 0);
            requestData();
        }
    }

    @Override
    protected void initEvents() {

    }

    protected void requestData() {
        // A missing extra leaves perform_id at 0, so nothing is sent and no loading dialog
        // appears.
        if (perform_id > 0) {
            createLoadingDialog(this, false, "");
            showLoadingDialog();
            Map<String, String> param = new HashMap<>();
            param.put("perform_id", String.valueOf(perform_id));
            processNetAction(PerformProcessor.getInstance(), 15023, param);
        }
    }

    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);
        // The dialog is dismissed for every result, successful or not, before dispatching on the
        // action id.
        dismissLoadingDialog();
        if (response.getResultCode() == 0) {
            if (15023 == request.getActionId()) {
                detailInfo = (XYUserPerformDetail) response.getResultData();
                if (detailInfo != null) {

                    // The banner keeps its previous images when the list is null or empty.
                    if (detailInfo.img != null && detailInfo.img.size() > 0) {
                        blImg.setViewUrls(detailInfo.img);
                    }
                    tvTitle.setText(detailInfo.title);
                    etDescribe.setText(detailInfo.describe);
                    tvActor.setText(detailInfo.actor);
                    tvDurationTime.setText(String.valueOf(detailInfo.duration_time) + "分钟");
                    tvStartTime.setText(detailInfo.start_time);
                    tvPrice.setText(PriceUtils.getPriceString(Double.valueOf(detailInfo.price)));

                    // Any positive order_status, 2 included, puts play_status_text on the commit
                    // button; otherwise the button is left as it is.
                    if (detailInfo.order_status == 2 || detailInfo.order_status > 0) {
                        tvCommit.setText(detailInfo.play_status_text);
                        // play_status 1 and 2 each get their own drawable; every other value,
                        // including 3 and above, gets grade_login.
                        if (detailInfo.play_status == 1) {
                            tvCommit.setBackgroundResource(R.drawable.pan_login);
                        } else if (detailInfo.play_status == 2) {
                            tvCommit.setBackgroundResource(R.drawable.red_login);
                        } else {
                            tvCommit.setBackgroundResource(R.drawable.grade_login);
                        }
                    }
                }

            } else if (4005 == request.getActionId()) {
                dismissLoadingDialog();
                if (response.getResultData() != null) {
                    mLiveRoomInfo = (LiveRoomInfo) response.getResultData();
                    // Rooms with price 0 or less, or with order_status 2, open the player directly
                    // with the room passed as a Serializable extra; anything else asks for
                    // confirmation first.
                    if (mLiveRoomInfo.price <= 0 || mLiveRoomInfo.order_status == 2) {
                        Intent intent = new Intent(this, TCLivePlayerActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("mLiveRoomInfo", mLiveRoomInfo);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        showPopWindow("购买门票", "是否购买直播门票？", new baseAppCallback() {
                            @Override
                            public void onSuccess() {
                                // Started without a request code, so onActivityResult does not
                                // fire and the details are not reloaded after this payment.
                                Intent intent = new Intent(XYPerformDetailActivity.this,
                                        ConfirmPaymentActivity.class);
                                intent.putExtra("total_fee", mLiveRoomInfo.price);
                                intent.putExtra("buyType", 4);
                                intent.putExtra("target_id", mLiveRoomInfo.perform_id);
                                intent.putExtra("isContinuePayMode", false);
                                startActivity(intent);
                            }

                            @Override
                            public void onError(int code, String message) {

                            }
                        });
                    }

                }

            }
        } else {
            // Any non-zero result code, for either action, only shows the response's description.
            show(response.getResultDesc());
        }
    }

    /**
     * Reached through the listeners installed by the view binding, which filter rapid repeated
     * clicks.
     */
    @Override
    @OnClick({R.id.LButton, R.id.okBtn, R.id.tv_commit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.LButton:
                finish();
                break;
            case R.id.okBtn:
                // Before the details load, the share sheet opens with the empty ShareInfo created
                // in initData.
                if (detailInfo != null) {
                    mShareInfo.imageUrl = detailInfo.share_info.image;
                    mShareInfo.title = detailInfo.share_info.title;
                    mShareInfo.content = detailInfo.share_info.detail;
                    mShareInfo.url = detailInfo.share_info.link;
                    mShareInfo.share_type = detailInfo.share_info.share_type;
                    mShareInfo.share_target_id = detailInfo.share_info.share_target_id;
                    mShareInfo.style = 14;
                }
                UmengShareUtil.startToDefaultShare(this, FusionConfig.SHARE_DISPLAY_LIST, mShareInfo);
                break;
            case R.id.tv_commit:
                if (detailInfo == null) {
                    return;
                }
                // play_status 1, and 3 or more, stop with a message; any other value, such as 2,
                // requests the live room, whose answer arrives in onProcessUiResult under action
                // 4005.
                if (detailInfo.order_status == 2) {
                    if (detailInfo.play_status == 1) {
                        show("演出暂未开始");
                        return;
                    } else if (detailInfo.play_status >= 3) {
                        show("演出已结束");
                        return;
                    }
                    createLoadingDialog(this, false, "正在前往观看...");
                    showLoadingDialog();
                    Map<String, String> param = new HashMap<>();
                    param.put("live_id", String.valueOf(detailInfo.live_id));
                    processNetAction(FollowProcessor.getInstance(), 4005, param);
                } else {
                    // Any order_status other than 2 goes to payment with request code 10001.
                    Intent intent = new Intent(XYPerformDetailActivity.this,
                            ConfirmPaymentActivity.class);
                    intent.putExtra("buyType", 4);//购买门票
                    intent.putExtra("total_fee", detailInfo.price);
                    intent.putExtra("target_id", detailInfo.perform_id);
                    intent.putExtra("isContinuePayMode", false);
                    startActivityForResult(intent, 10001);
                }
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads the details for any request and result code, so the commit button reflects a
        // completed or abandoned payment.
        requestData();
    }
}
