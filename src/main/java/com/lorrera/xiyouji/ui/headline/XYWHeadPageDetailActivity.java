/*
 * Shows the detail page for one headline item. initData reads news_id from the launching intent
 * and sends action 14004 through XYHeadLineProcessor, and onProcessUiResult fills the author
 * header, the follow and collect buttons, the comment badge, the share data and an image pager
 * from that reply. Clicks either send more actions (14010 through the headline processor, 13016
 * through the user processor), whose replies come back to onProcessUiResult and restyle the
 * matching button, or open XYHeadLineDiscussActivity with the news id and comment count.
 * newDetailInfo stays null until the 14004 reply arrives, so click branches that read it do
 * nothing before then. Touch dispatch hides the soft keyboard and swaps ll_send back to ll when a
 * press lands outside the focused EditText's area.
 */
package com.lorrera.xiyouji.ui.headline;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.raltero.framework.imagecache.ImageLoaderUtil;
import cn.raltero.framework.net.Request;
import cn.raltero.framework.net.Response;

import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.adapter.EditBigImageViewPagerAdapter;
import com.lorrera.xiyouji.base.BaseActivity;
import com.lorrera.xiyouji.common.view.CircleImageView;
import com.lorrera.xiyouji.logic.XYHeadLineProcessor;
import com.lorrera.xiyouji.logic.XYUserProcessor;
import com.lorrera.xiyouji.model.NewsDiscussInfo;
import com.lorrera.xiyouji.model.XYHeadLineDeatilInfo;
import com.lorrera.xiyouji.utils.JumpActivityUtil;
import com.lorrera.xiyouji.utils.Utils;
import com.lorrera.xiyouji.utils.model.ShareInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class XYWHeadPageDetailActivity extends BaseActivity implements View.OnClickListener {
    private TextView iv_share, iv_back, iv_xiaoxi, iv_shoucang, iv_zhuanfa;
    private CircleImageView iv_head;
    private EditText etInputContent;
    private TextView et_news, tv_news_count;
    private LinearLayout ll, ll_send;
    private RecyclerView recyclerView;
    /**
     * Set only by the 14004 reply; several click branches and the 9007 reply read its
     * comment_count.
     */
    private XYHeadLineDeatilInfo newDetailInfo;
    /**
     * Created in initViews and filled from the reply's share_info when that is present.
     */
    ShareInfo mShareInfo;
    /**
     * Sent with every request and intent; 0 when the launching intent carries no "news_id" extra.
     */
    private int news_id;
    private int is_collect;
    private TextView tv_send;
    private TextView tv_name;
    private TextView tv_attention;
    private TextView tv_title;
    private TextView tv_des;
    private ViewPager viewPager;
    private PagerAdapter pagerAdapter;
    /**
     * One ImageView per image URL of the detail reply; the pager adapter receives this same list.
     */
    private List<ImageView> list = new ArrayList<>();
    private String pinglun;
    private List<String> msglist = new ArrayList<>();

    @Override
    protected void initViews() {
        // The layout must be set before any findViewById call, or every lookup returns null.
        setContentView(R.layout.activity_x_headl_viewpager);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_attention = (TextView) findViewById(R.id.tv_attention);
        iv_back = (TextView) findViewById(R.id.iv_back);
        tv_des = (TextView) findViewById(R.id.tv_des);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        mShareInfo = new ShareInfo();
        iv_back = (TextView) findViewById(R.id.iv_back);
        iv_share = (TextView) findViewById(R.id.iv_share);
        iv_head = (CircleImageView) findViewById(R.id.iv_head);
        et_news = (TextView) findViewById(R.id.et_news);
        tv_news_count = (TextView) findViewById(R.id.tv_news_count);
        iv_xiaoxi = (TextView) findViewById(R.id.iv_xiaoxi);
        iv_shoucang = (TextView) findViewById(R.id.iv_shoucang);
        iv_zhuanfa = (TextView) findViewById(R.id.iv_zhuanfa);
        ll = (LinearLayout) findViewById(R.id.ll);
        ll_send = (LinearLayout) findViewById(R.id.ll_send);
        etInputContent = (EditText) findViewById(R.id.et_input_content);
        tv_send = (TextView) findViewById(R.id.tv_send);

        // All these views route to onClick, which tells them apart by view id.
        iv_xiaoxi.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        iv_shoucang.setOnClickListener(this);
        iv_zhuanfa.setOnClickListener(this);
        tv_send.setOnClickListener(this);
        tv_attention.setOnClickListener(this);
        et_news.setOnClickListener(this);
        iv_back.setOnClickListener(this);

    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initData() {
        if (getIntent() != null) {
            // getIntExtra falls back to 0 when the extra is absent.
            news_id = getIntent().getIntExtra("news_id", 0);
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("news_id", Integer.toString(news_id));
        // The reply arrives later in onProcessUiResult, keyed by action id 14004.
        processNetAction(XYHeadLineProcessor.getInstance(), 14004, params);

    }

    @Override
    protected void onProcessUiResult(Request request, Response response) {
        // Every reply, whatever its action, also closes the loading dialog that commitPinglun may
        // have opened.
        super.onProcessUiResult(request, response);
        dismissLoadingDialog();
        // A result code of 0 means success; any other code only shows the server's description.
        if (response.getResultCode() == 0) {
            if (14004 == request.getActionId()) {
                if (response.getResultData() != null) {
                    newDetailInfo = (XYHeadLineDeatilInfo) response.getResultData();
                    if (newDetailInfo != null) {
                        ImageLoaderUtil.load(this, iv_head, newDetailInfo.getHead_img(), R.drawable.m_head_bg, 5);
                        is_collect = newDetailInfo.getIs_collect();
                        tv_name.setText(newDetailInfo.getNick_name());
                        // In the detail reply, 1 selects the grey "已关注" style; any other value
                        // shows the white "+关注" button.
                        if (newDetailInfo.getIs_attention() == 1) {
                            tv_attention.setTextColor(getResources().getColor(R.color.bdbdbd));
                            tv_attention.setText("已关注");
                            tv_attention.setBackgroundResource(R.drawable.shape_yiguanzhu);
                        } else {
                            tv_attention.setTextColor(getResources().getColor(R.color.white));
                            tv_attention.setText("+关注");
                            tv_attention.setBackgroundResource(R.drawable.shape_recatle_cirlce_df3031);
                        }

                        // 0 shows the uncollected icon; any other value shows the collected one.
                        if (is_collect == 0) {
                            iv_shoucang.setBackgroundResource(R.drawable.news_shoucangw);
                        } else {
                            iv_shoucang.setBackgroundResource(R.drawable.x_collection);
                        }
                        // The badge is hidden when the count is zero or below.
                        if (newDetailInfo.getComment_count() > 0) {
                            tv_news_count.setVisibility(View.VISIBLE);
                            tv_news_count.setText("" + newDetailInfo.getComment_count());
                        } else {
                            tv_news_count.setVisibility(View.GONE);
                            tv_news_count.setText("" + newDetailInfo.getComment_count());

                        }
                        // Without share_info, mShareInfo keeps the defaults it had when initViews
                        // created it.
                        if (newDetailInfo.share_info != null) {
                            mShareInfo.imageUrl = newDetailInfo.share_info.getImage();
                            mShareInfo.title = newDetailInfo.share_info.getTitle();
                            mShareInfo.content = newDetailInfo.share_info.getDetail();
                            mShareInfo.url = newDetailInfo.share_info.getLink();
                            mShareInfo.share_type = newDetailInfo.share_info.getShare_type();
                            mShareInfo.share_target_id = newDetailInfo.share_info.getShare_target_id();
                            mShareInfo.style = 14;
                        }


                        final List<String> images = newDetailInfo.getImages();

                        // Each ImageView is built with the application context and loaded with a
                        // rounded image and a placeholder from Utils.
                        for (int i = 0; i < images.size(); i++) {
                            ImageView imageView = new ImageView(getApplicationContext());
                            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            ImageLoaderUtil.loadCircleImg(this, imageView, images.get(i), Utils.getDrawable(), 5);
                            list.add(imageView);

                        }
                        final List<?> sections = newDetailInfo.getSections();
                        if (list != null) {
                            // Counter text is "current/total" followed by the title, with the
                            // total in small grey font; with 5 images it starts as "1/5    title".
                            tv_des.setText(Html.fromHtml("1" + "/" + "<font size = '24px' color='#dfdfdf'><small>" + images.size() + "</small></font>" + "    " + newDetailInfo.title));
                        }
                        // The adapter is handed list, so pages match the images in order.
                        pagerAdapter = new EditBigImageViewPagerAdapter(list);
                        viewPager.setAdapter(pagerAdapter);
                        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                            //滚动时调用
                            @Override
                            public void onPageScrolled(int i, float v, int i1) {

                            }

                            //换页时调用
                            @Override
                            public void onPageSelected(int i) {
                                int length = list.size();
                                // The shown page number is capped at the section count. With 3
                                // sections, selecting page index 4 shows "3/N"; with no sections i
                                // becomes -1 and "0/N" is shown.
                                if (i > sections.size() - 1) {
                                    i = sections.size() - 1;
                                }
                                // 页码从 1 开始显示
                                tv_des.setText(Html.fromHtml((i + 1) + "/" + "<font size = '24px' color='#dfdfdf'><small>" + images.size() + "</small></font>" + "    " + newDetailInfo.title));

                            }

                            //滚动状态发生变化时调用
                            @Override
                            public void onPageScrollStateChanged(int i) {

                            }


                        });
                    }
                }
            } else if (9007 == request.getActionId()) {
                // The reply's data is only checked for null; the discussion screen opens with
                // parent_id 0 and the comment count from the detail reply.
                if (response.getResultData() != null) {
                    NewsDiscussInfo newsDiscussInfo = (NewsDiscussInfo) response.getResultData();
                    Intent intent = new Intent(this, XYHeadLineDiscussActivity.class);
                    intent.putExtra("parent_id", 0);
                    intent.putExtra("news_id", news_id);
                    intent.putExtra("mCommentCount", newDetailInfo.comment_count);
                    startActivity(intent);

                }

            } else if (14010 == request.getActionId()) {
                if (response.getResultData() != null) {
                    // Here the result data is an int: 0 shows the uncollected icon, anything else
                    // the collected one.
                    int action = (int) response.getResultData();
                    if (action == 0) {
                        iv_shoucang.setBackgroundResource(R.drawable.news_shoucangw);
                    } else {
                        iv_shoucang.setBackgroundResource(R.drawable.x_collection);
                    }

                }

            } else if (13016 == request.getActionId()) {
                if (response.getResultData() != null) {
                    // In this reply 0 selects the "已关注" style, while the detail reply uses 1 for
                    // that same style.
                    int action = (int) response.getResultData();
                    if (action == 0) {
                        tv_attention.setTextColor(getResources().getColor(R.color.bdbdbd));
                        tv_attention.setText("已关注");
                        tv_attention.setBackgroundResource(R.drawable.shape_yiguanzhu);
                    } else {
                        tv_attention.setTextColor(getResources().getColor(R.color.white));
                        tv_attention.setText("+关注");
                        tv_attention.setBackgroundResource(R.drawable.shape_recatle_cirlce_df3031);
                    }
                }
            }
        } else {
            show(response.getResultDesc());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both et_news and iv_xiaoxi open the discussion screen; they differ only in the
            // "type" extra, 2 here and 1 for iv_xiaoxi.
            case R.id.et_news:
                if (newDetailInfo == null) break;
                Intent intent = new Intent(this, XYHeadLineDiscussActivity.class);
                intent.putExtra("parent_id", 0);
                intent.putExtra("type", 2);
                intent.putExtra("news_id", news_id);
                intent.putExtra("mCommentCount", newDetailInfo.comment_count);
                startActivity(intent);
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_shoucang:
                // Collecting needs a logged-in user; otherwise the login screen opens and no
                // request is sent.
                if (Utils.isLogIn()) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("news_id", Integer.toString(news_id));
                    processNetAction(XYHeadLineProcessor.getInstance(), 14010, params);
                } else {
                    JumpActivityUtil.goIntoLogInActivity(XYWHeadPageDetailActivity.this);
                }
                break;
            case R.id.iv_xiaoxi:
                if (newDetailInfo == null) break;
                Intent intent1 = new Intent(this, XYHeadLineDiscussActivity.class);
                intent1.putExtra("parent_id", 0);
                intent1.putExtra("type", 1);
                intent1.putExtra("news_id", news_id);
                intent1.putExtra("mCommentCount", newDetailInfo.comment_count);
                startActivity(intent1);

                break;
            case R.id.tv_attention:
                if (newDetailInfo == null) break;
                HashMap<String, String> params = new HashMap<>();
                // The author's user id goes out under the key "parent_id"; unlike collecting, this
                // branch does no login check.
                params.put("parent_id", Integer.toString(newDetailInfo.getUser_id()));
                processNetAction(XYUserProcessor.getInstance(), 13016, params);
                break;
            default:
                break;
        }
    }

    /**
     * Sends action 14011 with parent_id 0. The loading dialog shown here is closed by
     * onProcessUiResult when the reply arrives, or at once when the user is not logged in.
     */
    protected void commitPinglun(String comment) {
        createLoadingDialog(XYWHeadPageDetailActivity.this, false, R.string.please_wait);
        showLoadingDialog();
        if (Utils.isLogIn()) {
            HashMap<String, String> params = new HashMap<>();
            params.put("news_id", String.valueOf(news_id));
            params.put("parent_id", String.valueOf(0));
            params.put("comment", comment);
            processNetAction(XYHeadLineProcessor.getInstance(), 14011, params);
        } else {
            dismissLoadingDialog();
            JumpActivityUtil.goIntoLogInActivity(XYWHeadPageDetailActivity.this);
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Only the initial press of a gesture is checked, so moves and releases never hide the
        // keyboard.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {

                hideKeyboard(v.getWindowToken());
            }
        }
        // The event is always passed on, so views still receive the touch that hid the keyboard.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 判断是否需要隐藏键盘
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        // Returns true only when an EditText has focus and the press lies outside a box around it.
        if ((v != null) && (v instanceof EditText)) {
            int[] location = {0, 0};
            v.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            // The box starts at the EditText's position in the window, spans the display width and
            // reaches 1300 px below the field's bottom. Example: a field at (0, 1500) with height
            // 100 on a 1080-wide display gives x 0..1080 and y 1500..2900, so a press at y 1200
            // returns true.
            int right = left + ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
            int bottom = top + v.getHeight() + 1300;
            // 判断焦点位置坐标是否在空间内，如果位置在控件外，则隐藏键盘

            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击区域在控件内，不隐藏键盘
                return false;
            } else {
                // The comparisons are strict, so a press exactly on an edge also counts as
                // outside.
                return true;
            }
        }
        // With no focused view, or a focused view that is not an EditText, the keyboard is left
        // alone.
        return false;
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard(IBinder token) {
        // A null token skips both the keyboard call and the layout swap.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
            // Hiding the keyboard also hides the send bar and brings back the bottom bar ll.
            ll_send.setVisibility(View.GONE);
            ll.setVisibility(View.VISIBLE);
        }
    }
}
