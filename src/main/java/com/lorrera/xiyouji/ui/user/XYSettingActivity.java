/*
 * A settings screen that shows the size of the framework's base cache folder and can clear it,
 * opens the change-password and about screens, and logs the user out. Login state decides whether
 * the password row and the logout text are visible. Each onResume fetches the current user to show
 * password_judge_text. Logout sends action 13020 with no parameters; only a successful response
 * clears the stored user, tokens and IM session and returns to MainActivity.
 */
package com.lorrera.xiyouji.ui.user;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.raltero.framework.http.CallBack;
import cn.raltero.framework.http.Http;
import cn.raltero.framework.net.Request;
import cn.raltero.framework.net.Response;
import cn.raltero.framework.util.FrameworkUtil;

import com.orhanobut.hawk.Hawk;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.api.API;
import com.lorrera.xiyouji.base.BaseActivity;
import com.lorrera.xiyouji.db.UserInfoPreferences;
import com.lorrera.xiyouji.logic.XYUserProcessor;
import com.lorrera.xiyouji.ui.MainActivity;
import com.lorrera.xiyouji.ui.live.untils.TCLoginMgr;
import com.lorrera.xiyouji.ui.user.model.UserInfo;
import com.lorrera.xiyouji.utils.DataCleanManager;
import com.lorrera.xiyouji.utils.JumpActivityUtil;
import com.lorrera.xiyouji.utils.Utils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class XYSettingActivity extends BaseActivity implements View.OnClickListener  {

    private RelativeLayout rl_clear;
    private RelativeLayout rl_pwd;
    private RelativeLayout rl_about;
    private TextView tv_zhuxiao;
    private TextView tv_size;
    private TextView tv_password_judge;
    /**
     * Last measured cache size. If measuring throws, the previous value is kept, which is 0 on
     * first display.
     */
    private long folderSize;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_xysetting);
        TextView tvTitle = (TextView) findViewById(R.id.title);
        tvTitle.setText("设置");
        tv_zhuxiao = (TextView) findViewById(R.id.tv_zhuxiao);
        Button lButton = (Button) findViewById(R.id.LButton);
        lButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        rl_clear = (RelativeLayout) findViewById(R.id.rl_clear);
        rl_pwd = (RelativeLayout) findViewById(R.id.rl_pwd);
        rl_about = (RelativeLayout) findViewById(R.id.rl_about);
        tv_size = (TextView) findViewById(R.id.tv_size);
        tv_password_judge = (TextView) findViewById(R.id.tv_password_judge);

        rl_pwd.setOnClickListener(this);
        rl_clear.setOnClickListener(this);
        rl_about.setOnClickListener(this);
        tv_zhuxiao.setOnClickListener(this);

        // Measures the folder once on start so the size is already shown before any clearing.
        File file = new File(FrameworkUtil.getBasePath());
        try {
            folderSize = DataCleanManager.getFolderSize(file);

        } catch (Exception e1) {
            e1.printStackTrace();
        }
        String cacheSize = DataCleanManager.getFormatSize(folderSize);
        tv_size.setText(cacheSize);

        // Logged-out users see neither the password row nor the logout text.
        if (Utils.isLogIn()) {
            rl_pwd.setVisibility(View.VISIBLE);
            tv_zhuxiao.setVisibility(View.VISIBLE);

        } else {
            rl_pwd.setVisibility(View.GONE);
            tv_zhuxiao.setVisibility(View.GONE);
        }

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the password text refreshes after returning from the
        // change-password screen.
        getMyUserRequest();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rl_clear:
                File file = new File(FrameworkUtil.getBasePath());
                // Clears the cache, then measures the same folder again so the label shows the
                // size that remains.
                DataCleanManager.clearAllCache(XYSettingActivity.this, file);
                try {
                    folderSize = DataCleanManager.getFolderSize(file);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                String cacheSize = DataCleanManager.getFormatSize(folderSize);
                tv_size.setText(cacheSize);
                break;
            case R.id.rl_pwd:
                startActivity(XYEditPwdActivity.class);
                break;
            case R.id.rl_about:
                startActivity(XYAboutUsActivity.class);
                break;
            case R.id.tv_zhuxiao:
                // When no one is logged in, the logout text leads to the login screen instead of
                // sending a request.
                if (Utils.isLogIn()) {
                    Map<String, String > map = new HashMap<>();
                    processNetAction(XYUserProcessor.getInstance(), 13020, map);
                } else {
                    JumpActivityUtil.goIntoLogInActivity(this);
                }

                break;
        }
    }

    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);
        dismissLoadingDialog();
        if (response.getResultCode() == 0) {

            if (13020 == request.getActionId()) {
                // Removes the persisted user info and both Hawk keys, and also blanks the
                // in-memory Http.token. IM logout and finish run after MainActivity is started.
                UserInfoPreferences.getInstance().removeUserInfo();
                Hawk.delete("user_info");
                Hawk.delete("TOKEN");
                Http.token = "";
                startActivity(new Intent(XYSettingActivity.this, MainActivity.class));
                TCLoginMgr.getInstance().logout();
                finish();
            }

        } else {

            show(response.getResultDesc());
        }
    }

    private void getMyUserRequest() {

        API.USER_API.getMyUser()
                .enqueue(new CallBack<UserInfo>() {
                    @Override
                    public void success(UserInfo myUserDto) {
                        // Only a successful fetch changes the label; a failure leaves the text as
                        // it was.
                        tv_password_judge.setText(myUserDto.password_judge_text);
                    }

                    @Override
                    public void fail(int code, String msg) {
                    }
                });
    }
}
