/*
 * Shows the user's profile summary and routes taps on its entries to other screens. Each resume
 * first fills the header from locally stored user info, then sends action 13005 (only when logged
 * in) and action 13033 (always). Results come back through onProcessUiResult, which branches on
 * the request's action id. Login-gated entries either open their screen or send the user to login.
 * The income and live entries share action 4022 and put type "1" or "2" in the request map, so the
 * result handler can choose where to go. Logout is action 13020.
 */
package com.lorrera.xiyouji.ui.user;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.raltero.framework.imagecache.ImageLoaderUtil;
import cn.raltero.framework.net.Request;
import cn.raltero.framework.net.Response;

import com.jaeger.library.StatusBarUtil;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.adapter.XYMainMeAttAdapter;
import com.lorrera.xiyouji.base.BaseActivity;
import com.lorrera.xiyouji.common.FusionConfig;
import com.lorrera.xiyouji.common.view.CircleImageView;
import com.lorrera.xiyouji.common.view.HorizontalListView;
import com.lorrera.xiyouji.db.UserInfoPreferences;
import com.lorrera.xiyouji.logic.FollowProcessor;
import com.lorrera.xiyouji.logic.XYUserProcessor;
import com.lorrera.xiyouji.model.LiveApplyStatusInfo;
import com.lorrera.xiyouji.ui.MainActivity;
import com.lorrera.xiyouji.ui.lianmeng.XYXinXiMengActivity;
import com.lorrera.xiyouji.ui.live.VerifiedAboutActivity;
import com.lorrera.xiyouji.ui.live.XYOrderActivity;
import com.lorrera.xiyouji.ui.user.model.UserInfo;
import com.lorrera.xiyouji.utils.JumpActivityUtil;
import com.lorrera.xiyouji.utils.Utils;

import java.util.HashMap;

/**
 * Description:个人中心首页
 */

