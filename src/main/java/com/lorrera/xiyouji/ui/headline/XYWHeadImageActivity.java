/*
 * Shows a headline post with its images, author, like count and a paged comment list, and lets the
 * user like the post, like or delete comments, post a comment and share. initData asks for the
 * post detail (action 14004). onProcessUiResult fills the header view from that reply and, when
 * is_comment is 0, asks for the first comment page (14006); later pages come from
 * onLoadMoreRequested. Every server reply returns through onProcessUiResult, which branches on the
 * action id. The list field backs the comment adapter and is read by both the replies and the row
 * listeners. Two bottom bars swap: ll with et_news, and ll_send with etInputContent for typing.
 */
package com.lorrera.xiyouji.ui.headline;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.raltero.framework.http.CallBack;
import cn.raltero.framework.imagecache.ImageLoaderUtil;
import cn.raltero.framework.net.Request;
import cn.raltero.framework.net.Response;
import cn.raltero.framework.util.StringUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.preview.ImagePreviewActivity;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.adapter.MyLinearLayoutManager;
import com.lorrera.xiyouji.adapter.XYHeadLineCommentAdapter;
import com.lorrera.xiyouji.api.API;
import com.lorrera.xiyouji.base.BaseActivity;
import com.lorrera.xiyouji.base.baseAppCallback;
import com.lorrera.xiyouji.common.FusionConfig;
import com.lorrera.xiyouji.common.FusionUrl;
import com.lorrera.xiyouji.common.view.CircleImageView;
import com.lorrera.xiyouji.common.view.MyGridView;
import com.lorrera.xiyouji.logic.XYHeadLineProcessor;
import com.lorrera.xiyouji.model.XYHeadLineCommentInfo;
import com.lorrera.xiyouji.model.XYHeadLineDeatilInfo;
import com.lorrera.xiyouji.ui.headline.adpter.XYWHeadImageAdapter;
import com.lorrera.xiyouji.ui.user.XYPersonInformationActivity;
import com.lorrera.xiyouji.utils.JumpActivityUtil;
import com.lorrera.xiyouji.utils.KeyBoardUtils;
import com.lorrera.xiyouji.utils.UmengShareUtil;
import com.lorrera.xiyouji.utils.Utils;
import com.lorrera.xiyouji.utils.model.ShareInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements View.OnClickListener for the header and bottom-bar buttons, and
 * RequestLoadMoreListener so the comment adapter can ask for the next page when scrolled to the
 * end.
 */
