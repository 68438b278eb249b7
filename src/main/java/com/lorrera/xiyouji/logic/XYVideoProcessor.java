/*
 * Handles video-module requests. Every request is sent through connect. processRespContent
 * switches on the action id and parses the "data" payload into categories, the home video list, a
 * comment, comment details, or simple like and collect results. Each handler sets result data only
 * when the response code is 0. Fields are read with org.json opt methods, so missing keys become 0
 * or "" rather than throwing. Callers get the processor through a lazily built, synchronized
 * singleton.
 */
package com.lorrera.xiyouji.logic;

import cn.raltero.framework.net.AbstractRequestProcessor;
import cn.raltero.framework.net.Request;
import cn.raltero.framework.net.Response;

import com.lorrera.xiyouji.base.BaseProcessor;
import com.lorrera.xiyouji.model.XYCommentInfo;
import com.lorrera.xiyouji.ui.video.model.VideoCateInfo;
import com.lorrera.xiyouji.ui.video.model.XYVideoCommentInfo;
import com.lorrera.xiyouji.ui.video.model.XYVideoListInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 视频模块
 *
 */
public class XYVideoProcessor extends BaseProcessor {
    /**
     * Shared instance. It is created on the first getInstance call and never reassigned afterwards
     * by this class.
     */
    private static AbstractRequestProcessor sSingleton;


    /**
     * Synchronized so concurrent first calls cannot create two processors.
     */
    public static synchronized AbstractRequestProcessor getInstance() {

        if (sSingleton == null) {
            sSingleton = new XYVideoProcessor();
        }
        return sSingleton;
    }

    /**
     * No action is answered locally here, unlike XYLiveProcessor's background-music ids.
     */
    @Override
    protected void getProcessRunnable(Request request) {


        //所有请求都通过connect()方法发送
        connect(request);

    }


    /**
     * Each listed id maps to exactly one handler. Ids 11002 and 11004 have no case, so their
     * replies fall to the default branch and get no result data from this class.
     */
    @Override
    protected void processRespContent(Request request, JSONObject jData, Response response) {

        switch (request.getActionId()) {

            case 11001:

                //视频分类
                handleCateData(jData, response);
                break;
            case 11003:
                //获取视频列表
                handleVideoListData(jData, response);
                break;
            case 11005:
                //评论操作
                handleVideoComment(jData, response);
                break;
            case 11006:
                //收藏
                handleVideoCollection(jData, response);

                break;
            case 11007:
                //点赞
                handleVideoLike(jData, response);

                break;
            case 11008:
                //点赞评论
                handleZanCommet(jData, response);

                break;
            case 11009:
                //评论详情
                handleUserCommentinfo(jData, response);

                break;

            default:
                break;
        }
    }

    /**
     * 获取评论详情
     *
     * @param jData
     * @param response
     */
    private void handleUserCommentinfo(JSONObject jData, Response response) {

        if (response.getResultCode() == 0) {

            JSONObject jsonObject = jData.optJSONObject("data");
            if (jsonObject != null) {
                XYCommentInfo commentInfo = new XYCommentInfo();

                commentInfo.user_id = jsonObject.optInt("user_id");
                commentInfo.comment_count = jsonObject.optInt("comment_count");
                commentInfo.attention_sign = jsonObject.optInt("attention_sign");
                commentInfo.like_count = jsonObject.optInt("like_count");
                commentInfo.comment = jsonObject.optString("comment");
                commentInfo.create_time = jsonObject.optString("create_time");

                commentInfo.nick_name = jsonObject.optString("nick_name");
                commentInfo.head_img = jsonObject.optString("head_img");
                // The list is always created before parsing, so the returned XYCommentInfo never
                // has a null list, even when "list" is absent. Only nick_name and head_img are
                // read from each entry.
                commentInfo.list = new ArrayList<>();
                JSONArray jsonArray = jsonObject.optJSONArray("list");
                if (jsonArray != null && jsonArray.length() > 0) {

                    for (int i = 0; i < jsonArray.length(); i++) {
                        XYCommentInfo.ListBean listBean = new XYCommentInfo.ListBean();
                        // Each element of "list" has to be a JSON object; otherwise optJSONObject
                        // returns null and the next line throws NullPointerException.
                        JSONObject jObj = jsonArray.optJSONObject(i);
                        listBean.nick_name = jObj.optString("nick_name");
                        listBean.head_img = jObj.optString("head_img");

                        commentInfo.list.add(listBean);
                    }
                }
                response.setResultData(commentInfo);
            }


        }
    }

    /**
     * 点赞评论
     *
     * @param jData
     * @param response
     */
    private void handleZanCommet(JSONObject jData, Response response) {

        if (response.getResultCode() == 0) {


            // Returns only the boolean under "data". A missing or non-boolean value reads as
            // false.
            response.setResultData(jData.optBoolean("data"));
        }
    }

    /**
     * 视频点赞
     *
     * @param jData
     * @param response
     */
    private void handleVideoLike(JSONObject jData, Response response) {

        if (response.getResultCode() == 0) {

            // Same boolean result as liking a comment: false for a missing or unreadable flag.
            response.setResultData(jData.optBoolean("data"));
        }
    }