public class XYMainMeActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_login;
    private ImageView iv_head_bg;
    private RelativeLayout rl_msg;
    private ImageView iv_in;
    private CircleImageView iv_head;
    private TextView tv_name;
    private TextView tv_fans;  //粉丝
    private TextView tv_dongtai;  //动态
    private TextView tv_zhuxiao;
    private TextView tv_video;
    private LinearLayout ll_shop; //商城
    private LinearLayout ll_live;  //直播
    private LinearLayout ll_fans;
    private LinearLayout ll_video;
    private LinearLayout ll_dongtai;
    private LinearLayout ll_guanzhutop;
    private LinearLayout ll_guanzhu;
    private LinearLayout ll_shoucang;
    private LinearLayout rl_chongzhi;
    private LinearLayout rl_shouyi;  //收益
    private LinearLayout rl_zhanneixin;
    private LinearLayout rl_yaoqing;
    private LinearLayout rl_shezhi;
    private LinearLayout rl_fankui;
    private LinearLayout rl_yuyue;
    private RelativeLayout rl_info;
    private LinearLayout rl_send_show;
    private LinearLayout rl_dingdan;
    private LinearLayout rl_my_ticket;
    /**
     * Last known user info: read from preferences in onResume, then replaced by the 13005 response
     * when one arrives.
     */
    private UserInfo info;
    /**
     * Built again on every successful 13005 response from that response's follow list.
     */
    private XYMainMeAttAdapter adapter;
    /**
     * Horizontal list inside ll_guanzhutop that shows info.follow.
     */
    private HorizontalListView listview;
    private LinearLayout ll_xin_xi_men;

    @Override
    protected void initViews() {
        // The layout must be set before any findViewById call below, or those lookups return null.
        setContentView(R.layout.activity_xymain_me);
        StatusBarUtil.setTransparent(this);
        iv_head_bg = (ImageView) findViewById(R.id.iv_head_bg);
        tv_login = (TextView) findViewById(R.id.tv_login);
        rl_msg = (RelativeLayout) findViewById(R.id.rl_msg);
        iv_in = (ImageView) findViewById(R.id.iv_in);
        iv_head = (CircleImageView) findViewById(R.id.iv_head);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_fans = (TextView) findViewById(R.id.tv_fans);
        tv_dongtai = (TextView) findViewById(R.id.tv_dongtai);
        tv_zhuxiao = (TextView) findViewById(R.id.tv_zhuxiao);
        tv_video = (TextView) findViewById(R.id.tv_video);
        ll_xin_xi_men = (LinearLayout) findViewById(R.id.ll_xin_xi_men);
        ll_live = (LinearLayout) findViewById(R.id.ll_live);
        ll_shoucang = (LinearLayout) findViewById(R.id.ll_shoucang);
        ll_guanzhu = (LinearLayout) findViewById(R.id.ll_guanzhu);
        ll_dongtai = (LinearLayout) findViewById(R.id.ll_dongtai);
        ll_guanzhutop = (LinearLayout) findViewById(R.id.ll_guanzhutop);
        ll_fans = (LinearLayout) findViewById(R.id.ll_fans);
        ll_video = (LinearLayout) findViewById(R.id.ll_video);
        ll_shop = (LinearLayout) findViewById(R.id.ll_shop);
        rl_chongzhi = (LinearLayout) findViewById(R.id.rl_chongzhi);
        rl_shouyi = (LinearLayout) findViewById(R.id.rl_shouyi);
        rl_zhanneixin = (LinearLayout) findViewById(R.id.rl_zhanneixin);
        rl_yaoqing = (LinearLayout) findViewById(R.id.rl_yaoqing);
        rl_shezhi = (LinearLayout) findViewById(R.id.rl_shezhi);
        rl_fankui = (LinearLayout) findViewById(R.id.rl_fankui);
        rl_yuyue = (LinearLayout) findViewById(R.id.rl_yuyue);
        rl_info = (RelativeLayout) findViewById(R.id.rl_info);
        rl_send_show = (LinearLayout) findViewById(R.id.rl_send_show);
        rl_dingdan = (LinearLayout) findViewById(R.id.rl_dingdan);
        rl_my_ticket = (LinearLayout) findViewById(R.id.rl_my_ticket);
        listview = (HorizontalListView) findViewById(R.id.listview);



        // Every view registered here is handled by the switch in onClick, so a new clickable view
        // needs both a listener here and a case there.
        ll_shop.setOnClickListener(this);
        rl_my_ticket.setOnClickListener(this);
        ll_xin_xi_men.setOnClickListener(this);
        rl_dingdan.setOnClickListener(this);
        tv_zhuxiao.setOnClickListener(this);
        iv_in.setOnClickListener(this);
        ll_dongtai.setOnClickListener(this);
        ll_fans.setOnClickListener(this);
        ll_guanzhu.setOnClickListener(this);
        ll_guanzhutop.setOnClickListener(this);
        ll_shoucang.setOnClickListener(this);
        ll_video.setOnClickListener(this);
        rl_chongzhi.setOnClickListener(this);
        rl_shouyi.setOnClickListener(this);
        rl_zhanneixin.setOnClickListener(this);
        rl_yaoqing.setOnClickListener(this);
        rl_shezhi.setOnClickListener(this);
        rl_fankui.setOnClickListener(this);
        rl_yuyue.setOnClickListener(this);
        ll_live.setOnClickListener(this);
        tv_login.setOnClickListener(this);
        rl_info.setOnClickListener(this);
        rl_send_show.setOnClickListener(this);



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
        // Runs on every resume, so the header follows login or logout done on other screens.
        if (Utils.isLogIn()) {
            tv_login.setVisibility(View.GONE);
            rl_msg.setVisibility(View.VISIBLE);
            // These stored values fill the header at once; the 13005 response later overwrites the
            // same views.
            info = UserInfoPreferences.getInstance().getUserInfo();
            ImageLoaderUtil.load(this, iv_head, FusionConfig.getImageUrl(info.ico), R.drawable.m_head_bg);
            //先显示本地的
            tv_name.setText(info.name);
            // Concatenating with "" passes a CharSequence, so setText never takes the overload
            // that reads an int as a string resource id.
            tv_fans.setText("" + info.fansCount);
            tv_dongtai.setText("" + info.dynamicCount);
            tv_video.setText("" + info.videoCount);
        } else {
            tv_login.setVisibility(View.VISIBLE);
            rl_msg.setVisibility(View.GONE);
            // When logged out the follow strip is hidden here; when logged in its visibility is
            // left to the 13005 result.
            ll_guanzhutop.setVisibility(View.GONE);

        }

        // 13005 fetches the current profile and needs a login; 13033 below is sent on every resume
        // regardless.
        if (Utils.isLogIn()) {
            processNetAction(XYUserProcessor.getInstance(), 13005, null);
        }

        processNetAction(XYUserProcessor.getInstance(), 13033, null);
    }

    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);
        // Closes the dialog opened by the income and live taps; it runs for every result,
        // including ones that never opened it.
        dismissLoadingDialog();
        // A non-zero result code skips every branch and shows the server's description instead.
        if (response.getResultCode() == 0) {
            if (13005 == request.getActionId()) {
            if (response.getResultData() != null) {
               // The server copy replaces the cached info, so later reads of the field see the
               // fresh data.
               info= ((UserInfo) response.getResultData());
                ImageLoaderUtil.load(this, iv_head, FusionConfig.getImageUrl(info.ico), R.drawable.m_head_bg);
                tv_name.setText(info.name);
                tv_fans.setText("" + info.fansCount);
                tv_dongtai.setText("" + info.dynamicCount);
                tv_video.setText("" + info.videoCount);
                // The strip and a new adapter appear only for a non-empty follow list; a null or
                // empty list hides the strip.
                if (info.follow != null && info.follow.size() > 0) {
                    if (info.follow.size() > 0) {
                        ll_guanzhutop.setVisibility(View.VISIBLE);
                        adapter = new XYMainMeAttAdapter(this, info.follow);
                        listview.setAdapter(adapter);
                    }
                } else {
                    ll_guanzhutop.setVisibility(View.GONE);
                }

                    // The entry for rl_send_show is visible only when getXxm_review_stage()
                    // returns 2; any other value hides it.
                    if (info.getXxm_review_stage() == 2) {
                        rl_send_show.setVisibility(View.VISIBLE);
                    } else {
                        rl_send_show.setVisibility(View.GONE);
                    }


            }
            } else if (13020 == request.getActionId()) {
                // A successful logout removes stored user info and then opens MainActivity.
                UserInfoPreferences.getInstance().removeUserInfo();
                startActivity(new Intent(this, MainActivity.class));
            } else if (4022 == request.getActionId()) {
                // Reads back the type that onClick put in the request map: "1" from the income
                // entry, "2" from the live entry.
                String type = (String) ((HashMap) request.getData()).get("type");
                if (response.getResultData() != null) {
                    // This local variable shadows the info field, so the field is left unchanged.
                    LiveApplyStatusInfo info = (LiveApplyStatusInfo) response.getResultData();
                    // Only stage 2 depends on type: "1" opens income and anything else opens
                    // live-room editing. Stages 0, -1 and 1 all open VerifiedAboutActivity, and
                    // any other stage opens nothing. For example, tapping the live entry with
                    // stage 2 sends "2" and opens XYEditLiveRoomActivity.
                    if (2 == info.getReal_stage()) {
                        if ("1".equals(type)){
                            startActivity(XYIncomeActivity.class);
                        }else {
                            startActivity(XYEditLiveRoomActivity.class);
                        }
                    } else if (info.getReal_stage() == 0) {
                        if ("1".equals(type)){
                            startActivity(VerifiedAboutActivity.class);
                        }else {
                            startActivity(VerifiedAboutActivity.class);
                        }
                    } else if (-1 == info.getReal_stage()) {
                        if ("1".equals(type)){
                            startActivity(VerifiedAboutActivity.class);
                        }else {
                            startActivity(VerifiedAboutActivity.class);
                        }
                    } else if (1 == info.getReal_stage()) {
                        if ("1".equals(type)){
                            startActivity(VerifiedAboutActivity.class);
                        }else {
                            startActivity(VerifiedAboutActivity.class);
                        }
                    }
                }
            }
        } else {
            // Shows the server's description for a failed result.
            show(response.getResultDesc());
        }
    }

    @Override
    public void onClick(View v) {
        // Most entries follow one pattern: if logged in, open the target screen; if not, go to
        // login through JumpActivityUtil.
        switch (v.getId()) {
            case R.id.tv_zhuxiao:
                if (Utils.isLogIn()) {
                    //清除token
                    UserInfoPreferences.getInstance().setToken();
                    // The logout request goes out with an empty map, and its success branch in
                    // onProcessUiResult clears stored user info.
                    HashMap map = new HashMap();
                    processNetAction(XYUserProcessor.getInstance(), 13020, map);
                } else {
                    JumpActivityUtil.goIntoLogInActivity(this);
                }
                break;
            case R.id.iv_in:
            case R.id.rl_info:
                if (Utils.isLogIn()) {
                    // Opens the profile screen with type 1 and the stored user id.
                    Intent intent = new Intent(XYMainMeActivity.this, XYPersonInformationActivity.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("user_id", UserInfoPreferences.getInstance().getUserId());
                    startActivity(intent);
                } else {
                    JumpActivityUtil.goIntoLogInActivity(this);
                }
                break;
            case R.id.rl_shouyi:
                if (Utils.isLogIn()) {
                    // The dialog stays open until onProcessUiResult dismisses it when the 4022
                    // result arrives.
                    createLoadingDialog(this, false, "加载中...");
                    showLoadingDialog();
                    HashMap map = new HashMap();
                    // Type "1" makes the 4022 result branch open income when the stage is 2.
                    map.put("type",String.valueOf(1));
                    processNetAction(FollowProcessor.getInstance(), 4022, map);
                } else {
                    JumpActivityUtil.goIntoLogInActivity(this);
                }
                break;
            case R.id.ll_shoucang:
                if (Utils.isLogIn()) {
                    startActivity(XYCollectionActivity.class);
                } else {
                    JumpActivityUtil.goIntoLogInActivity(this);
                }
                break;
            case R.id.ll_xin_xi_men:
                // This entry and the invite, settings and feedback entries open with no login
                // check.
                startActivity(XYXinXiMengActivity.class);
                break;
            case R.id.ll_live:
                if (Utils.isLogIn()) {
                    createLoadingDialog(this, false, "正在加载...");
                    showLoadingDialog();
                    HashMap map = new HashMap();
                    // Type "2" makes the same 4022 result branch open live-room editing when the
                    // stage is 2.
                    map.put("type",String.valueOf(2));
                    processNetAction(FollowProcessor.getInstance(), 4022, map);
                } else {
                    JumpActivityUtil.goIntoLogInActivity(this);
                }
                break;
            case R.id.ll_guanzhu:
                if (Utils.isLogIn()) {
                    startActivity(XYBrowseActivity.class);
                } else {
                    JumpActivityUtil.goIntoLogInActivity(this);
                }
                break;
            case R.id.ll_video:
                Utils.isLogIn();
                break;
            case R.id.ll_dongtai:
                Utils.isLogIn();
                break;
            case R.id.ll_guanzhutop:
                if (Utils.isLogIn()) {
                    startActivity(XYAttentionActivity.class);
                } else {
                    JumpActivityUtil.goIntoLogInActivity(this);
                }
                break;
            case R.id.ll_fans:
                Utils.isLogIn();
                break;
            case R.id.tv_login:
                // Opens the login screen directly instead of going through JumpActivityUtil.
                startActivity(XYLoginActivity.class);
                break;
            case R.id.rl_chongzhi:
                if (Utils.isLogIn()) {
                    startActivity(XYChargeActivity.class);
                } else {
                    JumpActivityUtil.goIntoLogInActivity(this);
                }
                break;

            case R.id.rl_zhanneixin:
                if (Utils.isLogIn()) {
                    startActivity(XYMessageActivity.class);
                } else {
                    JumpActivityUtil.goIntoLogInActivity(this);
                }
                break;
            case R.id.rl_yaoqing:
                startActivity(XYInviteFriendActivity.class);
                break;
            case R.id.rl_shezhi:
                startActivity(XYSettingActivity.class);
                break;
            case R.id.rl_fankui:
                startActivity(XYUserTickActivity.class);
                break;
            case R.id.rl_yuyue:
                if (Utils.isLogIn()) {
                    startActivity(XYOrderActivity.class);
                } else {
                    JumpActivityUtil.goIntoLogInActivity(this);
                }
                break;
            case R.id.rl_send_show:
                if (Utils.isLogIn()) {
                    startActivity(XYUserPerformListActivity.class);
                } else {
                    JumpActivityUtil.goIntoLogInActivity(this);
                }
                break;
            case R.id.rl_my_ticket:
                if (Utils.isLogIn()) {
                    startActivity(XYMyTicketActivity.class);
                } else {
                    JumpActivityUtil.goIntoLogInActivity(this);
                }
                break;
            default:
                break;
        }
    }


}
