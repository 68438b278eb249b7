/*
 * Shows one headline item as a swipeable image gallery with a caption per image, plus the author,
 * follow, collect, comment and share controls. initData sends the details request (action 14004),
 * and onProcessUiResult fills the views and builds the pager from the result. That result also
 * sets newDetailInfo, which the click handlers check for null before they use it. Each onResume
 * after the first fetches the details again through API.NEWS_API, but only the follow, collect and
 * comment-count views are updated, not the gallery. A touch down outside the focused input field
 * hides the soft keyboard and swaps the send bar back to the normal bar.
 */
package com.lorrera.xiyouji.ui.headline;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.raltero.framework.http.CallBack;
import cn.raltero.framework.imagecache.ImageLoaderUtil;
import cn.raltero.framework.net.Request;
import cn.raltero.framework.net.Response;

import com.jaeger.library.StatusBarUtil;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.adapter.EditBigImageViewPagerAdapter;
import com.lorrera.xiyouji.api.API;
import com.lorrera.xiyouji.base.BaseActivity;
import com.lorrera.xiyouji.common.FusionConfig;
import com.lorrera.xiyouji.common.view.CircleImageView;
import com.lorrera.xiyouji.logic.XYHeadLineProcessor;
import com.lorrera.xiyouji.model.NewsDiscussInfo;
import com.lorrera.xiyouji.model.XYHeadLineDeatilInfo;
import com.lorrera.xiyouji.ui.user.XYPersonInformationActivity;
import com.lorrera.xiyouji.ui.user.model.UserAttentionInfo;
import com.lorrera.xiyouji.utils.JumpActivityUtil;
import com.lorrera.xiyouji.utils.UmengShareUtil;
import com.lorrera.xiyouji.utils.Utils;
import com.lorrera.xiyouji.utils.model.ShareInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XYHeadLPageDetailActivity extends BaseActivity implements View.OnClickListener{

    private RelativeLayout rl_head;
    private TextView et_news;
    private TextView tv_title;
    private TextView tv_news_count;
    private TextView tv_name;
    private TextView tv_attention;
    private TextView tv_des;
    private ViewPager viewPager;
    /**
     * Image views shown by the pager, one per URL in img_group. The list is only ever appended to,
     * so its size is the total number shown in the page caption.
     */
    private List<ImageView> list = new ArrayList<ImageView>();
    private List<String> msglist = new ArrayList<String>();
    private TextView iv_share;
    private TextView iv_back;
    private TextView iv_xiaoxi;
    private TextView iv_shoucang;
    private TextView iv_zhuanfa;
    private CircleImageView iv_head;
    private PagerAdapter pagerAdapter;
    private RecyclerView recyclerView;
    private LinearLayout ll;
    private LinearLayout ll_send;
    private EditText etInputContent;
    private TextView tv_send;
    private String pinglun;
    private int news_id;  // 资讯id
    /**
     * Null until the first 14004 result arrives, and replaced on each later refresh. The click
     * handlers read is_comment, comment_count and user_id from it.
     */
    private XYHeadLineDeatilInfo newDetailInfo;
    /**
     * 0 means the item is not collected; any other value picks the collected icon.
     */
    private int is_collect;// 是否收藏
    /**
     * Created in initViews and filled only when the details carry share_info. Both share buttons
     * pass this same object, so a share tapped before the details load uses its default field
     * values.
     */
    ShareInfo mShareInfo;
    /**
     * The first onResume only clears this flag; every later resume triggers
     * refreshTheLastNewsStatus.
     */
    boolean isFirstLoad = true; // 是否第一次加载


    /**
     * Handles results of network actions sent through processNetAction. The loading dialog is
     * dismissed for every result. A nonzero result code only shows the server's description;
     * otherwise the branch is chosen by action id.
     */
    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);
        dismissLoadingDialog();
        if (response.getResultCode() == 0) {
            if (14004 == request.getActionId()) {
                if (response.getResultData() != null) {
                    // The cast relies on action 14004 returning XYHeadLineDeatilInfo.
                    newDetailInfo = (XYHeadLineDeatilInfo) response.getResultData();
                    if (newDetailInfo != null) {
                        ImageLoaderUtil.load(XYHeadLPageDetailActivity.this,iv_head,newDetailInfo.getHead_img(),R.drawable.m_head_bg,5);
                        is_collect = newDetailInfo.getIs_collect();
                        tv_name.setText(newDetailInfo.getNick_name());
                        if (newDetailInfo.getIs_attention() == 1){
                            tv_attention.setTextColor(getResources().getColor(R.color.white));
                            tv_attention.setText("已关注");
                            tv_attention.setBackgroundResource(R.drawable.shape_recatle_cirlce_df3031);
                        }else {
                            tv_attention.setTextColor(getResources().getColor(R.color.bdbdbd));
                            tv_attention.setText("+关注");
                            tv_attention.setBackgroundResource(R.drawable.shape_yiguanzhu);
                        }
                        // The collect icon is chosen from the server flag here and again in the
                        // 14010 branch and in refreshTheLastNewsStatus, so all three must stay in
                        // step.
                        if (is_collect == 0)  // 如果没有收藏
                        {
                            iv_shoucang.setBackgroundResource(R.drawable.news_shoucangw);
                        } else {
                            iv_shoucang.setBackgroundResource(R.drawable.x_collection);
                        }
                        // The counter is hidden when there are no comments, but its text is still
                        // set, so it reads "0" if something makes it visible.
                        if (newDetailInfo.getComment_count() > 0) {
                            tv_news_count.setVisibility(View.VISIBLE);
                            tv_news_count.setText(newDetailInfo.getComment_count()+"");
                        } else {
                            tv_news_count.setVisibility(View.GONE);
                            tv_news_count.setText(newDetailInfo.getComment_count()+"");
                        }
                        // Copies the server's share fields into mShareInfo; style is fixed at 14
                        // for this screen.
                        if (newDetailInfo.share_info != null) {
                            mShareInfo.imageUrl = newDetailInfo.share_info.getImage();
                            mShareInfo.title = newDetailInfo.share_info.getTitle();
                            mShareInfo.content = newDetailInfo.share_info.getDetail();
                            mShareInfo.url = newDetailInfo.share_info.getLink();
                            mShareInfo.share_type = newDetailInfo.getShare_info().getShare_type();
                            mShareInfo.share_target_id = newDetailInfo.getShare_info().getShare_target_id();
                            mShareInfo.style = 14;
                        }
                        // Each image URL gets its own ImageView, loaded through ImageLoaderUtil
                        // with Utils.getDrawable() as the placeholder. The pager adapter below is
                        // built from the finished list.
                        List<String> img_group = newDetailInfo.img_group;
                        for (int i = 0; i < img_group.size(); i++) {
                            ImageView iv = new ImageView(getApplicationContext());
                            ImageLoaderUtil.load1(this,iv,img_group.get(i), Utils.getDrawable());
                            list.add(iv);
                        }
                        final List<String> sections = newDetailInfo.getSections();
                        // Caption for page one: the index, then the total in small grey text, then
                        // the first section. With 3 images it reads "1/3" followed by sections[0],
                        // so sections needs at least one entry.
                        tv_des.setText(Html.fromHtml(1 + "/" + "<font size = '24px' color='#dfdfdf'>" + "<small>" + list.size() + "</small>"
                                + "</font>  " + "  " +sections.get(0)));
                        pagerAdapter = new EditBigImageViewPagerAdapter(list);
                        viewPager.setAdapter(pagerAdapter);

                        /*ViewPager滚动监听*/
                        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                            }

                            @Override
                            public void onPageSelected(int position)  // 当ViewPager被选中时
                            {
                                int gallerySize = list.size();
                                // 说明文字不足时沿用最后一段
                                int pos = position > sections.size() - 1 ? sections.size() - 1 : position;
                                tv_des.setText(Html.fromHtml((position + 1) + "/" + "<font size = '24px' color='#dfdfdf'>" + "<small>" + gallerySize + "</small>"
                                        + "</font>" + "    " + sections.get(pos)));
                            }

                            @Override
                            public void onPageScrollStateChanged(int state) {
                            }
                        });

                        // Focus is enabled only when is_comment is 0. initViews starts the field
                        // non-focusable, so a field that cannot take comments stays inert.
                        if (newDetailInfo.is_comment == 0){ // 可以评论
                            et_news.setFocusable(true); // 使其可以获得焦点
                            et_news.setFocusableInTouchMode(true); // 如果不加这句，那么就无法通过触摸获得焦点
                        }else {
                            et_news.setFocusable(false);  //让其失去焦点
                            et_news.setFocusableInTouchMode(false);//如果不加这句，那么就无法失去焦点
                        }
                    }
                }
            } else if (9007 == request.getActionId()) {
                if (response.getResultData() != null) {
                    NewsDiscussInfo disInfo = (NewsDiscussInfo) response.getResultData();
                    Intent intent = new Intent(this,XYHeadLineDiscussActivity.class);
                    intent.putExtra("parent_id",0);  // 父级ID
                    intent.putExtra("news_id",news_id); // 资讯ID
                    intent.putExtra("mCommentCount",newDetailInfo.comment_count); // 评论数
                    startActivity(intent);
                }
            } else if (14010 == request.getActionId()) { // 收藏状态
                if (response.getResultData() != null) {
                    int isCollect = (Integer) response.getResultData();
                    if (isCollect == 0) // 未收藏
                        iv_shoucang.setBackgroundResource(R.drawable.news_shoucangw);
                    else
                        iv_shoucang.setBackgroundResource(R.drawable.x_collection);
                }
            }
        } else {
            // Any failed action shows the server's result description as a message.
            show(response.getResultDesc());
        }
    }
    /**
     * Inflates the layout, binds the views and registers this activity as the click listener for
     * every interactive view, so onClick can dispatch by view id.
     */
    @Override
    protected void initViews() {
        setContentView(R.layout.activity_x_headl_viewpager);
        rl_head = findViewById(R.id.rl_head);
        // Makes the status bar transparent over the header layout, so the header draws behind it.
        StatusBarUtil.setTransparentForImageView(this, rl_head);
        tv_name = findViewById(R.id.tv_name);
        tv_attention = findViewById(R.id.tv_attention);
        iv_back = findViewById(R.id.iv_back);
        tv_des = findViewById(R.id.tv_des);
        viewPager = findViewById(R.id.viewPager);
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

        iv_xiaoxi.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        iv_shoucang.setOnClickListener(this);
        iv_zhuanfa.setOnClickListener(this);
        tv_send.setOnClickListener(this);
        tv_attention.setOnClickListener(this);
        et_news.setOnClickListener(this);
        iv_head.setOnClickListener(this);
        // The comment field starts non-focusable; the details result decides whether it may take
        // focus.
        et_news.setFocusable(false);
        et_news.setFocusableInTouchMode(false);
        iv_back.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // A missing extra leaves news_id at 0, and the request is still sent with "0".
        if (getIntent() != null) {
            news_id = getIntent().getIntExtra("news_id",0);
        }
        Map<String, String> map = new HashMap<>();
        map.put("news_id" ,Integer.toString(news_id));
        processNetAction(XYHeadLineProcessor.getInstance(), 14004, map);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches follow, collect and comment-count state whenever the user returns to this
        // screen, for example after commenting or following on another screen.
        if (!isFirstLoad){
            // 刷新最新的资讯状态数据
            refreshTheLastNewsStatus(news_id);
        }
        isFirstLoad = false;
    }

    @Override
    protected void initEvents() {

    }

    @Override
    public void onClick(View v) {
        // Each case is keyed on the view id registered in initViews.
        switch (v.getId()) {
            case R.id.et_news:  // 评论
                // Does nothing before the details load, or when is_comment is 1.
                if (newDetailInfo == null || newDetailInfo.is_comment == 1){ // 不可以评论
                    return;
                }
                Intent intent = new Intent(this,XYHeadLineDiscussActivity.class);
                intent.putExtra("parent_id",0);  // 父级ID
                // This comment-field entry and the message-icon entry open the same screen and
                // differ only in the "type" extra: 2 here, 1 there.
                intent.putExtra("type",2);
                intent.putExtra("news_id",news_id); // 资讯ID
                intent.putExtra("mCommentCount",newDetailInfo.comment_count); // 评论数
                startActivity(intent);
                break;
            case R.id.iv_back: // 返回
                finish();
                break;
            case R.id.iv_share: // 分享
                UmengShareUtil.startToDefaultShare(XYHeadLPageDetailActivity.this, FusionConfig.SHARE_DISPLAY_LIST,mShareInfo);
                break;
            case R.id.iv_shoucang: // 收藏
                // Collecting needs a logged-in user; otherwise the login screen opens and no
                // request is sent.
                if (Utils.isLogIn()) {
                    Map<String, String> map = new HashMap<>();
                    map.put("news_id" ,Integer.toString(news_id));
                    processNetAction(XYHeadLineProcessor.getInstance(), 14010, map);
                }else {  // 如果用户未登录
                    JumpActivityUtil.goIntoLogInActivity(XYHeadLPageDetailActivity.this);
                }
                break;
            case R.id.iv_zhuanfa: // 转发
                UmengShareUtil.startToDefaultShare(XYHeadLPageDetailActivity.this, FusionConfig.SHARE_DISPLAY_LIST,mShareInfo);
                break;
            case R.id.iv_xiaoxi: // 消息
                if (newDetailInfo == null || newDetailInfo.is_comment == 1){ // 不可以评论
                    return;
                }
                Intent intent1 = new Intent(this,XYHeadLineDiscussActivity.class);
                intent1.putExtra("parent_id",0);  // 父级ID
                intent1.putExtra("type",1);
                intent1.putExtra("news_id",news_id); // 资讯ID
                intent1.putExtra("mCommentCount",newDetailInfo.comment_count); // 评论数
                startActivity(intent1);
                break;
            case R.id.tv_attention: // 点击关注
                // Follow taps before the details load are ignored, because the author's user id
                // comes from newDetailInfo.
                if (newDetailInfo != null) {
                    attentionRequest(newDetailInfo.getUser_id());
                }
                break;
            case R.id.iv_head: // 点击用户头像
                // Without details there is no user id to open, so the tap is dropped.
                if (newDetailInfo == null) {
                    break;
                }
                Intent intent2 = new Intent(this, XYPersonInformationActivity.class);
                intent2.putExtra("type",2);
                intent2.putExtra("user_id",newDetailInfo.user_id); // 用户id
                startActivity(intent2);
                break;
            default:
                break;
        }
    }

    /**
     * 发表评论
     */
    protected void commitPinglun(String content) {
        // 显示的时候创建一个加载框
        createLoadingDialog(this, false, R.string.please_wait);
        // The dialog is shown before the login check. onProcessUiResult has no branch for action
        // 14011, but it dismisses the dialog on any result.
        showLoadingDialog();
        // 请求网络接口
        if (Utils.isLogIn()) {
            Map<String, String> map = new HashMap<>();
            map.put("news_id", String.valueOf(news_id));
            map.put("parent_id", String.valueOf(0));
            map.put("comment", content);
            processNetAction(XYHeadLineProcessor.getInstance(), 14011, map);
        } else {
            JumpActivityUtil.goIntoLogInActivity(XYHeadLPageDetailActivity.this);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is checked, and the event is always passed on to super, so views still
        // receive the touch.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, event)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch falls outside a region
     * starting at the field's window position. The region is one screen-width wide and extends
     * 1300 pixels below the field's bottom. Example: field at (0, 1800), height 100, screen width
     * 1080, so the region is x in (0, 1080) and y in (1800, 3200); a touch at y 1500 returns true.
     * The bounds are strict, so a touch at x exactly 0 counts as outside.
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            int screenWidth = display.getWidth();
            int leftEditText = l[0];
            int topEditText = l[1];
            int bottomEditText = topEditText + v.getHeight() + 1300;
            int rightEditText = leftEditText + screenWidth;
            if (event.getX() > leftEditText && event.getX() < rightEditText
                    && event.getY() > topEditText && event.getY() < bottomEditText) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    private void hideKeyboard(IBinder token) {
        // A null token does nothing, and the bars are not swapped either.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
            // Hiding the keyboard also hides the send bar and brings back the normal bottom bar.
            ll_send.setVisibility(View.GONE);
            ll.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends a follow request for the author through API.USER_API, so the reply reports the new
     * state. attention_id 0 means the user is now not following, and any other value means
     * following. Only the button changes; newDetailInfo keeps its old is_attention until the next
     * refresh.
     */
    private void attentionRequest(int userId) {
        // 显示的时候创建一个加载框
        createLoadingDialog(this, false, "");
        showLoadingDialog();
        API.USER_API.attention(userId).enqueue(new CallBack<UserAttentionInfo>() {
            @Override
            public void success(UserAttentionInfo resultData) {
                dismissLoadingDialog();
                if (resultData.attention_id == 0){
                    show("取消关注");
                    tv_attention.setTextColor(getResources().getColor(R.color.bdbdbd));
                    tv_attention.setText("+关注");
                    tv_attention.setBackgroundResource(R.drawable.shape_yiguanzhu);
                }else {
                    show("已关注");
                    tv_attention.setTextColor(getResources().getColor(R.color.white));
                    tv_attention.setText("已关注");
                    tv_attention.setBackgroundResource(R.drawable.shape_recatle_cirlce_df3031);
                }
            }

            @Override
            public void fail(int errorCode, String message) {
                // On failure the server message is shown and the dialog is closed, and the button
                // keeps its previous look.
                show(message);
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Replaces newDetailInfo and redraws the follow button, collect icon and comment counter from
     * it. The pager, captions, comment-field focus and mShareInfo keep their values from the first
     * load.
     */
    private void refreshTheLastNewsStatus(int newsId) {
        API.NEWS_API.newsDetail(newsId).enqueue(new CallBack<XYHeadLineDeatilInfo>() {
            @Override
            public void success(XYHeadLineDeatilInfo resultData) {
                newDetailInfo = resultData;
                is_collect = newDetailInfo.getIs_collect();
                if (newDetailInfo.getIs_attention() == 1){  // 如果是关注状态
                    tv_attention.setTextColor(getResources().getColor(R.color.white));
                    tv_attention.setText("已关注");
                    tv_attention.setBackgroundResource(R.drawable.shape_recatle_cirlce_df3031);
                }else {
                    tv_attention.setTextColor(getResources().getColor(R.color.bdbdbd));
                    tv_attention.setText("+关注");
                    tv_attention.setBackgroundResource(R.drawable.shape_yiguanzhu);
                }

                if (is_collect == 0) { // 没有收藏
                    iv_shoucang.setBackgroundResource(R.drawable.news_shoucangw);
                } else {
                    iv_shoucang.setBackgroundResource(R.drawable.x_collection);
                }

                if (newDetailInfo.getComment_count() > 0) {
                    tv_news_count.setVisibility(View.VISIBLE);
                    tv_news_count.setText(newDetailInfo.getComment_count() + "");
                } else {
                    tv_news_count.setVisibility(View.GONE);
                    tv_news_count.setText(newDetailInfo.getComment_count() + "");
                }
            }

            @Override
            public void fail(int errorCode, String message) {

            }
        });
    }
}
