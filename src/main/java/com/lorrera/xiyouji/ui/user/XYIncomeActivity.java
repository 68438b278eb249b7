/*
 * Shows the user's total profit and withdrawn amount, and links to the detail, gift, record and
 * withdrawal screens. On each onResume while logged in, it sends action 13005. On success,
 * onProcessUiResult reads the refreshed user info from UserInfoPreferences and starts two handler
 * loops that count the displayed figures up from zero. Both loops share one handler, are told
 * apart by the message's what value and read info, so they must not run before info is set.
 */
package com.lorrera.xiyouji.ui.user;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.raltero.framework.net.Request;
import cn.raltero.framework.net.Response;

import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.base.BaseActivity;
import com.lorrera.xiyouji.db.UserInfoPreferences;
import com.lorrera.xiyouji.logic.XYUserProcessor;
import com.lorrera.xiyouji.ui.user.model.UserInfo;
import com.lorrera.xiyouji.utils.PriceUtils;
import com.lorrera.xiyouji.utils.Utils;

import java.math.BigDecimal;

public class XYIncomeActivity extends BaseActivity implements View.OnClickListener {

    private TextView income_gift,income_detail,tv_num,tv_money1;
    private Button tv_apply;
    /**
     * Amount added per 50 ms tick. Each step is one thirtieth of its total, so each counter
     * reaches its total in about 30 ticks, roughly 1.5 seconds.
     */
    private double withdrawStep,profitStep;
    private UserInfo info;
    private Button LButton;
    /**
     * Running values shown by the two counters. Both are reset to zero before each animation
     * starts.
     */
    private double count = 0.0,mcount=0.0;
    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_xyincome);
        TextView tv_detail= (TextView) findViewById(R.id.title);
        tv_detail.setText("收益");
        TextView okbtn=(TextView) findViewById(R.id.okBtn);
        okbtn.setText("领取记录");
        okbtn.setTextSize(16);
        okbtn.setOnClickListener(this);
        LButton=(Button) findViewById(R.id.LButton);
        LButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tv_num=(TextView) findViewById(R.id.tv_num);
        tv_money1=(TextView) findViewById(R.id.tv_money1);
        income_gift=(TextView) findViewById(R.id.income_gift);
        income_detail=(TextView) findViewById(R.id.income_detail);
        tv_apply=(Button) findViewById(R.id.tv_apply);
        tv_apply.setOnClickListener(this);
        income_detail.setOnClickListener(this);
        income_gift.setOnClickListener(this);
    }

    @Override
    protected void initEvents() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.income_detail:
                startActivity(XYIncomeDetailActivity.class);
                break;
            case R.id.income_gift:
                startActivity(XYIncomeGiftActivity.class);
                break;
            case R.id.okBtn:
                startActivity(XYGetRcordActivity.class);
                break;
            case R.id.tv_apply:
                startActivity(XYApplyWithDrawActivity.class);
                break;
        }
    }
    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);
        dismissLoadingDialog();
        if (0 == response.getResultCode() ) {
            if ( 13005 == request.getActionId() ){
                info = UserInfoPreferences.getInstance().getUserInfo();
                // For example, a profit_total of 12.30 gives a step of 0.41, so the display goes
                // 0.00, 0.41, 0.82 and so on, every 50 ms.
                profitStep = Double.valueOf(info.profit_total) / 30;
                withdrawStep = Double.valueOf(info.withdraw_amount) / 30;
                count = 0.0;
                mcount=0.0;
                handler.sendEmptyMessageDelayed(0, 50);
                handler.sendEmptyMessageDelayed(1, 50);
            }
        }else{
            show(response.getResultDesc());
        }
    }

    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // The profit counter advances on what 0 messages and the withdrawal counter on what 1
            // messages; each branch posts its own code.
            if (msg.what == 0) {
                // Keeps ticking while the running value is below the total. The else branch
                // then shows the exact total instead of the last stepped value.
                if (count < Double.valueOf(info.profit_total)){
                    //还原到两位数
                    double price = new BigDecimal(count).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
                    tv_num.setText(PriceUtils.getPriceString(Double.valueOf(price)));
                    handler.sendEmptyMessageDelayed(0,50);
                    // The step is added after displaying, so the first tick shows 0.00. A total of
                    // zero stops at once: 0 is not below 0, so the else branch shows the total on
                    // the first tick.
                    count = count + profitStep;
                }else{
                    double price = new BigDecimal(info.profit_total).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
                    // The final figure uses String.valueOf rather than PriceUtils. A double keeps
                    // no trailing zero, so a total of 12.30 is shown as 12.3.
                    tv_num.setText(String.valueOf(price));
                }
            }
            if (msg.what == 1) {
                if (mcount < Double.valueOf(info.withdraw_amount)){
                    //还原到两位数
                    double price1 = new BigDecimal(mcount).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
                    tv_money1.setText(PriceUtils.getPriceString(Double.valueOf(price1)));
                    handler.sendEmptyMessageDelayed(1,50);
                    mcount = mcount + withdrawStep;
                }else{
                    double price1 = new BigDecimal(info.withdraw_amount).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
                    tv_money1.setText(String.valueOf(price1));
                }
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        if(Utils.isLogIn()){
            // Refetches every time this screen comes back to the front, so the counters replay
            // from zero each time.
            processNetAction(XYUserProcessor.getInstance(), 13005, null);
        }
    }
}