    /**
     * 视频收藏
     *
     * @param jData
     * @param response
     */
    private void handleVideoCollection(JSONObject jData, Response response) {


        if (response.getResultCode() == 0) {

            JSONObject jsonObject = jData.optJSONObject("data");
            if (jsonObject != null) {
                // collect_id is returned as a String via optString, so a numeric id 8 arrives as
                // "8" and a missing one as "". If "data" is not an object, nothing is set.
                response.setResultData(jsonObject.optString("collect_id"));
            }
        }
    }


    /**
     * 评论操作
     *
     * @param jData
     * @param response
     */
    private void handleVideoComment(JSONObject jData, Response response) {
        if (response.getResultCode() == 0) {

            JSONObject jsonObject = jData.optJSONObject("data");
            if (jsonObject != null) {


                // Parses one comment. The m_-prefixed fields are stored separately from the plain
                // ones, and m_like_cout is read as a string while like_count is an int.
                XYVideoCommentInfo commentInfo = new XYVideoCommentInfo();
                commentInfo.comment_id = jsonObject.optInt("comment_id");
                commentInfo.user_id = jsonObject.optInt("user_id");
                commentInfo.like_id = jsonObject.optInt("like_id");

                commentInfo.nick_name = jsonObject.optString("nick_name");
                commentInfo.interval_time = jsonObject.optString("interval_time");
                commentInfo.head_img = jsonObject.optString("head_img");
                commentInfo.comment = jsonObject.optString("comment");

                commentInfo.m_comment = jsonObject.optString("m_comment");
                commentInfo.parent_id = jsonObject.optInt("parent_id");
                commentInfo.like_count = jsonObject.optInt("like_count");
                commentInfo.like_count = jsonObject.optInt("like_count");

                commentInfo.m_like_cout = jsonObject.optString("m_like_cout");
                commentInfo.m_head_img = jsonObject.optString("m_head_img");
                commentInfo.create_time = jsonObject.optString("create_time");
                commentInfo.m_create_time = jsonObject.optString("m_create_time");


                response.setResultData(commentInfo);
            }
        }
    }

    /**
     * 首页视频列表
     *
     * @param jData
     * @param response
     */
    private void handleVideoListData(JSONObject jData, Response response) {

        if (response.getResultCode() == 0) {

            JSONArray array = jData.optJSONArray("data");

            if (array != null && array.length() > 0) {

                List<XYVideoListInfo> listInfos = new ArrayList<>();

                for (int i = 0; i < array.length(); i++) {
                    XYVideoListInfo info = new XYVideoListInfo();
                    JSONObject jObj = array.optJSONObject(i);

                    info.vid = jObj.optInt("vid");
                    // The explicit default 0 matters because optDouble's own default is NaN. A
                    // video without a price reads 0.0.
                    info.price = jObj.optDouble("price", 0);
                    info.status = jObj.optInt("status");
                    info.user_id = jObj.optInt("user_id");
                    info.attention_id = jObj.optInt("attention_id");
                    info.comment_count = jObj.optInt("comment_count");
                    info.play_count = jObj.optInt("play_count");

                    info.backplay_img = jObj.optString("backplay_img");
                    info.vedio_path = jObj.optString("vedio_path");
                    info.vedio_name = jObj.optString("vedio_name");
                    info.nick_name = jObj.optString("nick_name");
                    info.head_img = jObj.optString("head_img");
                    // A missing play_time reads as "". Any value the server sends replaces it.
                    info.play_time = jObj.optString("play_time");


                    // share_info is always allocated, so readers of info.share_info need no null
                    // check. When the reply has no share_info object, its fields keep the model's
                    // defaults.
                    info.share_info = new XYVideoListInfo.ShareInfo();
                    JSONObject object = jObj.optJSONObject("share_info");
                    if (object != null) {
                        info.share_info.detail = object.optString("detail");
                        info.share_info.title = object.optString("title");
                        info.share_info.link = object.optString("link");
                        info.share_info.image = object.optString("image");
                        // share_type and share_target_id fall back to 0 when absent or
                        // non-numeric.
                        info.share_info.share_type = object.optInt("share_type", 0);
                        info.share_info.share_target_id = object.optInt("share_target_id", 0);
                    }

                    listInfos.add(info);
                }
                response.setResultData(listInfos);
            }
        }

    }


    /**
     * 视频分类
     *
     * @param jData
     * @param response
     */
    private void handleCateData(JSONObject jData, Response response) {

        if (response.getResultCode() == 0) {

            // Identical to the live processor's category parse. An absent or empty array sets no
            // result, and sort is read but not applied to the list order.
            JSONArray array = jData.optJSONArray("data");
            if (array != null && array.length() > 0) {
                List<VideoCateInfo> cateInfos = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    VideoCateInfo cateInfo = new VideoCateInfo();
                    JSONObject jObj = array.optJSONObject(i);
                    cateInfo.cate_id = jObj.optInt("cate_id");
                    cateInfo.cate_name = jObj.optString("cate_name");
                    cateInfo.sort = jObj.optInt("sort");
                    cateInfos.add(cateInfo);
                }
                response.setResultData(cateInfos);

            }
        }
    }
}
