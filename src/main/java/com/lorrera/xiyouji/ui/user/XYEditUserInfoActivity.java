/*
 * Shows the signed-in user's profile and lets them edit the avatar, nickname, description, sex,
 * birthday and region, sending each change to the server at once. The fields from sex_id to
 * district hold a working copy of every profile value, seeded from the stored UserInfo in
 * initViews. Each edit overwrites its copy and then calls updaUserInfo, which always sends the
 * whole set as action 13015. onProcessUiResult stores the UserInfo the server returns, reloads the
 * avatar and copies the stored name and avatar to the IM profile. Name and description share one
 * input panel, and the type field tells the confirm button which of the two it writes.
 */
package com.lorrera.xiyouji.ui.user;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.IBinder;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.raltero.framework.imagecache.ImageLoaderUtil;
import cn.raltero.framework.net.Request;
import cn.raltero.framework.net.Response;
import cn.raltero.framework.util.StringUtils;

import com.raltero.view.alert.CustomDateTimeDialog;
import com.raltero.view.alert.OnDailogListener;
import com.raltero.view.alert.SelectPicPopupWindow;
import com.raltero.view.pick.PickImageActivity;
import com.tencent.TIMCallBack;
import com.tencent.TIMFriendshipManager;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.base.BaseActivity;
import com.lorrera.xiyouji.common.callback.AliOssCallback;
import com.lorrera.xiyouji.common.dialog.ChooseOtherAddrDialog;
import com.lorrera.xiyouji.db.UserInfoPreferences;
import com.lorrera.xiyouji.logic.XYUserProcessor;
import com.lorrera.xiyouji.ui.user.model.UserInfo;
import com.lorrera.xiyouji.utils.KeyBoardUtils;
import com.lorrera.xiyouji.view.SelectSexPopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 修改资料
 */
public class XYEditUserInfoActivity extends BaseActivity implements View.OnClickListener {

    private Button confrim_btn;
    private ImageView head;
    private TextView name, des, sex, tv_ed_name, tv_brithday, space;
    private View v_send_bg_view;
    private RelativeLayout v_send_bg_while,rl_space,rl_brithday,rl_sex,rl_des,rl_name,rl_head;
    private EditText et_input_message,et_close;
    private LinearLayout ll_send;
    private UserInfo userInfo;
    /**
     * Working copy of the profile values sent by updaUserInfo; since every request carries all of
     * them, each edit must update its own copy here or a later request would send the old value.
     */
    private String sex_id,nick_name,head_img,user_des,birthday;
    /**
     * Region IDs sent with each update; the address picker sets them, and they otherwise keep the
     * values loaded from the stored profile.
     */
    private int province,city,district;

    //生日选择
    CustomDateTimeDialog customDateTimeDialog;
    //图片上传
    String images;
    //地址选择
    ChooseOtherAddrDialog chooseOtherAddrDialog;
    /**
     * Last area picked in the address dialog; the city and province IDs below are derived from the
     * area ID by integer division.
     */
    String m_cur_area;
    int m_cur_areaId;
    int m_cur_cityId;
    int m_cur_provinceId;
    private String string=null;
    //0:初始化 1：修改名称 2：修改描述
    private int type = 0 ;

    private Button LButton;
    //性别选择
    SelectSexPopupWindow selectSexPopupWindow;
    /**
     * Kept as a field so the click handler created in showPop can dismiss the window it belongs
     * to.
     */
    SelectPicPopupWindow mPopupWindow;

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        // The layout must be set before the findViewById calls below, or they find nothing.
        setContentView(R.layout.activity_xyedit_user_info);
       // The stored profile is read directly below with no null check, so it must exist when this
       // screen opens.
       userInfo =  UserInfoPreferences.getInstance().getUserInfo();
        LButton = findViewById(R.id.LButton);
        LButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        head = findViewById(R.id.head);
        name = findViewById(R.id.name);
        des = findViewById(R.id.des);
        sex = findViewById(R.id.sex);
        tv_ed_name = findViewById(R.id.tv_ed_name);
        tv_brithday = findViewById(R.id.brithday);
        space = findViewById(R.id.space);

