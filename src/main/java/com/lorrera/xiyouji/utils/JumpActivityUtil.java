/*
 * Opens app screens from one place: the login screen, a content detail screen chosen by a numeric
 * content type, and the target of a tapped advert. goIntoHeadDetailActivityo maps the type to a
 * detail activity and passes the id as the "news_id" extra. Before starting that activity, it
 * calls NewsReadUntil.addNewsRecord with the current user id and the item id. advertJumpTo
 * branches on the advert's target_type. Live-room and news targets first request data through
 * API.LIVE_API or API.NEWS_API behind a loading dialog, and the news case then reuses
 * goIntoHeadDetailActivityo with the fetched type; video, web and short-video targets start at
 * once.
 */
package com.lorrera.xiyouji.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.raltero.framework.http.CallBack;

import com.raltero.view.advert.AdvertInfo;
import com.lorrera.xiyouji.api.API;
import com.lorrera.xiyouji.base.BaseActivity;
import com.lorrera.xiyouji.common.ui.CommonWebLinkActivity;
import com.lorrera.xiyouji.db.UserInfoPreferences;
import com.lorrera.xiyouji.model.LiveRoomInfo;
import com.lorrera.xiyouji.model.XYHeadLineDeatilInfo;
import com.lorrera.xiyouji.ui.headline.XYHeadLPageDetailActivity;
import com.lorrera.xiyouji.ui.headline.XYHeadLVidoDetailActivity;
import com.lorrera.xiyouji.ui.headline.XYHeadLineDetailActivity;
import com.lorrera.xiyouji.ui.headline.XYWHeadImageActivity;
import com.lorrera.xiyouji.ui.headline.until.NewsReadUntil;
import com.lorrera.xiyouji.ui.littlevideo.LittleVideoDetailActivity;
import com.lorrera.xiyouji.ui.littlevideo.LittleVideoRankActivity;
import com.lorrera.xiyouji.ui.live.TCLivePlayerActivity;
import com.lorrera.xiyouji.ui.user.XYLoginActivity;
import com.lorrera.xiyouji.ui.video.XYVidoDetailActivity;

/**
 * 页面跳转统一封装
 */
public class JumpActivityUtil {