public class XYWHeadImageActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    private Button LButton;
    private TextView title;
    private XYWHeadImageAdapter imageAdapter;
    private MyGridView listview;
    private LinearLayout ll_send;
    private LinearLayout ll;
    private TextView tv_send;
    private TextView tv_province;
    private TextView tv_city;
    private TextView tv_name;
    private TextView tv_time;
    private TextView tv_des;
    private TextView tv_count;
    private TextView tv_zan;
    private TextView tv_comment_count;
    private CircleImageView iv_head;
    private TextView iv_zhuanfa;
    private TextView iv_xiaoxi;
    /**
     * Filled from the post's share_info in the 14004 reply and handed to the share dialog by
     * iv_zhuanfa. If the reply has no share_info, it stays a fresh, empty ShareInfo.
     */
    ShareInfo mShareInfo;
    private EditText et_news;
    private EditText etInputContent;
    /**
     * Null until the 14004 reply arrives. The focus listener, the text watcher and the avatar
     * click all check it before use.
     */
    private XYHeadLineDeatilInfo newDetailInfo;
    private int news_id;
    private int mPage = 1;
    private int mPagecount = 5;
    private int comment_id = 0;
    private RecyclerView recyclerView;
    /**
     * Backing list of the comment adapter, with the newest posted comment inserted at index 0.
     * Adapter positions are one higher than indexes here because of the header view.
     */
    private List<XYHeadLineCommentInfo> list = new ArrayList<>();
    /**
     * Holds only the last comment page received. Its size decides whether paging has reached the
     * end.
     */
    private List<XYHeadLineCommentInfo> tmp = new ArrayList<>();
    private XYHeadLineCommentAdapter newsDiscussAdapter;
    private View headview;
    /**
     * Raw image paths of the post, kept for the preview launched from the image grid.
     */
    private ArrayList<String> images;
    private String pinglun = null;
    /**
     * Page number of the last comment page requested. It starts at 1, is raised by
     * onLoadMoreRequested and is stepped back when that page fails.
     */
    private int page = 1;
    /**
     * Local comment total, seeded from the detail reply and raised by one for each comment posted
     * here.
     */
    private int comment_count=0;
    /**
     * Page size sent with every 14006 request. A page shorter than this ends paging.
     */
    private int pagecount=10;
    @Override
    protected void initViews() {
        // The layout must be set first, because every findViewById below searches it.
        setContentView(R.layout.activity_xywhead_image);

        mShareInfo = new ShareInfo();
        LButton = (Button) findViewById(R.id.LButton);
        title = (TextView) findViewById(R.id.title);
        recyclerView = (RecyclerView) findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        LButton.setOnClickListener(this);

        // The post header is inflated with no parent, so its children are looked up on headview
        // itself rather than on the activity.
        headview = View.inflate(this, R.layout.xy_headview_wimage, null);
        tv_time = (TextView) headview.findViewById(R.id.tv_time);
        tv_province = (TextView) headview.findViewById(R.id.tv_province);
        tv_name = (TextView) headview.findViewById(R.id.tv_name);
        tv_count = (TextView) headview.findViewById(R.id.tv_count);
        tv_city = (TextView) headview.findViewById(R.id.tv_city);
        tv_des = (TextView) headview.findViewById(R.id.tv_des);
        iv_head = (CircleImageView) headview.findViewById(R.id.iv_head);
        listview = (MyGridView) headview.findViewById(R.id.listview);
        tv_comment_count = (TextView) headview.findViewById(R.id.tv_comment_count);
        tv_zan = (TextView) headview.findViewById(R.id.tv_zan);


        ll = (LinearLayout) findViewById(R.id.ll);
        ll_send = (LinearLayout) findViewById(R.id.ll_send);
        tv_send = (TextView) findViewById(R.id.tv_send);
        et_news = (EditText) findViewById(R.id.et_news);

        etInputContent = (EditText) findViewById(R.id.et_input_content);

        recyclerView = (RecyclerView) findViewById(R.id.recycleview);
        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter keeps a reference to list, so adding to or removing from list plus
        // notifyDataSetChanged is how rows change.
        newsDiscussAdapter = new XYHeadLineCommentAdapter(R.layout.item_news_discuss, list);
        newsDiscussAdapter.openLoadAnimation();
        recyclerView.setAdapter(newsDiscussAdapter);
        // With a header added, adapter position 0 is the post itself and comment rows start at
        // position 1.
        newsDiscussAdapter.addHeaderView(headview);
        newsDiscussAdapter.setOnLoadMoreListener(this, recyclerView);

        iv_zhuanfa = (TextView) findViewById(R.id.iv_zhuanfa);
        iv_xiaoxi = (TextView) findViewById(R.id.iv_xiaoxi);


        tv_zan.setOnClickListener(this);
        tv_send.setOnClickListener(this);
        iv_zhuanfa.setOnClickListener(this);
        iv_head.setOnClickListener(this);
        iv_xiaoxi.setOnClickListener(this);
        // et_news starts unfocusable and only becomes focusable when the detail reply reports
        // is_comment 0.
        et_news.setFocusable(false);
        et_news.setFocusableInTouchMode(false);

        // Gaining focus hides bar ll, shows the ll_send panel, moves focus to etInputContent and
        // raises the keyboard. Losing focus restores bar ll.
        et_news.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override public void onFocusChange(View view, boolean b) {
                // When commenting is closed (is_comment 1), focus changes leave the bars
                // untouched.
                if (newDetailInfo != null && newDetailInfo.is_comment == 1) {
                    return;
                }
                if (b) {
                    ll.setVisibility(View.GONE);
                    ll_send.setVisibility(View.VISIBLE);
                    etInputContent.setFocusable(true);
                    etInputContent.setFocusableInTouchMode(true);
                    etInputContent.requestFocus();
                    InputMethodManager imm1 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm1.isActive()) {

                        // The keyboard is toggled only when the input method manager reports it is
                        // active.
                        imm1.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
                    }

                } else {
                    ll_send.setVisibility(View.GONE);
                    ll.setVisibility(View.VISIBLE);
                }
            }
        });

        // Mirrors whatever lands in et_news into etInputContent, so the typing panel shows the
        // same text, unless commenting is closed.
        et_news.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (newDetailInfo != null && newDetailInfo.is_comment == 1) {
                    return;
                }
                etInputContent.setText(editable.toString());
            }
        });
    }

    @Override
    protected void initEvents() {

        // Delete button on a comment row. BaseQuickAdapter reports child-click positions without
        // the header, so position indexes list directly here.
        newsDiscussAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            XYHeadLineCommentInfo commentInfo = list.get(position);
            if (view.getId() == R.id.tv_delete) {
                // The delete request is sent only after the user confirms in the popup. Cancelling
                // does nothing.
                showPopWindow("确认", "确认删除该评论?", new baseAppCallback() {
                    @Override public void onSuccess() {
                        showLoadingDialog(XYWHeadImageActivity.this, false);
                        API.NEWS_API.delComment(commentInfo.getComment_id()).enqueue(
                            new CallBack<XYHeadLineCommentInfo>() {
                                @Override public void success(XYHeadLineCommentInfo result) {
                                    dismissLoadingDialog();
                                    show("删除成功");
                                    // Removes the captured object, not the index, so the right row
                                    // goes even if the list shifted while the request was in
                                    // flight.
                                    list.remove(commentInfo);
                                    newsDiscussAdapter.notifyDataSetChanged();

                                }

                                @Override public void fail(int code, String msg) {
                                    dismissLoadingDialog();
                                    show(msg);
                                }
                            });
                    }

                    @Override public void onError(int code, String msg) {

                    }
                });

            }
        });
        newsDiscussAdapter.setOnItemZanListener(new XYHeadLineCommentAdapter.OnItemZanListener() {
            @Override public void onItemZan(View convertView, int position) {
                HashMap<String,String>map=new HashMap<>();
                // These custom listeners report header-counting positions, so one is subtracted.
                // Row position 1 reads list element 0.
                map.put("comment_id", Integer.toString(list.get(position-1).getComment_id()));
                // The 14009 reply is matched back to its row through the comment_id sent here.
                processNetAction(XYHeadLineProcessor.getInstance(), 14009,map);
            }
        });
        newsDiscussAdapter.setOnItemLoadListener(new XYHeadLineCommentAdapter.OnItemLoadListener() {
            @Override public void onItemLoad(View convertView, int position) {
                Intent intent=new Intent(XYWHeadImageActivity.this,XYHeadLComDetailActivity.class);
                intent.putExtra("news_id",news_id);
                // The whole comment object is passed to the detail screen along with news_id.
                intent.putExtra("info",list.get(position-1));
                startActivity(intent);
            }
        });

        newsDiscussAdapter.setOnItemReplyListener(new XYHeadLineCommentAdapter.OnReplyItemListener() {
            @Override public void onItemReply(View convertView, int position) {
                Intent intent=new Intent(XYWHeadImageActivity.this,XYHeadLComDetailActivity.class);
                intent.putExtra("news_id",news_id);
                intent.putExtra("info",list.get(position-1));
                startActivity(intent);
            }
        });
        newsDiscussAdapter.setOnPersonDeatailListener(new XYHeadLineCommentAdapter.OnPersonDetailListener() {
            @Override public void onPersonDetail(View view, int position) {
                Intent intent = new Intent(XYWHeadImageActivity.this, XYPersonInformationActivity.class);
                intent.putExtra("type", 2);
                // Opens the commenter's profile. type 2 is the same value used for the post
                // author's avatar.
                intent.putExtra("user_id", list.get(position-1).user_id);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        if (getIntent() != null) {
            if (getIntent() != null) {
                // With no news_id extra, the id defaults to 0 and that is what gets requested.
                news_id = getIntent().getIntExtra("news_id", 0);

            }
            Map<String, String> map = new HashMap<>();
            map.put("news_id", Integer.toString(news_id));
            // Starts the chain: the 14004 reply fills the header and may then trigger the first
            // comment page.
            processNetAction(XYHeadLineProcessor.getInstance(), 14004, map);
        }
    }

    @Override
    protected void onProcessUiResult(Request req, Response res) {
        super.onProcessUiResult(req, res);
        // The loading dialog is dismissed for every reply, success or failure, whatever action
        // shown it.
        dismissLoadingDialog();
        // A result code of 0 means success. Any other code falls to the branch at the end.
        if (0 == res.getResultCode()) {
            if (14004 == req.getActionId()) {
                if (res.getResultData() != null) {
                    newDetailInfo = (XYHeadLineDeatilInfo) res.getResultData();
                    if (newDetailInfo != null) {
                        ImageLoaderUtil.loadCircleImg(this, iv_head, newDetailInfo.getHead_img(), R.drawable.m_head_bg);
                        tv_name.setText(newDetailInfo.getNick_name());
                        tv_time.setText(newDetailInfo.getInterval_time());
                        // An empty title hides the description line instead of showing a blank
                        // row.
                        if (StringUtils.isEmpty(newDetailInfo.title)) {
                            tv_des.setVisibility(View.GONE);
                        } else {
                            tv_des.setVisibility(View.VISIBLE);
                            tv_des.setText(newDetailInfo.title);
                        }

                        tv_comment_count.setText("评论 " + newDetailInfo.getComment_count());
                        if (newDetailInfo.getLike_count() == 0) {
                            tv_zan.setText("0 赞");
                        } else {
                            tv_zan.setText(newDetailInfo.getLike_count() + " 赞");
                        }
                        if (newDetailInfo.getIs_like() == 0) {
                            tv_zan.setTextColor(getResources().getColor(R.color.black3));
                        } else {
                            tv_zan.setTextColor(getResources().getColor(R.color.df3031));
                        }
                        // The grid adapter gets the images list, and the click handler below reads
                        // the same list.
                        images = newDetailInfo.getImages();
                        imageAdapter = new XYWHeadImageAdapter(this, images);
                        listview.setAdapter(imageAdapter);
                        imageAdapter.setOnItemClickListener(new XYWHeadImageAdapter.OnItemClickListener() {
                            @Override public void onItemClick(View item, int position) {
                                // Builds a preview entry for every image, using the same URL for
                                // thumbnail and full size. The clicked position becomes the
                                // starting page, so tapping the third image opens the preview at
                                // index 2.
                                List<ImageInfo> imageInfo = new ArrayList<>();
                                if (list != null) {
                                    for (String info : images) {
                                        ImageInfo imageView = new ImageInfo();
                                        imageView.setThumbnailUrl(FusionUrl.createImageUrl(info));
                                        imageView.setBigImageUrl(FusionUrl.createImageUrl(info));
                                        imageInfo.add(imageView);
                                    }
                                }

                                Intent intent = new Intent(XYWHeadImageActivity.this, ImagePreviewActivity.class);

                                Bundle bundle = new Bundle();
                                // The list is an ArrayList, so the cast lets it travel in the
                                // Bundle as Serializable.
                                bundle.putSerializable(ImagePreviewActivity.IMAGE_INFO, (Serializable) imageInfo);
                                bundle.putInt(ImagePreviewActivity.CURRENT_ITEM, position);
                                intent.putExtras(bundle);

                                startActivity(intent);
                            }
                        });
                        if (newDetailInfo.share_info != null) {
                            mShareInfo.imageUrl = newDetailInfo.share_info.getImage();
                            mShareInfo.title = newDetailInfo.share_info.getTitle();
                            mShareInfo.content = newDetailInfo.share_info.getDetail();
                            mShareInfo.url = newDetailInfo.share_info.getLink();
                            mShareInfo.share_type = newDetailInfo.share_info.getShare_type();
                            mShareInfo.share_target_id = newDetailInfo.share_info.getShare_target_id();
                            mShareInfo.style = 14;
                        }
                        comment_count = newDetailInfo.getComment_count();
                    }

                    // Comments are loaded and input is enabled only when is_comment is 0. Any
                    // other value locks et_news.
                    if (newDetailInfo.is_comment == 0) {
                        et_news.setFocusable(true);
                        et_news.setFocusableInTouchMode(true);

                        Map<String, String> map = new HashMap<>();
                        map.put("news_id", Integer.toString(news_id));

                        map.put("parent_id", Integer.toString(0));
                        // page is still 1 here, so this fetches the first page of 10 top-level
                        // comments (parent_id 0).
                        map.put("page", Integer.toString(page));
                        map.put("pagecount", Integer.toString(pagecount));

                        processNetAction(XYHeadLineProcessor.getInstance(), 14006, map);
                    } else {
                        et_news.setFocusable(false);
                        et_news.setFocusableInTouchMode(false);
                    }
                }
            } else if (14011 == req.getActionId()) {
                //发表评论
                if (res.getResultData() != null) {
                    // A posted comment comes back as one object and is placed at the top of the
                    // list.
                    XYHeadLineCommentInfo info = (XYHeadLineCommentInfo) res.getResultData();
                    list.add(0, info);
                    newsDiscussAdapter.notifyDataSetChanged();
                    // Position 1 is the first row after the header, which is the new comment just
                    // inserted at index 0.
                    recyclerView.scrollToPosition(1);
                    comment_count++;
                    tv_comment_count.setText("评论"+comment_count);
                }
            } else if (14006 == req.getActionId()) {
                if (res.getResultData() != null) {
                    // Each page is appended. For example, with pagecount 10, a reply of 7 comments
                    // adds 7 rows and then ends paging because 7 < 10.
                    tmp = (List<XYHeadLineCommentInfo>) res.getResultData();
                    list.addAll(tmp);
                    newsDiscussAdapter.notifyDataSetChanged();
                    newsDiscussAdapter.loadMoreComplete();
                    if (tmp.size() < pagecount) {
                        newsDiscussAdapter.loadMoreEnd();
                    }
                } else {
                    // A page with no data ends paging at once.
                    newsDiscussAdapter.notifyDataSetChanged();
                    newsDiscussAdapter.loadMoreEnd();
                }
            }else if (14009 == req.getActionId()) {
                if (res.getResultData() != null) {
                    // For 14009 the result data is a single Integer.
                    int result = (Integer) res.getResultData();
                    // The row is found by the comment_id that the like request sent. The result
                    // value becomes the row's new like count.
                    for (XYHeadLineCommentInfo info : list) {
                        if (String.valueOf(info.getComment_id()).equals(((HashMap) req.getData()).get("comment_id"))) {
                            info.like_id = String.valueOf(1);
                            info.setLike_count(result);
                        }
                    }
                    newsDiscussAdapter.notifyDataSetChanged();
                }
            }else if (14007 == req.getActionId()) {

                if (res.getResultData() !=  null){

                    // The post-like reply is a map; its like_count updates the header text and
                    // turns the button red.
                    HashMap<String, Integer> mtemp = (HashMap<String, Integer>) res.getResultData();

                    int like = mtemp.get("like_count");
                    int unlike =mtemp.get("unlike_count");
                    tv_zan.setText(Integer.toString(like) + " 赞");
                    tv_zan.setTextColor(getResources().getColor(R.color.df3031));
                }
            }
        }else  {
            // On a failed comment page, page is stepped back so the next scroll retries the same
            // page number, and the adapter shows its failure footer.
            if (14006 == req.getActionId()) {
                page--;
                newsDiscussAdapter.loadMoreFail();
            }
            // Any failed action shows the server's description as a message.
            show(res.getResultDesc());
        }
    }


    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.LButton:
                finish();
                break;
            case R.id.iv_xiaoxi:
                // With more than one comment it scrolls to position 2; otherwise to position 1,
                // the first comment row after the header.
                if (list.size() > 1) {
                    recyclerView.scrollToPosition(2);
                } else {
                    recyclerView.scrollToPosition(1);
                }
                break;
            case R.id.tv_zan:
                // Liking needs a login; without it the user is sent to the login screen and no
                // request is made.
                if (Utils.isLogIn()) {
                    HashMap<String, String> params = new HashMap<>();

                    params.put("news_id", Integer.toString(news_id));
                    // The post like is sent with like_type 0 and the post's news_id.
                    params.put("like_type", Integer.toString(0));

                    processNetAction(XYHeadLineProcessor.getInstance(), 14007, params);
                } else {
                    JumpActivityUtil.goIntoLogInActivity(this);
                }
                break;
            case R.id.tv_send:
                // Hides the panel and keyboard, reads the typed text, sends it, then clears both
                // fields. Clearing et_news also clears etInputContent through the text watcher.
                ll_send.setVisibility(View.GONE);
                KeyBoardUtils.closeKeybord(this, et_news);
                pinglun = etInputContent.getText().toString();
                commitPinglun(pinglun);
                et_news.clearFocus();
                et_news.setText("");
                etInputContent.clearFocus();
                break;
            case R.id.iv_head:
                if (newDetailInfo == null) {
                    break;
                }
                Intent intent = new Intent(this, XYPersonInformationActivity.class);
                intent.putExtra("type", 2);
                intent.putExtra("user_id", newDetailInfo.user_id);
                startActivity(intent);
                break;
            case R.id.iv_zhuanfa:
                UmengShareUtil.startToDefaultShare(this, FusionConfig.SHARE_DISPLAY_LIST, mShareInfo);
                break;

        }
    }

    /**
     * Shows a blocking loading dialog, then posts a top-level comment (parent_id 0) as action
     * 14011 if logged in. Otherwise it dismisses the dialog and opens login. The dialog is
     * dismissed again when the 14011 reply arrives.
     */
    protected void commitPinglun(String content) {
        createLoadingDialog(this, false, R.string.please_wait);
        showLoadingDialog();
        if (Utils.isLogIn()) {
            //如果登录了，
            Map<String, String> map = new HashMap<>();
            map.put("news_id", String.valueOf(news_id));
            map.put("parent_id", String.valueOf(0));
            map.put("comment", content);
            processNetAction(XYHeadLineProcessor.getInstance(), 14011, map);
        } else {
            //如果没有登录就跳到登录页面
            dismissLoadingDialog();
            JumpActivityUtil.goIntoLogInActivity(this);
        }
    }

    /**
     * Raises page before sending, so after the first page this requests page 2, then 3. A failed
     * reply lowers it again.
     */
    @Override public void onLoadMoreRequested() {
        page = page + 1;
        Map<String, String> map = new HashMap<>();
        map.put("news_id", Integer.toString(news_id));
        map.put("parent_id", Integer.toString(0));
        map.put("page", Integer.toString(page));
        map.put("pagecount", Integer.toString(pagecount));
        processNetAction(XYHeadLineProcessor.getInstance(), 14006, map);
    }

    /**
     * Checks only finger-down events, and always passes the event on to super, so the touched view
     * still gets it.
     */
    @Override public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 根据点击的位置与EditText所在的坐标关系，用于判断是否需要关闭键盘
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if ((v != null) && (v instanceof EditText)) {
            int[] l = { 0, 0 };
            v.getLocationInWindow(l);
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            int width = wm.getDefaultDisplay().getWidth();
            int left = l[0], top = l[1], bottom = top + v.getHeight() + 1300, right = left + width;
            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
                return false;
            } else {

                return true;
            }
        }
        return false;
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
            ll_send.setVisibility(View.GONE);
            ll.setVisibility(View.VISIBLE);
        }
    }
}