        v_send_bg_view = findViewById(R.id.v_send_bg_view);
        v_send_bg_while = findViewById(R.id.v_send_bg_while);

        rl_space = findViewById(R.id.rl_space);
        rl_brithday = findViewById(R.id.rl_brithday);
        rl_sex = findViewById(R.id.rl_sex);
        rl_des = findViewById(R.id.rl_des);
        rl_name = findViewById(R.id.rl_name);
        rl_head = findViewById(R.id.rl_head);

        et_input_message = findViewById(R.id.et_input_message);
        et_close = findViewById(R.id.et_close);
        confrim_btn = findViewById(R.id.confrim_btn);
        ll_send = findViewById(R.id.ll_send);

        confrim_btn.setOnClickListener(this);

        // Seed the working copy from the stored profile so the first update resends the unchanged
        // fields as they are.
        sex_id = userInfo.sex;
        nick_name = userInfo.name;
        head_img = userInfo.ico;
        user_des = userInfo.user_des;
        birthday = userInfo.birthday;
        province = userInfo.province;
        city = userInfo.city;
        district = userInfo.district;
        ImageLoaderUtil.load(XYEditUserInfoActivity.this, head, userInfo.ico, R.drawable.m_head_bg);
        name.setText(userInfo.name);
        des.setText(userInfo.user_des);
        // Sex code "1" shows as male and "2" as female; any other value, null included, shows "not
        // filled in" in the df3031 color instead of b72.
        if ("1".equals(userInfo.sex)) {
            sex.setText("男");
            sex.setTextColor(getResources().getColor(R.color.b72));
        } else if ("2".equals(userInfo.sex)) {
            sex.setText("女");
            sex.setTextColor(getResources().getColor(R.color.b72));
        } else {
            sex.setText("未填写");
            sex.setTextColor(getResources().getColor(R.color.df3031));
        }
        if (StringUtils.isEmpty(userInfo.birthday)) {
            tv_brithday.setText("未填写");
            tv_brithday.setTextColor(getResources().getColor(R.color.df3031));
        } else {
            tv_brithday.setText(userInfo.birthday);
            tv_brithday.setTextColor(getResources().getColor(R.color.b72));
        }
        // The check runs on the joined text, so it is empty only when all three names are empty
        // strings; otherwise the joined names are shown as one string.
        if (StringUtils.isEmpty(userInfo.provinve_name + userInfo.city_name + userInfo.district_name)) {
            space.setText("未填写");
            space.setTextColor(getResources().getColor(R.color.df3031));
        } else {
            space.setText(userInfo.provinve_name + userInfo.city_name + userInfo.district_name);
            space.setTextColor(getResources().getColor(R.color.b72));
        }