    /**直接跳转到登录界面*/
    public static void goIntoLogInActivity(Context context){
        Intent intent = new Intent(context, XYLoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转方法
     * @param context 上下文对象
     * @param news_type 新闻类型
     * @param news_id 文章id
     * */
    public static void goIntoHeadDetailActivityo(Context context,int news_type,int news_id){
        // Keeps the back stack by passing needHistory = true.
        goIntoHeadDetailActivityo(context,news_type,news_id,true);
    }

    /**
     * 跳转方法
     * @param context 上下文对象
     * @param news_type 新闻类型
     * @param news_id 文章id
     * @param needHistory 是否存在历史任务栈  true为不清除历史任务栈  false为清除历史任务栈
     * */
    public static void goIntoHeadDetailActivityo(Context context,int news_type,int news_id,boolean needHistory){
        Intent intent = new Intent();
        // With FLAG_ACTIVITY_CLEAR_TOP, if the target activity is already running in the task, the
        // activities above it are finished instead of a new copy being stacked on top.
        if(!needHistory){
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        intent.putExtra("news_id", news_id);
        // Types are grouped by screen: 1, 1001 and 1002 open the article screen; 2001 and 2002 the
        // page screen; 3001 and 3002 the video screen; 4001 to 4004 the image screen. Type 5001 is
        // handed to LittleVideoDetailActivity's own starter.
        switch (news_type){
            case 1:

                intent.setClass(context, XYHeadLineDetailActivity.class);
                break;
            case 1001:

                intent.setClass(context, XYHeadLineDetailActivity.class);
                break;
            case 1002:

                intent.setClass(context, XYHeadLineDetailActivity.class);
                break;
            case 2001:
                intent.setClass(context, XYHeadLPageDetailActivity.class);
                break;
            case 2002:
                intent.setClass(context, XYHeadLPageDetailActivity.class);
                break;
            case 3001:
                intent.setClass(context, XYHeadLVidoDetailActivity.class);
                break;
            case 3002:
                intent.setClass(context, XYHeadLVidoDetailActivity.class);
                break;
            case 4001:
                intent.setClass(context, XYWHeadImageActivity.class);
                break;
            case 4002:
                intent.setClass(context, XYWHeadImageActivity.class);
                break;
            case 4003:
                intent.setClass(context, XYWHeadImageActivity.class);
                break;
            case 4004:
                intent.setClass(context, XYWHeadImageActivity.class);
                break;
            case 5001:
                // Returns early, so no read record is written for this type and the intent built
                // above is dropped.
                LittleVideoDetailActivity.startActivity(context,news_id);
                return;
            // Unknown types have no target screen, so nothing is opened or recorded.
            default:
                return;

        }
        // Reached only by the grouped types above. For example, type 2001 with id 42 records id 42
        // under the current user id and then opens the page screen.
        NewsReadUntil.addNewsRecord(UserInfoPreferences.getInstance().getUserId(), news_id);
        context.startActivity(intent);
    }


    /**
     * 轮播图跳转类型
     * type=1，target_id=直播间ID
     type=2，target_id=新闻ID
     type=3，target_id=视频ID
     type=4，web页面banner_title标题，target_link跳转URL地址
     type=5，小视频
     */
    public static void  advertJumpTo(final BaseActivity baseActivity, final AdvertInfo info){

        // Each target_type is checked on its own; a value outside 1 to 5 opens nothing.
        if(info.target_type ==1){//直播间

            // The dialog stays up until the request ends; both success and fail dismiss it.
            baseActivity.showLoadingDialog(baseActivity,false);
            API.LIVE_API
                    .intolive(info.target_id)
                    .enqueue(new CallBack<LiveRoomInfo>() {
                        @Override
                        public void success(final LiveRoomInfo response) {
                            baseActivity.dismissLoadingDialog();
                            Intent intent = new Intent(baseActivity, TCLivePlayerActivity.class);

                            Bundle bundle=new Bundle();
                            // The whole room response is passed as a Serializable extra under the
                            // "mLiveRoomInfo" key.
                            bundle.putSerializable("mLiveRoomInfo", response);
                            intent.putExtras(bundle);
                            baseActivity.startActivity(intent);
                        }

                        @Override
                        public void fail(int errCode, String msg) {
                            baseActivity.dismissLoadingDialog();
                            // On failure only the returned message is shown and no screen is
                            // opened.
                            baseActivity.show(msg);
                        }
                    });
            return;
        }


        if(info.target_type ==2){//新闻详情
            baseActivity.showLoadingDialog(baseActivity,false);
            API.NEWS_API
                    .newsDetail(info.target_id)
                    .enqueue(new CallBack<XYHeadLineDeatilInfo>() {
                        @Override
                        public void success(XYHeadLineDeatilInfo response) {
                            baseActivity.dismissLoadingDialog();
                            // The detail response is used only for its news_type. The id passed on
                            // is the advert's own target_id, and the default needHistory = true
                            // keeps the back stack.
                            JumpActivityUtil.goIntoHeadDetailActivityo(baseActivity,response.getNews_type(),info.target_id);
                        }

                        @Override
                        public void fail(int errCode, String msg) {
                            baseActivity.dismissLoadingDialog();
                            baseActivity.show(msg);
                        }
                    });

        }
         if(info.target_type ==3){//视频
             Intent intent = new Intent(baseActivity, XYVidoDetailActivity.class);
             // The video screen receives the id as the "vid" extra, not "news_id".
             intent.putExtra("vid",info.target_id);
             baseActivity.startActivity(intent);

        }
        if(info.target_type ==4){//web
            Intent intent = new Intent(baseActivity, CommonWebLinkActivity.class);
            // The web screen gets banner_title as "title" and target_link as the URL to load.
            intent.putExtra("title", info.banner_title);
            intent.putExtra("target_link", info.target_link);
            baseActivity.startActivity(intent);

        }

        if (info.target_type == 5) {//小视频
            Intent intent = new Intent(baseActivity, LittleVideoRankActivity.class);
            // Opens the short-video ranking screen with a fixed "type" of 1; target_id is not
            // passed.
            intent.putExtra("type", 1);
            baseActivity.startActivity(intent);
        }

    }

    public static void goIntoListenerPlayActivity(Context context, LiveRoomInfo mRoomInfo,int onlineNumber){


    }

}
