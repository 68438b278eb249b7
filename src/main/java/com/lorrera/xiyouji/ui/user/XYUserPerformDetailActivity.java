/*
 * Shows one performance or live-stream listing and lets the user delete, edit or share it.
 * initData reads perform_id from the intent and sends action 15005 through PerformProcessor.
 * onProcessUiResult stores the reply in userDetailInfo and fills the bound views. The click
 * handlers read userDetailInfo, so editing and sharing do nothing until that reply has arrived,
 * and review_stage decides which of them is allowed. Deleting goes through a confirmation popup
 * whose callback sends action 15018 with the same perform_id, and a successful reply closes the
 * screen.
 */
package com.lorrera.xiyouji.ui.user;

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
import com.lorrera.xiyouji.logic.PerformProcessor;
import com.lorrera.xiyouji.ui.perform.model.XYUserPerformDetail;
import com.lorrera.xiyouji.utils.PriceUtils;
import com.lorrera.xiyouji.utils.UmengShareUtil;
import com.lorrera.xiyouji.utils.model.ShareInfo;

import java.util.HashMap;
import java.util.Map;

public class XYUserPerformDetailActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.LButton)
    Button LButton;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.bl_review_img)
    BannerLayout blReviewImg;
    @BindView(R.id.tv_review_title)
    TextView tvReviewTitle;
    @BindView(R.id.tv_review_start_time)
    TextView tvReviewStartTime;
    @BindView(R.id.tv_review_duration_time)
    TextView tvReviewDurationTime;
    @BindView(R.id.tv_review_price)
    TextView tvReviewPrice;
    @BindView(R.id.et_review_describe)
    ExpandableTextView etReviewDescribe;
    @BindView(R.id.tv_review_actor)
    TextView tvReviewActor;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    @BindView(R.id.EButton)
    Button EButton;
    @BindView(R.id.delete)
    TextView delete;
    @BindView(R.id.tv_review_reason)
    TextView tvReviewReason;
    @BindView(R.id.okBtn)
    TextView okBtn;
    /**
     * Null until action 15005 succeeds with a payload; the edit and share clicks check it first.
     */
    private XYUserPerformDetail userDetailInfo;
    /**
     * Stays 0 when the intent carries no perform_id extra; both the load request and the delete
     * request send this value.
     */
    private int perform_id = 0;
    /**
     * Created in initData and refilled from share_info on each share click.
     */
    ShareInfo mShareInfo;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_user_perform_detail);
        // Binding must follow setContentView so the bound ids can be found in the inflated layout.
        ButterKnife.bind(this);
        title.setText("演出/直播详情");
        delete.setVisibility(View.VISIBLE);
        Drawable drawableRight = getResources().getDrawable(R.drawable.send_share);
        // setCompoundDrawables draws using the drawable's own bounds, so they are set to its
        // minimum size here; with the default empty bounds the share icon would not appear.
        drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
        okBtn.setCompoundDrawables(null, null, drawableRight, null);
        okBtn.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        if(getIntent()!=null){
            perform_id = getIntent().getIntExtra("perform_id", 0);
            // The dialog opened here is closed at the top of onProcessUiResult for every reply,
            // success or failure.
            createLoadingDialog(this, false, "");
            showLoadingDialog();
            final Map<String, String> params = new HashMap<>();
            params.put("perform_id", String.valueOf(perform_id));
            processNetAction(PerformProcessor.getInstance(),
                    15005, params);
        }
        // Created even when there is no intent, so the share handler never sees a null mShareInfo.
        mShareInfo= new ShareInfo();
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);
        // Dismissed before the result code is checked so the dialog closes on both success and
        // failure replies.
        dismissLoadingDialog();
        if (response.getResultCode() == 0) {
            if (15005 == request.getActionId()) {
                userDetailInfo = (XYUserPerformDetail) response.getResultData();
                if (userDetailInfo != null) {
                    // The banner is only given URLs when the list is non-empty; otherwise it keeps
                    // its layout state.
                    if (userDetailInfo.review_img!=null&&userDetailInfo.review_img.size()>0){
                        blReviewImg.setViewUrls(userDetailInfo.review_img);
                    }
                    tvReviewTitle.setText(userDetailInfo.review_title);
                    etReviewDescribe.setText(userDetailInfo.review_describe);
                    tvReviewActor.setText(userDetailInfo.review_actor);
                    tvReviewStartTime.setText(userDetailInfo.review_start_time);
                    tvReviewDurationTime.setText(userDetailInfo.review_duration_time_text);
                    // The price goes through Double.valueOf and PriceUtils and is shown after a
                    // yuan sign.
                    tvReviewPrice.setText("￥" + PriceUtils.getPriceString(Double.valueOf(userDetailInfo.review_price)));
                    // review_stage 1 puts an under-review label on the commit button with a
                    // disabled-style background; -1 reveals the review reason; other values leave
                    // both views as the layout set them.
                    if (userDetailInfo.review_stage==1){
                        tvCommit.setText("正在核审中...");
                        tvCommit.setBackgroundResource(R.drawable.red_login_disable);

                    }else if (userDetailInfo.review_stage==-1){
                        tvReviewReason.setVisibility(View.VISIBLE);
                        tvReviewReason.setText("核审详情："+userDetailInfo.review_reason);
                    }
                }
            } else if (15018 == request.getActionId()) {
                show("删除成功");
                finish();
            }
        } else {
            show(response.getResultDesc());
        }
    }


    /**
     * Wired by the view binding class to the four ids listed, each through a debouncing click
     * listener.
     */
    @OnClick({R.id.LButton, R.id.delete, R.id.tv_commit, R.id.okBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.LButton:
                finish();
                break;
            case R.id.delete:
                showPopWindow("确认删除", "是否删除该演出？", baseCallback() );
                break;
            case R.id.tv_commit:
                // Before the detail has loaded there is nothing to edit, so the click is ignored.
                if (userDetailInfo == null) {
                    break;
                }
                // Every stage except 1 may be edited. The whole detail object goes to
                // XYUserPerformEditActivity as the info extra, and this screen closes so it is not
                // left behind the editor.
                if (1 != userDetailInfo.review_stage) {
                    Intent intent = new Intent(this, XYUserPerformEditActivity.class);
                    intent.putExtra("info", userDetailInfo);
                    startActivity(intent);
                    finish();
                } else {
                    show("当前演出正在核审中,无法修改!");
                }

                break;
            case R.id.okBtn:
                if (userDetailInfo!=null){
                    // Only stage 2 may be shared; return leaves the method just as break would.
                    if (userDetailInfo.review_stage!=2){
                        show("演出未通过核审无法分享");
                        return;
                    }
                    // share_info is read without a null check, so a detail with review_stage 2
                    // must carry it.
                    mShareInfo.imageUrl=userDetailInfo.share_info.image;
                    mShareInfo.title=userDetailInfo.share_info.title;
                    mShareInfo.content=userDetailInfo.share_info.detail;
                    mShareInfo.url=userDetailInfo.share_info.link;
                    mShareInfo.share_type=userDetailInfo.share_info.share_type;
                    mShareInfo.share_target_id=userDetailInfo.share_info.share_target_id;
                    mShareInfo.style= 14;
                    UmengShareUtil.startToDefaultShare(XYUserPerformDetailActivity.this, FusionConfig.SHARE_DISPLAY_LIST,mShareInfo);
                }
                break;
        }
    }

    /**
     * Handles the delete and share clicks the same way as onViewClicked; the back and commit ids
     * are not handled here.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.delete:
                showPopWindow("确认删除", "是否删除该演出？", baseCallback() );
                break;

            case R.id.okBtn:
                if (userDetailInfo!=null){
                    if (userDetailInfo.review_stage!=2){
                        show("演出未通过核审无法分享");
                        return;
                    }
                    mShareInfo.imageUrl=userDetailInfo.share_info.image;
                    mShareInfo.title=userDetailInfo.share_info.title;
                    mShareInfo.content=userDetailInfo.share_info.detail;
                    mShareInfo.url=userDetailInfo.share_info.link;
                    mShareInfo.share_type=userDetailInfo.share_info.share_type;
                    mShareInfo.share_target_id=userDetailInfo.share_info.share_target_id;
                    mShareInfo.style= 14;
                    UmengShareUtil.startToDefaultShare(XYUserPerformDetailActivity.this, FusionConfig.SHARE_DISPLAY_LIST,mShareInfo);
                }
                break;

        }
    }
    /**
     * Builds the confirmation callback passed to showPopWindow; it reads perform_id when onSuccess
     * runs, not when the callback is built.
     */
    private baseAppCallback baseCallback() {
        return new baseAppCallback() {
            @Override
            public void onSuccess() {
                // 执行删除
                Map<String, String> params = new HashMap<>();
                params.put("perform_id", String.valueOf(perform_id));
                processNetAction(PerformProcessor.getInstance(),
                        15018, params);
            }

            // onError is empty, so that outcome sends nothing and leaves the screen as it is.
            @Override
            public void onError(int errorCode, String errorMsg) {

            }
        };
    }

}