        // Every row, and both parts of the panel background, send their clicks to onClick below.
        rl_space.setOnClickListener(this);
        rl_brithday.setOnClickListener(this);
        rl_sex.setOnClickListener(this);
        rl_des.setOnClickListener(this);
        rl_name.setOnClickListener(this);
        rl_head.setOnClickListener(this);
        v_send_bg_view.setOnClickListener(this);
        v_send_bg_while.setOnClickListener(this);
    }

    @Override
    protected void initEvents() {

    }

    @Override
    public void onClick(View v) {
        // Name and description open the shared input panel; sex, birthday, avatar and region open
        // their own pickers, and those send their update as soon as a choice is made.
        switch (v.getId()){
            case R.id.rl_space:
                initChooseAdress();
                chooseOtherAddrDialog.show();
                break;
            case R.id.rl_brithday:
                // The keyboard is hidden using the focused view's window token before the date
                // dialog opens, so the two do not overlap.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                initTimeDialog();
                break;
            case R.id.rl_sex:
                InputMethodManager imm1 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm1.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                showSexPop(v);
                break;
            case R.id.rl_des:
                // Reuses the shared panel for the description: the title changes, the input is
                // filled and focused, and type 2 makes confirm write the text to user_des.
                tv_ed_name.setText("请输入描述");
                ll_send.setVisibility(View.VISIBLE);
                ll_send.setVisibility(View.VISIBLE);
                // The input is prefilled from the current profile.
                et_input_message.setText(userInfo.user_des);
                et_input_message.setFocusable(true);
                et_input_message.setFocusableInTouchMode(true);
                et_input_message.requestFocus();
                InputMethodManager imm6 = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // The keyboard is toggled only when the input method manager reports it is active.
                if (imm6.isActive()) {
                    imm6.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
                type = 2;
                break;
            // Same panel as the description; type 1 makes confirm write the text to nick_name and
            // the name label.
            case R.id.rl_name: //修改名字
                tv_ed_name.setText("请输入用户名");
                ll_send.setVisibility(View.VISIBLE);
                ll_send.setVisibility(View.VISIBLE);
                et_input_message.setText(userInfo.name);
                et_input_message.setFocusable(true);
                et_input_message.setFocusableInTouchMode(true);
                et_input_message.requestFocus();
                InputMethodManager imm5 = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm5.isActive()) {
                    imm5.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
                type = 1;
                break;
            case R.id.rl_head:
                InputMethodManager imm2 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm2.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                showPop(v);
                break;
            // Reads the panel text into the field chosen by type, hides the panel, then sends the
            // full profile, including values changed earlier by other pickers.
            case R.id.confrim_btn:
                //修改信息的提交
                ll_send.setVisibility(View.VISIBLE);
                et_input_message.setFocusable(true);
                et_input_message.setFocusableInTouchMode(true);
                et_input_message.requestFocus();
                if (1 == type) {
                    nick_name = et_input_message.getText().toString();
                    name.setText(nick_name);
                } else if (2 == type) {
                    user_des = et_input_message.getText().toString();
                    des.setText(user_des);
                }
                ll_send.setVisibility(View.GONE);
                //修改用户资料
                updaUserInfo(sex_id, nick_name, head_img, user_des, birthday, province, city, district);
                //下面两句话用来关闭虚拟键盘
                InputMethodManager imm4 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm4.hideSoftInputFromWindow(et_input_message.getWindowToken(), 0);

                break;
            // Tapping the dimmed area behind the panel hides both the keyboard and the panel
            // through hideKeyboard.
            case R.id.v_send_bg_view:
                //关闭弹框
                hideKeyboard(getCurrentFocus().getWindowToken());
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code is accepted here; only the picker started in showPop uses this screen's
        // startActivityForResult, and it returns the local path under PICK_IMAGE_PATH.
        if(resultCode == RESULT_OK && data != null && data.getExtras() != null) {
            images = data.getExtras().getString("PICK_IMAGE_PATH");
            // Keeps the picked local path on the avatar view under img_tag.
            head.setTag(R.id.img_tag, images);

            ArrayList<String> imgUrl = new ArrayList<String>();
            imgUrl.add(images);

            // Uploads a one-element list; on success the first returned URL becomes head_img and
            // the full profile is sent, while an empty list shows an upload-failed message
            // instead.
            doAliOssUpload(imgUrl, false, new AliOssCallback() {
                @Override
                public void onSuccess(ArrayList<String> urls) {
                    if(urls.size() > 0) {
                        head_img = urls.get(0);
                        //修改用户资料
                        updaUserInfo(sex_id, nick_name, head_img, user_des, birthday, province, city, district);

                    } else {
                        show("上传图片失败");
                        dismissLoadingDialog();
                    }
                }

                @Override
                public void onError(int errorType, String errorMsg) {
                    // On an upload error the loading dialog is closed and head_img keeps its old
                    // value.
                    dismissLoadingDialog();
                }
            });
        }
    }

    /**
     * Returns true when the touch falls outside a box that starts at the view's window position,
     * spans the whole display width and extends the view height plus 1300 px down; for example, a
     * view at top 200 with height 100 gives bottom 1601, so a touch at y 1700 returns true. Null
     * or non-EditText views return false.
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight()+1300,
                    right = left + ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
            return !(event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom);

        }
        return false;
    }
    /**
     * With a null token nothing happens, so the panel also stays visible.
     */
    private void hideKeyboard(IBinder token) {

        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
            ll_send.setVisibility(View.GONE);
        }
    }
    //头像选择弹框
    private void showPop(View view) {
        // The window is dismissed before any action; take-photo starts the picker in mode 1002 and
        // album in mode 1001, both with request code 1000, and cancel only closes it.
        mPopupWindow = new SelectPicPopupWindow(this, v -> {
            mPopupWindow.dismiss();
            switch (v.getId()) {
                case R.id.btn_take_photo: {
                    Intent intent = new Intent(XYEditUserInfoActivity.this, PickImageActivity.class);
                    intent.putExtra("PICK_IMAGE_MODE", 1002);
                    startActivityForResult(intent, 1000);
                }
                break;

                case R.id.btn_album: {
                    Intent intent = new Intent(XYEditUserInfoActivity.this, PickImageActivity.class);
                    intent.putExtra("PICK_IMAGE_MODE", 1001);
                    startActivityForResult(intent, 1000);
                }
                break;

                case R.id.btn_cancel: {

                }
                break;
            }
        });
        mPopupWindow.show(this,view);
    }

    //性别选择弹框
    private void showSexPop(View view) {
        // The sex window uses the same button IDs as the photo window: btn_take_photo selects "1"
        // (male), btn_album selects "2" (female), and either choice is sent at once.
        selectSexPopupWindow = new SelectSexPopupWindow(XYEditUserInfoActivity.this, new View.OnClickListener() {
            public void onClick(View v) {
                selectSexPopupWindow.dismiss();
                switch (v.getId()) {
                    case R.id.btn_take_photo: {
                        sex_id = "1";
                        sex.setText("男");
                        sex.setTextColor(getResources().getColor(R.color.b72));
                        //修改用户资料
                        updaUserInfo(sex_id, nick_name, head_img, user_des, birthday, province, city, district);
                    }
                    break;

                    case R.id.btn_album: {
                        sex_id = "2";
                        sex.setText("女");
                        sex.setTextColor(getResources().getColor(R.color.b72));
                        //修改用户资料
                        updaUserInfo(sex_id, nick_name, head_img, user_des, birthday, province, city, district);
                    }
                    break;

                    case R.id.btn_cancel: {

                    }
                    break;
                }
            }
        });
        selectSexPopupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    //选择地址
    private void initChooseAdress() {
        // A new dialog is created on every click on the region row, and onClick shows it straight
        // after this method returns.
        chooseOtherAddrDialog = new ChooseOtherAddrDialog(XYEditUserInfoActivity.this, this);
        chooseOtherAddrDialog
                .setOnShowListener(new DialogInterface.OnShowListener() {

                    @Override
                    public void onShow(DialogInterface dialog) {
                    }
                });
        chooseOtherAddrDialog
                .setOnAddressCallBack(new ChooseOtherAddrDialog.OnAddressCallBack() {
                    @Override
                    public void OnAddressCallBack(String areaText, String areaIdText) {
                        m_cur_area = areaText;
                        space.setText(m_cur_area);

                        // Area IDs are split by integer division, so 110105 gives city 110100 and
                        // province 110000; a non-numeric ID makes parseInt throw
                        // NumberFormatException.
                        m_cur_areaId = Integer.parseInt(areaIdText);
                        m_cur_cityId = (m_cur_areaId / 100) * 100;
                        m_cur_provinceId = (m_cur_areaId / 10000) * 10000;
                        // 保存所选地址，后续修改其它资料时一并提交
                        province = m_cur_provinceId;
                        city = m_cur_cityId;
                        district = m_cur_areaId;
                        updaUserInfo(sex_id, nick_name, head_img, user_des, birthday,m_cur_provinceId,m_cur_cityId,m_cur_areaId);
                    }
                });
    }

    //修改用户信息
    public void updaUserInfo(String sex_id,String name, String head_img, String user_des, String birthday, int province,  int city, int district) {
        // String.valueOf turns the ints into decimal text and a null String into the text "null",
        // so every key always gets a value.
        Map<String, String> map = new HashMap<String,String>();
        map.put("sex", String.valueOf(sex_id));
        map.put("nick_name", String.valueOf(name));
        map.put("head_img", String.valueOf(head_img));
        map.put("user_des", String.valueOf(user_des));
        map.put("user_des", String.valueOf(user_des));
        map.put("birthday", String.valueOf(birthday));
        map.put("province", String.valueOf(province));
        map.put("city", String.valueOf(city));
        map.put("district", String.valueOf(district));
        // Action 13015 is the profile update; its result comes back through onProcessUiResult.
        processNetAction(XYUserProcessor.getInstance(), 13015, map);
    }

    //网络回调
    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);
        // The loading dialog is closed for every result; result code 0 means success, and any
        // other code shows the server's description.
        dismissLoadingDialog();
        if (response.getResultCode() == 0) {
            if (13015 == request.getActionId()) {
                    // The UserInfo returned by the server replaces the local copy, so the next
                    // name or description panel is prefilled with the saved values.
                    userInfo = (UserInfo) response.getResultData();
                et_input_message.setText("");
                    updataUserInfo(userInfo);
            }
        } else {
            show(response.getResultDesc()); //提示报错信息
        }
    }
    //选择日期
    private void initTimeDialog() {
        // The dialog is given tv_brithday, and the positive button reads the birthday back from
        // that view, so the text it shows at that moment is what gets sent.
        customDateTimeDialog = new CustomDateTimeDialog(XYEditUserInfoActivity.this, 1);
        CustomDateTimeDialog.createDailog(XYEditUserInfoActivity.this, new OnDailogListener() {

            @Override
            public void onPositiveButton() {
                birthday = tv_brithday.getText().toString();
                updaUserInfo(sex_id, nick_name, head_img, user_des, birthday, province, city, district);
            }

            @Override
            public void onNegativeButton() {
            }
        }, birthday, 1,tv_brithday);
    }
    //回显用户信息
    public void updataUserInfo(UserInfo userInfo) {
        // The profile is saved first, because the avatar reload here and updataInfo both read from
        // preferences rather than from the parameter.
        UserInfoPreferences.getInstance().setUserData2(userInfo);
        ImageLoaderUtil.load(XYEditUserInfoActivity.this, head, UserInfoPreferences.getInstance().getUserInfo().ico, R.drawable.m_head_bg);
        updataInfo();
    }

    @Override
    protected void onResume() {
        // The keyboard is closed twice: through the helper with et_close, and through the decor
        // view's token when peekDecorView has already created the window decor.
        super.onResume();
        // 让软键盘默认是收起来的
        KeyBoardUtils.closeKeybord(this, et_close);
        // 隐藏软键盘
        View view =getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
    //腾讯云更新用户信息
    private void updataInfo() {
        // Name and avatar URL are read from preferences, so this must run after setUserData2; both
        // callbacks are empty, so the outcome is not shown to the user.
        TIMFriendshipManager.getInstance().setNickName(UserInfoPreferences.getInstance().getName(), new TIMCallBack() {
            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onSuccess() {

            }
        });
        TIMFriendshipManager.getInstance().setFaceUrl(UserInfoPreferences.getInstance().getHeadIcon(), new TIMCallBack() {
            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onSuccess() {

            }
        });
    }




}
