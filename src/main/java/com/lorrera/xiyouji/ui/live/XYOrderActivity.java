/*
 * Lets the user create, view, edit, delete and share one live-stream reservation. initData loads
 * the current reservation with 12007; if reserve_id is positive, the fields are filled and the
 * change/delete buttons replace the submit button. Saving validates title and times, then submits
 * directly when the image is still the loaded one. Otherwise it requests an upload policy (1005),
 * uploads the picked image, and ossUploadSuccess sends an update (12017) or create (12006)
 * depending on reserve_id. A successful create or update registers the reservation tag with JPush
 * and reloads, and a delete (12018) closes the screen. The fields is_edit, path, old_backplay_img
 * and reserve_id carry state between these asynchronous steps.
 */
package com.lorrera.xiyouji.ui.live;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.raltero.framework.imagecache.ImageLoaderUtil;
import cn.raltero.framework.net.Request;
import cn.raltero.framework.net.Response;
import cn.raltero.framework.util.StringUtils;

import com.raltero.view.alert.CustomDateTimeDialog;
import com.raltero.view.alert.OnDailogListener;
import com.raltero.view.alert.SelectPicPopupWindow;
import com.raltero.view.pick.PickImageActivity;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.base.BaseActivity;
import com.lorrera.xiyouji.common.FusionConfig;
import com.lorrera.xiyouji.db.UserInfoPreferences;
import com.lorrera.xiyouji.logic.CommonProcessor;
import com.lorrera.xiyouji.logic.XYLiveProcessor;
import com.lorrera.xiyouji.model.AliPolicyInfo;
import com.lorrera.xiyouji.ui.live.model.XYLiveOrderInfo;
import com.lorrera.xiyouji.utils.KeyBoardUtils;
import com.lorrera.xiyouji.utils.UmengShareUtil;
import com.lorrera.xiyouji.utils.Utils;
import com.lorrera.xiyouji.utils.model.ShareInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class XYOrderActivity extends BaseActivity implements View.OnClickListener {

    private TextView title,tv_start_time,tv_stop_time,tv_name;
    private Button LButton,bt_change;
    private EditText et_zhuti;
    private ImageView iv_head;
    CustomDateTimeDialog customDateTimeDialog;
    private String start_time,stop_time;
    private TextView okBtn;
    private TextView iv_change,iv_delete;
    private XYLiveOrderInfo liveOrderinfo;
    /**
     * Stays -1 until the server returns a reservation. A value above 0 means one exists; it makes
     * ossUploadSuccess send an update instead of a create, and it is the id that delete sends.
     */
    private int reserve_id = -1;
    SelectPicPopupWindow mPopupWindow;
    /**
     * Gates the image picker and both time dialogs, and with the focus flags decides whether the
     * title field accepts typing.
     */
    private boolean is_edit = true;
    private String live_title;
    private RelativeLayout rl_share;
    /**
     * Holds either a locally picked image path or the loaded server image URL. Comparing it with
     * old_backplay_img decides whether saving needs an upload first.
     */
    private String path="";
    /**
     * Empty until 12007 returns an existing reservation, so a brand-new reservation always goes
     * through the upload path.
     */
    private String old_backplay_img = "";
    ShareInfo mShareInfo;
    /**
     * Result handler for JPush tag registration. Codes 0 and 6002 do nothing, and any other code
     * only builds a message string.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                case 0:
                    break;
                case 6002:
                    break;

                default:
                    String logs = "极光推送设置失败，Failed with errorCode = " + code;

            }
        }

    };
    @Override
    protected void initViews() {
        setContentView(R.layout.activity_xyorder);
        mShareInfo = new ShareInfo();
        LButton = (Button) findViewById(R.id.LButton);
        bt_change = (Button) findViewById(R.id.bt_change);
        title = (TextView) findViewById(R.id.title);
        tv_start_time = (TextView) findViewById(R.id.tv_start_time);
        tv_stop_time = (TextView) findViewById(R.id.tv_stop_time);
        tv_name = (TextView) findViewById(R.id.tv_name);
        et_zhuti = (EditText) findViewById(R.id.et_zhuti);
        okBtn = (TextView) findViewById(R.id.okBtn);
        iv_change = (TextView) findViewById(R.id.iv_change);
        iv_delete = (TextView) findViewById(R.id.iv_delete);
        iv_head = (ImageView) findViewById(R.id.iv_head);
        rl_share = (RelativeLayout) findViewById(R.id.rl_share);
        title.setText("直播预约");
        tv_name.setText(UserInfoPreferences.getInstance().getUserInfo().name);
        LButton.setOnClickListener(this);
        bt_change.setOnClickListener(this);
        tv_start_time.setOnClickListener(this);
        tv_stop_time.setOnClickListener(this);
        tv_name.setOnClickListener(this);
        iv_head.setOnClickListener(this);
        iv_change.setOnClickListener(this);
        iv_delete.setOnClickListener(this);
        okBtn.setOnClickListener(this);
        rl_share.setOnClickListener(this);
        // is_edit starts true, so the title field is focusable and focused when the screen opens.
        if(is_edit){
            et_zhuti.setFocusableInTouchMode(true);
            et_zhuti.setFocusable(true);
            et_zhuti.requestFocus();
        }else{
            et_zhuti.setFocusable(false);
            et_zhuti.setFocusableInTouchMode(false);
        }

    }

    @Override
    protected void initData() {
        // The loading dialog shown here is dismissed when the 12007 result arrives in
        // onProcessUiResult.
        createLoadingDialog(this, false, R.string.loading);
        showLoadingDialog();
        processNetAction(XYLiveProcessor.getInstance(), 12007, null);
    }

    @Override
    protected void initEvents() {

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.LButton:

                finish();
                break;
            case R.id.iv_head:
                if(is_edit){
                    showPop(v);
                    KeyBoardUtils.closeKeybord(this, et_zhuti);
                }
                break;
            case R.id.tv_start_time:
                // Hides the soft keyboard, if a view has focus, before the time picker opens. The
                // keyboard is hidden even when editing is locked.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                View focus = getCurrentFocus();
                if (focus != null) {
                    imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                if(is_edit){
                    initStartTimeDialog();
                }
                break;
            case R.id.tv_stop_time:
                InputMethodManager imm1 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                View focus1 = getCurrentFocus();
                if (focus1 != null) {
                    imm1.hideSoftInputFromWindow(focus1.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                if(is_edit){
                    initStopTimeDialog();
                }

                break;
            case R.id.iv_change:
                // Switches to edit mode: change and delete buttons are hidden, and the submit
                // button reappears labelled as save.
                is_edit = true;
                iv_delete.setVisibility(View.GONE);
                iv_change.setVisibility(View.GONE);
                okBtn.setVisibility(View.VISIBLE);
                okBtn.setText("保存");
                if(is_edit){
                    et_zhuti.setFocusableInTouchMode(true);
                    et_zhuti.setFocusable(true);
                    et_zhuti.requestFocus();
                }else{
                    et_zhuti.setFocusable(false);
                    et_zhuti.setFocusableInTouchMode(false);
                }
                break;
            case R.id.iv_delete:
                createLoadingDialog(this, false,"正在提交中...");
                showLoadingDialog();
                HashMap<String, String> params3 = new HashMap<String, String>();
                // Sends reserve_id as it stands, which is -1 if no reservation was loaded.
                params3.put("reserve_id",String.valueOf(reserve_id));
                processNetAction(XYLiveProcessor.getInstance(), 12018, params3);
                break;
            case R.id.okBtn:
                // Checked in order: title, start time, end time. The first empty value shows a
                // message and returns before any loading dialog or request.
                live_title = et_zhuti.getText().toString().trim();
                start_time = tv_start_time.getText().toString().trim();
                stop_time = tv_stop_time.getText().toString().trim();
                if(TextUtils.isEmpty(live_title)){
                    show("请填写标题");
                    return;
                }else if(TextUtils.isEmpty(start_time)){
                    show("请填写开始时间");
                    return;
                }else if(TextUtils.isEmpty(stop_time)){
                    show("请填写结束时间");
                    return;
                }
                createLoadingDialog(this, false,"正在提交中...");
                showLoadingDialog();
                // 图片未更换时直接提交，否则先获取上传凭证再上传
                if(!old_backplay_img.isEmpty() && old_backplay_img.equals(path)){
                    ArrayList<String> img = new ArrayList<>();
                    img.add(path);
                    ossUploadSuccess(img);
                }else{
                    HashMap<String, String> params2 = new HashMap<String, String>();
                    processNetAction(CommonProcessor.getInstance(), 1005, params2);
                }
                // Locks the title right after sending. On failure of 1005, 12006 or 12017, the
                // error branch turns editing back on.
                is_edit = false;
                if(is_edit){
                    et_zhuti.setFocusableInTouchMode(true);
                    et_zhuti.setFocusable(true);
                    et_zhuti.requestFocus();
                }else{
                    et_zhuti.setFocusable(false);
                    et_zhuti.setFocusableInTouchMode(false);
                }
                break;
            case R.id.rl_share:
                // Reads from liveOrderinfo, which 12007 fills. The share row is made visible only
                // when that load returns a reservation.
                mShareInfo.title = liveOrderinfo.reserve_name;
                mShareInfo.content = liveOrderinfo.share_info;
                mShareInfo.imageUrl = liveOrderinfo.backplay_img;
                mShareInfo.url = liveOrderinfo.share_url;
                UmengShareUtil.startToDefaultShare(this, FusionConfig.SHARE_DISPLAY_LIST, mShareInfo);
                break;

        }
    }
    private void showPop(final View v){
        mPopupWindow = new SelectPicPopupWindow(XYOrderActivity.this,new OnClickListener() {

            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                int viewId = v.getId();
                // Both picker buttons open PickImageActivity with request code 1000. Mode 1002 is
                // used for the take-photo button and 1001 for the album button, and cancel only
                // closes the popup.
                if(v.getId() == R.id.btn_take_photo){
                    Intent intent = new Intent(XYOrderActivity.this, PickImageActivity.class);
                    intent.putExtra("PICK_IMAGE_MODE", 1002);
                    startActivityForResult(intent, 1000);
                } else if (viewId == R.id.btn_album) {
                    Intent intent = new Intent(XYOrderActivity.this, PickImageActivity.class);
                    intent.putExtra("PICK_IMAGE_MODE", 1001);
                    startActivityForResult(intent, 1000);
                }else if (viewId == R.id.btn_cancel) {

                }

            }
        });
        mPopupWindow.show(XYOrderActivity.this, v);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returns early when the picker gives no intent or no extras.
        if (data == null)
            return;
        if (data.getExtras() == null)
            return;
        if (data == null) {
            return;
        }
        if (data.getExtras() == null) {
            return;
        }


        if(1000==requestCode){
            // A newly picked path no longer equals old_backplay_img, so the next save uploads it.
            // The path is also kept as a tag on the image view.
            path = data.getExtras().getString("PICK_IMAGE_PATH");
            ImageLoaderUtil.loadCircleImg(XYOrderActivity.this, iv_head, path, R.drawable.f_btn_add_pic, 5);
            iv_head.setTag(R.id.img_tag, path);
        }else{

            data.getExtras().getString("PICK_IMAGE_PATH");

        }
    }
    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);
        if (0 == response.getResultCode()) {
            // Loads the existing reservation. A null payload or a non-positive reserve_id leaves
            // the form in create mode.
            if (12007 == request.getActionId()) {
                dismissLoadingDialog();
                if(response.getResultData() !=null){
                    liveOrderinfo = (XYLiveOrderInfo) response.getResultData();
                    reserve_id = liveOrderinfo.reserve_id;
                    if(reserve_id > 0 ){
                        bt_change.setText("修改预约");
                        rl_share.setVisibility(View.VISIBLE);
                        et_zhuti.setText(liveOrderinfo.reserve_name);
                        tv_start_time.setText(liveOrderinfo.start_time);
                        tv_stop_time.setText(liveOrderinfo.stop_time);
                        start_time = liveOrderinfo.start_time;
                        stop_time = liveOrderinfo.stop_time;
                        // Both fields are set to the same URL, so saving without picking a new
                        // image skips the upload.
                        old_backplay_img = liveOrderinfo.backplay_img;
                        path = liveOrderinfo.backplay_img;
                        ImageLoaderUtil.load(this,iv_head,liveOrderinfo.backplay_img, Utils.getDrawable());
                        okBtn.setVisibility(View.GONE);
                        iv_change.setVisibility(View.VISIBLE);
                        iv_delete.setVisibility(View.VISIBLE);
                        is_edit = true;
                        if(is_edit){
                            et_zhuti.setFocusableInTouchMode(true);
                            et_zhuti.setFocusable(true);
                            et_zhuti.requestFocus();
                        }else{
                            et_zhuti.setFocusable(false);
                            et_zhuti.setFocusableInTouchMode(false);
                        }
                    }
                }
            }else if(12006 == request.getActionId()) {
                dismissLoadingDialog();
                if(response.getResultData() !=null){
                    liveOrderinfo =  (XYLiveOrderInfo) response.getResultData();
                    reserve_id = liveOrderinfo.reserve_id;
                    if(reserve_id > 0){
                        bt_change.setText("修改预约");
                        et_zhuti.setText(liveOrderinfo.reserve_name);
                        tv_start_time.setText(liveOrderinfo.start_time);
                        tv_stop_time.setText(liveOrderinfo.stop_time);
                    }
                    okBtn.setVisibility(View.GONE);
                    iv_change.setVisibility(View.VISIBLE);
                    iv_delete.setVisibility(View.VISIBLE);
                    Set<String> set = new LinkedHashSet<String>();
                    set.add(liveOrderinfo.tag);
                    // Registers the reservation's single tag with JPush, replacing the set with a
                    // one-element set.
                    JPushInterface.setTags(this, set, mAliasCallback);
                    // Reloads through 12007, which shows the loading dialog again and refills the
                    // form from the server.
                    initData();
                }
            }else if(12017 == request.getActionId()){
                dismissLoadingDialog();
                if(response.getResultData() !=null){
                    liveOrderinfo = (XYLiveOrderInfo) response.getResultData();
                    reserve_id = liveOrderinfo.reserve_id;
                    if(reserve_id > 0 ){
                        bt_change.setText("修改预约");
                        et_zhuti.setText(liveOrderinfo.reserve_name);
                        tv_start_time.setText(liveOrderinfo.start_time);
                        tv_stop_time.setText(liveOrderinfo.stop_time);

                    }
                    // The activity is asked to finish first, yet the tag registration and reload
                    // below still run in this call.
                    finish();
                    Set<String> set = new LinkedHashSet<String>();
                    set.add(liveOrderinfo.tag);
                    JPushInterface.setTags(this, set, mAliasCallback);
                    initData();
                }
            }else if(1005 == request.getActionId()){
                // Keeps the policy in info before ossUpload starts on the single path. The loading
                // dialog stays up until the later create or update result.
                info = (AliPolicyInfo) response.getResultData();
                ArrayList<String> localPaths = new ArrayList<String>();
                ArrayList<String> result = new ArrayList<String>();
                localPaths.add(path);
                ossUpload(localPaths,result);

            }else if(12018  == request.getActionId()){
                dismissLoadingDialog();
                if(response.getResultData() != null){
                    // The payload is cast to Boolean. Only true closes the screen; false leaves it
                    // open with the dialog dismissed.
                    boolean flag= (Boolean) response.getResultData();
                    if(flag){
                        finish();
                    }
                }

            }
        } else {
            // Any failed action dismisses the dialog and shows the server's message.
            dismissLoadingDialog();
            show(response.getResultDesc());
            int action = request.getActionId();
            if (1005 == action || 12006 == action || 12017 == action) {
                is_edit = true;
                et_zhuti.setFocusableInTouchMode(true);
                et_zhuti.setFocusable(true);
            }
        }
    }

    @Override
    protected void ossUploadSuccess(List<String> result) {
        // Reads the fields again, so both the direct path and the upload path send the text as it
        // is now.
        live_title = et_zhuti.getText().toString().trim();
        start_time = tv_start_time.getText().toString().trim();
        stop_time = tv_stop_time.getText().toString().trim();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("reserve_name",live_title);
        params.put("start_time",start_time);
        params.put("stop_time",stop_time);
        // The first entry is used as the image. On the direct path it is the unchanged URL; on the
        // upload path it is whatever ossUpload produced.
        params.put("backplay_img",result.get(0));
        // A positive reserve_id sends an update (12017) with the id, and any other value sends a
        // create (12006) without one.
        if(reserve_id > 0){
            params.put("reserve_id",String.valueOf(reserve_id));
            processNetAction(XYLiveProcessor.getInstance(), 12017, params);
        }else{

            processNetAction(XYLiveProcessor.getInstance(), 12006, params);
        }
    }

    private void initStartTimeDialog() {
        // The picker starts at the stored start_time when it is non-empty, otherwise at the
        // current time in "yyyy-MM-dd HH:mm" form.
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String defaultTime = StringUtils.isEmpty(start_time) ? sdf.format(new Date()) : start_time ;

        customDateTimeDialog.createDailog(this, new OnDailogListener() {

            @Override
            public void onPositiveButton() {
                // Copies back the text of tv_start_time, the view passed to the dialog as its
                // target, so start_time follows the picked value.
                start_time =tv_start_time.getText().toString();

            }
            @Override
            public void onNegativeButton() {
            }
        }, defaultTime, 3, tv_start_time);
    }
    private void initStopTimeDialog() {
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // Same default rule as the start picker, using stop_time.
        String defaultTime = StringUtils.isEmpty(stop_time) ? sdf.format(new Date()) : stop_time ;

        customDateTimeDialog.createDailog(this, new OnDailogListener() {

            @Override
            public void onPositiveButton() {
                // Copies tv_stop_time's text into stop_time, in the same way as for the start
                // time.
                stop_time =tv_stop_time.getText().toString();

            }
            @Override
            public void onNegativeButton() {
            }
        }, defaultTime, 3, tv_stop_time);
    }
    @Override
    protected void onResume() {
        // Adds nothing beyond the superclass behaviour.
        super.onResume();
    }
}
