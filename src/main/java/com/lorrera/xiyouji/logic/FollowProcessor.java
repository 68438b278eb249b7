/*
 * Turns the server's JSON replies into app model objects and stores each as the response's result
 * data, choosing the parser by the request's action id. The single shared instance hands each
 * request to the inherited connect. Its replies come back through processRespContent, which
 * dispatches to one private handler per action id or group of ids. Every handler works only when
 * the response result code is 0 and reads fields with org.json's opt* getters, so missing keys
 * become 0 or an empty string rather than exceptions. One handler, the parser for 4002, also
 * writes the topic and real_stage into UserInfoPreferences.
 */
package com.lorrera.xiyouji.logic;

import cn.raltero.framework.net.AbstractRequestProcessor;
import cn.raltero.framework.net.Request;
import cn.raltero.framework.net.Response;

import com.lorrera.xiyouji.base.BaseProcessor;
import com.lorrera.xiyouji.db.UserInfoPreferences;
import com.lorrera.xiyouji.model.LiveApplyStatusInfo;
import com.lorrera.xiyouji.model.LiveRoomInfo;
import com.lorrera.xiyouji.model.PlayBackInfo;
import com.lorrera.xiyouji.model.ProductInfo;
import com.lorrera.xiyouji.model.TroupeListInfo;
import com.lorrera.xiyouji.ui.littlevideo.model.StartLiveInfo;
import com.lorrera.xiyouji.ui.live.model.ImMessageInfo;
import com.lorrera.xiyouji.ui.user.model.UserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 关注的模块
 */
public class FollowProcessor extends BaseProcessor{

    /**
     * Lazily created shared instance, typed as the framework base class so callers only see
     * AbstractRequestProcessor.
     */
    private static AbstractRequestProcessor sSingleton = null;

    /**
     * Synchronized so that two threads making the first call at the same time cannot build two
     * processors; every call after the first returns the same object.
     */
    public static synchronized AbstractRequestProcessor getInstance() {
        if (sSingleton == null) {
            sSingleton = new FollowProcessor();
        }
        return sSingleton;
    }

    @Override
    protected void getProcessRunnable(Request request) {
        // Sends the request through the inherited connect with no extra work for this module.
        connect(request);
    }

    @Override
    public int getMethod(int actionId, Object data) {
        // Adds nothing to the base behaviour; kept as an override point for choosing the method
        // per action id.
        return super.getMethod(actionId, data);
    }

    @Override
    protected void processRespContent(Request request, JSONObject json, Response response) {
        // The action id alone selects the parser. An id not listed below matches no case, so the
        // response's result data is left as it was.
        int actionId = request.getActionId();
        switch (actionId) {
            case 4002:
                handleStartLiveData(json, response);
                break;
            case 4004:
                handleOnlineUserList(json, response);
                break;
            case 4014:
                handleLiveRoomViewList(json, response);
                break;
            // Both ids are parsed into a LiveRoomInfo by the same handler, which also needs the
            // request itself to recover live_id.
            case 4005:
            case 4019:
                handleInfoLiveRoom(request, json, response);
                break;
            // Both ids produce a single UserInfo from the same field set.
            case 4007:
            case 4010:
                handleAnchorInfo(json, response);
                break;
            case 4011:
                handlePaybackList(json, response);
                break;
            // Both ids yield the same two-entry map of attention id and count.
            case 4012:
            case 4013:
                handleGuanZhu(json, response);
                break;
            case 4017:
                handleRecommendProductImMsg(json, response);
                break;
            case 4018:
                handleLiveRoomStage(json, response);
                break;
            case 4015:
                handleSendImMsg(json, response);
                break;
            case 4016:
                handleChatList(json, response);
                break;
            case 4021:
                handleGenImSin(json, response);
                break;
            case 4022:
                handleApplyStatus(json, response);
                break;
            case 4023:
                handleTroupeList(json, response);
                break;

        }
    }

    /**
     * Builds one TroupeListInfo per array entry. Unlike the other list parsers here, it sets
     * result data even when "data" is missing or empty, so a successful call always yields a list,
     * possibly empty.
     */
    private void handleTroupeList(JSONObject json, Response response) {
        if(response.getResultCode() == 0){
            JSONArray jsonArray = json.optJSONArray("data");
            List<TroupeListInfo> list = new ArrayList<>();

            if(jsonArray != null && jsonArray.length() > 0){
                for(int i = 0;i<jsonArray.length();i++){
                    TroupeListInfo troupeListInfo = new TroupeListInfo();
                    JSONObject tempJson = jsonArray.optJSONObject(i);
                    troupeListInfo.troupe_id = tempJson.optInt("troupe_id");
                    troupeListInfo.fans_num = tempJson.optInt("fans_num");
                    // The server keys real_stage and real_reason are stored in review_stage and
                    // review_reason. Renaming either side means updating this mapping.
                    troupeListInfo.review_stage = tempJson.optInt("real_stage");
                    troupeListInfo.follow_num = tempJson.optInt("follow_num");
                    troupeListInfo.vedio_num = tempJson.optInt("vedio_num");
                    troupeListInfo.article_num = tempJson.optInt("article_num");
                    troupeListInfo.sort = tempJson.optInt("sort");
                    troupeListInfo.troupe_name = tempJson.optString("troupe_name");
                    troupeListInfo.troupe_des = tempJson.optString("troupe_des");
                    troupeListInfo.create_time = tempJson.optString("create_time");
                    troupeListInfo.review_reason = tempJson.optString("real_reason");
                    list.add(troupeListInfo);
                }
            }
            response.setResultData(list);
        }

    }

    /**
     * Parses a single live-apply status object. When "data" is absent or not an object, no result
     * data is set, so callers must handle a missing result on success.
     */
    private void handleApplyStatus(JSONObject json, Response response) {

        if(response.getResultCode() == 0){
            JSONObject tempJson = json.optJSONObject("data");
            if(tempJson != null){
                LiveApplyStatusInfo liveApplyStatusInfo = new LiveApplyStatusInfo();
                liveApplyStatusInfo.user_id = tempJson.optInt("user_id");
                liveApplyStatusInfo.real_stage = tempJson.optInt("real_stage");
                liveApplyStatusInfo.real_troupe_id = tempJson.optInt("real_troupe_id");
                liveApplyStatusInfo.cate_id = tempJson.optInt("cate_id");
                liveApplyStatusInfo.real_user_name = tempJson.optString("real_user_name");
                liveApplyStatusInfo.real_desc = tempJson.optString("real_desc");
                liveApplyStatusInfo.real_reason = tempJson.optString("real_reason");
                // Created before the array is read, so real_review_images is never null; it stays
                // empty when the server sends no images.
                liveApplyStatusInfo.real_review_images = new ArrayList<>();
                JSONArray realPictureJson = tempJson.optJSONArray("real_review_images");
                if(realPictureJson != null && realPictureJson.length() > 0){
                    for(int j = 0;j < realPictureJson.length(); j++){
                        String photoUrl = realPictureJson.optString(j);
                        liveApplyStatusInfo.real_review_images.add(photoUrl);
                    }
                }
                liveApplyStatusInfo.real_submit_time = tempJson.optString("real_submit_time");
                liveApplyStatusInfo.real_troupe_name = tempJson.optString("real_troupe_name");
                liveApplyStatusInfo.cate_name = tempJson.optString("cate_name");
                response.setResultData(liveApplyStatusInfo);
            }

        }

    }

    /**
     * Returns the "user" and "sin" strings in a HashMap under those same keys. A missing field
     * becomes an empty string, since optString defaults to that.
     */
    private void handleGenImSin(JSONObject json, Response response) {

        if(response.getResultCode() == 0){
            JSONObject tempJson = json.optJSONObject("data");
            if(tempJson != null){
                String user = tempJson.optString("user");
                String sin = tempJson.optString("sin");

                HashMap<String, String> sinSet = new HashMap<>();
                sinSet.put("user", user);
                sinSet.put("sin", sin);
                response.setResultData(sinSet);
            }

        }

    }

    /**
     * Requires a non-empty "data" object; an empty {} leaves the result unset. The stage is
     * returned as text, e.g. real_stage 2 becomes "2" and a missing value becomes "0". Note the
     * lowercase "pushurl" map key.
     */
    private void handleLiveRoomStage(JSONObject json, Response response) {

        if(response.getResultCode() == 0){
            JSONObject jsonObj = json.optJSONObject("data");
            if(jsonObj != null && jsonObj.length() > 0){
                HashMap<String,String> map = new HashMap<>();
                int real_stage = jsonObj.optInt("real_stage");
                String  pushUrl = jsonObj.optString("pushUrl");
                map.put("stage",String.valueOf(real_stage));
                map.put("pushurl",pushUrl);
                response.setResultData(map);
            }
        }

    }

    /**
     * Builds a ProductInfo list. When the array is missing or empty, the result data is left unset
     * rather than given an empty list.
     */
    private void handleRecommendProductImMsg(JSONObject json, Response response) {

        if(response.getResultCode() == 0){
            JSONArray jsonArray = json.optJSONArray("data");
            if(jsonArray != null && jsonArray.length() > 0){
                List<ProductInfo> productInfos = new ArrayList<>();
                for(int i=0;i<jsonArray.length();i++){
                    JSONObject tempJson = jsonArray.optJSONObject(i);
                    ProductInfo productInfo = new ProductInfo();
                    productInfo.item_id = tempJson.optInt("item_id");
                    productInfo.num = tempJson.optInt("num");
                    productInfo.original_price = tempJson.optInt("original_price");
                    // Only price keeps decimals. The integer fields go through optInt, which
                    // truncates, so an original_price of 19.9 is stored as 19.
                    productInfo.price = tempJson.optDouble("price");
                    productInfo.basic_sales = tempJson.optInt("basic_sales");
                    productInfo.is_show_sale = tempJson.optInt("is_show_sale");
                    productInfo.title = tempJson.optString("title");
                    productInfo.pic_url = tempJson.optString("pic_url");
                    productInfos.add(productInfo);
                }
                response.setResultData(productInfos);
            }
        }

    }

    /**
     * Returns attention_id and attention_count as strings in a map. A missing count becomes "0".
     */
    private void handleGuanZhu(JSONObject json,Response response) {
        if(response.getResultCode() == 0){
            JSONObject jsonObj = json.optJSONObject("data");
            if(jsonObj != null){
                HashMap<String,String> map = new HashMap<>();
                String attentionId = jsonObj.optString("attention_id");
                int attentionCount = jsonObj.optInt("attention_count");
                map.put("attention_count", String.valueOf(attentionCount));
                map.put("attention_id",attentionId);
                response.setResultData(map);
            }
        }

    }

    /**
     * Parses playback entries. The server key "des" is stored in desc, while the other fields keep
     * their JSON names.
     */
    private void handlePaybackList(JSONObject json, Response response) {

        if(response.getResultCode() == 0){
            JSONArray jsonArray = json.optJSONArray("data");
            if(jsonArray != null && jsonArray.length() > 0){
                List<PlayBackInfo> playBackInfos = new ArrayList<>();
                for(int i = 0;i<jsonArray.length(); i++){
                    JSONObject tempJson = jsonArray.optJSONObject(i);
                    PlayBackInfo playBackInfo = new PlayBackInfo();
                    playBackInfo.backplay_img = tempJson.optString("backplay_img");
                    playBackInfo.playback_id = tempJson.optInt("playback_id");
                    playBackInfo.title = tempJson.optString("title");
                    playBackInfo.vedio_path = tempJson.optString("vedio_path");
                    playBackInfo.desc = tempJson.optString("des");
                    playBackInfos.add(playBackInfo);
                }
                response.setResultData(playBackInfos);
            }
        }

    }

    /**
     * Maps an anchor profile into UserInfo. live_nick_name goes to name and face_img to ico. The
     * numeric counts default to 0 when absent.
     */
    private void handleAnchorInfo(JSONObject json,Response response) {

        if(response.getResultCode() == 0){
            JSONObject jsonObj = json.optJSONObject("data");
            if(jsonObj != null){
                UserInfo userInfo = new UserInfo();
                userInfo.name = jsonObj.optString("live_nick_name");
                userInfo.ico = jsonObj.optString("face_img");
                //粉丝数
                userInfo.fansCount = jsonObj.optInt("fans_count");
                //关注数
                userInfo.careCount = jsonObj.optInt("care_count");
                //在线人数
                userInfo.online_num = jsonObj.optInt("online_num");
                userInfo.live_star = jsonObj.optInt("live_star");
                userInfo.describe = jsonObj.optString("describe");
                userInfo.sex = jsonObj.optString("sex");
                userInfo.detail_url = jsonObj.optString("detail_url");
                response.setResultData(userInfo);
            }
        }

    }

    /**
     * Combines the reply with the request's own data to build one LiveRoomInfo.
     */
    private void handleInfoLiveRoom(Request request, JSONObject json,Response response) {
        if(response.getResultCode() == 0){
            JSONObject jsonObj = json.optJSONObject("data");
            if(jsonObj != null){
                // The request data must be a HashMap whose "live_id" value is a String (or
                // absent); otherwise the casts below throw ClassCastException.
                HashMap<String,Object> obj = (HashMap<String, Object>) request.getData();
                LiveRoomInfo liveRoomInfo = new LiveRoomInfo();

                // live_id is taken from what the caller sent, not from the server reply.
                liveRoomInfo.live_id = (String) obj.get("live_id");
                liveRoomInfo.live_nick_name = jsonObj.optString("live_nick_name");
                liveRoomInfo.nick_name = jsonObj.optString("nick_name");
                liveRoomInfo.groupid = jsonObj.optString("groupid");
                liveRoomInfo.bg_img = jsonObj.optString("bg_img");
                liveRoomInfo.online_num = jsonObj.optInt("online_num");
                liveRoomInfo.title = jsonObj.optString("title");
                liveRoomInfo.face_img = jsonObj.optString("face_img");
                liveRoomInfo.rtmpPullUrl = jsonObj.optString("rtmpPullUrl");

                liveRoomInfo.hlsPullUrl = jsonObj.optString("hlsPullUrl");
                liveRoomInfo.httpPullUrl = jsonObj.optString("httpPullUrl");
                liveRoomInfo.defaultUrl = jsonObj.optString("defaultUrl");
                liveRoomInfo.room_no = jsonObj.optString("room_no");
                liveRoomInfo.troupe_name = jsonObj.optString("troupe_name");
                liveRoomInfo.topic = jsonObj.optString("topic");

                liveRoomInfo.anchor_id = jsonObj.optInt("anchor_id");
                liveRoomInfo.care_count = jsonObj.optInt("fans_count");
                liveRoomInfo.is_attention = jsonObj.optInt("is_attention");
                liveRoomInfo.room_type = jsonObj.optInt("room_type");
                liveRoomInfo.fans_count = jsonObj.optInt("fans_count");
                liveRoomInfo.attention_id = jsonObj.optInt("attention_id");
                // care_count is assigned twice in this method. This later read of "care_count" is
                // the value that remains.
                liveRoomInfo.care_count = jsonObj.optInt("care_count");
                liveRoomInfo.sex = jsonObj.optInt("sex");
                liveRoomInfo.xyh = jsonObj.optInt("xyh");
                liveRoomInfo.c_status = jsonObj.optInt("c_status");

                // The server's gifts_number is stored in total_number, while gifts_amount stays a
                // string.
                liveRoomInfo.total_number = jsonObj.optInt("gifts_number");
                liveRoomInfo.gifts_amount = jsonObj.optString("gifts_amount");

                liveRoomInfo.perform_id = jsonObj.optInt("perform_id", 0);
                liveRoomInfo.order_status = jsonObj.optInt("order_status", 0);
                // The explicit 0 matters only for price. optDouble would otherwise return NaN for
                // a missing key, whereas optInt already defaults to 0.
                liveRoomInfo.price = jsonObj.optDouble("price", 0);

                // share_info is always allocated, so callers never see null. Its fields keep their
                // defaults when the reply has no share_info object.
                liveRoomInfo.share_info = new LiveRoomInfo.ShareInfoBean();
                JSONObject shareInfoJson = jsonObj.optJSONObject("share_info");
                if (shareInfoJson != null){
                    liveRoomInfo.share_info.image = shareInfoJson.optString("image");
                    liveRoomInfo.share_info.link = shareInfoJson.optString("link");
                    liveRoomInfo.share_info.title = shareInfoJson.optString("title");
                    liveRoomInfo.share_info.detail = shareInfoJson.optString("detail");
                    liveRoomInfo.share_info.share_type = shareInfoJson.optInt("share_type", 0);
                    liveRoomInfo.share_info.share_target_id = shareInfoJson.optInt("share_target_id", 0);
                }

                response.setResultData(liveRoomInfo);
            }
        }

    }

    /**
     * Keeps only user_id and face_img per entry. The parsing is identical to the online-user
     * handler.
     */
    private void handleLiveRoomViewList(JSONObject json, Response response) {

        if(response.getResultCode() == 0){
            JSONArray jsonArray = json.optJSONArray("data");
            if(jsonArray != null && jsonArray.length() > 0){
                List<UserInfo> userInfoList = new ArrayList<>();
                for(int i = 0;i<jsonArray.length();i++){
                    JSONObject tempJson = jsonArray.optJSONObject(i);
                    //在线用户
                    UserInfo userInfo = new UserInfo();
                    userInfo.userId = tempJson.optString("user_id");
                    userInfo.ico = tempJson.optString("face_img");
                    userInfoList.add(userInfo);
                }
                response.setResultData(userInfoList);
            }
        }


    }

    /**
     * Same parse as the viewer-list handler. An empty or missing array leaves the result unset.
     */
    private void handleOnlineUserList(JSONObject json, Response response) {

        if(response.getResultCode() == 0){
            JSONArray jsonArray = json.optJSONArray("data");
            if(jsonArray != null && jsonArray.length() > 0){
                List<UserInfo> userInfoList = new ArrayList<>();
                for(int i = 0;i<jsonArray.length();i++){
                    JSONObject tempJson = jsonArray.optJSONObject(i);
                    //在线用户
                    UserInfo userInfo = new UserInfo();
                    userInfo.userId = tempJson.optString("user_id");
                    userInfo.ico = tempJson.optString("face_img");
                    userInfoList.add(userInfo);
                }
                response.setResultData(userInfoList);
            }
        }


    }

    /**
     * Parses the start-live reply into StartLiveInfo. It then stores the topic and real_stage in
     * UserInfoPreferences, so later screens read those values without another request.
     */
    private void handleStartLiveData(JSONObject json,Response response) {

        if(response.getResultCode() == 0){
            JSONObject jsonObj = json.optJSONObject("data");
            if(jsonObj != null){
                StartLiveInfo startLiveInfo = new StartLiveInfo();
                //在线人数
                startLiveInfo.online_num = jsonObj.optInt("online_num");
                startLiveInfo.xyh = jsonObj.optInt("xyh");
                //用户的id
                startLiveInfo.user_id = jsonObj.optInt("user_id");
                //性别
                startLiveInfo.sex = jsonObj.optInt("sex");
                //礼物
                startLiveInfo.total_number = jsonObj.optInt("gifts_number");
                //关注数
                startLiveInfo.care_count = jsonObj.optInt("care_count");
                //粉丝数
                startLiveInfo.fans_count = jsonObj.optInt("fans_count");
                //推流地址
                startLiveInfo.pushUrl = jsonObj.optString("pushUrl");
                //拒绝的原因
                startLiveInfo.real_reason = jsonObj.optString("real_reason");
                //房间号
                startLiveInfo.room_no = jsonObj.optString("room_no");
                // live_id is an int here, whereas LiveRoomInfo.live_id holds it as a String.
                startLiveInfo.live_id = jsonObj.optInt("live_id");

                //详细信息内容
                startLiveInfo.detail_content = jsonObj.optString("detail_content");
                //真实姓名
                startLiveInfo.real_user_name = jsonObj.optString("real_user_name");
                //开播的状态
                startLiveInfo.real_stage = jsonObj.optInt("real_stage");
                //提交实名认证的时间
                startLiveInfo.real_submit_time = jsonObj.optString("real_submit_time");
                //标题
                startLiveInfo.title = jsonObj.optString("title");
                //topic
                startLiveInfo.topic = jsonObj.optString("topic");

                startLiveInfo.httpPullUrl = jsonObj.optString("httpPullUrl");
                startLiveInfo.hlsPullUrl = jsonObj.optString("hlsPullUrl");
                startLiveInfo.rtmpPullUrl = jsonObj.optString("rtmpPullUrl");
                startLiveInfo.head_img = jsonObj.optString("head_img");
                startLiveInfo.nick_name = jsonObj.optString("nick_name");
                startLiveInfo.gifts_amount = jsonObj.optString("gifts_amount");

                startLiveInfo.troupe_name = jsonObj.optString("troupe_name");

                // Always allocated, so real_review_images is an empty list rather than null when
                // the reply has no images.
                startLiveInfo.real_review_images = new ArrayList<>();
                JSONArray realReviewImages = jsonObj.optJSONArray("real_review_images");

                if(realReviewImages != null && realReviewImages.length() > 0){
                    for(int i = 0;i<realReviewImages.length();i++){
                        String realReviewImage = realReviewImages.optString(i);
                        startLiveInfo.real_review_images.add(realReviewImage);
                    }

                }

                // Same share-info handling as for the live room: the object is always present,
                // with default fields when the reply lacks it.
                startLiveInfo.share_info = new StartLiveInfo.ShareInfoBean();
                JSONObject shareInfoJson = jsonObj.optJSONObject("share_info");
                if (shareInfoJson != null){
                    startLiveInfo.share_info.image = shareInfoJson.optString("image");
                    startLiveInfo.share_info.link = shareInfoJson.optString("link");
                    startLiveInfo.share_info.title = shareInfoJson.optString("title");
                    startLiveInfo.share_info.detail = shareInfoJson.optString("detail");
                    startLiveInfo.share_info.share_type = shareInfoJson.optInt("share_type", 0);
                    startLiveInfo.share_info.share_target_id = shareInfoJson.optInt("share_target_id", 0);
                }


                // Preferences are written only on this success path with a data object. A failed
                // start leaves the stored topic and anchor state untouched.
                response.setResultData(startLiveInfo);
                //保存live的Topic id
                UserInfoPreferences.getInstance().setTopic(startLiveInfo.topic);

                //保存主播认证状态
                UserInfoPreferences.getInstance().setIsAnchor(startLiveInfo.real_stage);

            }
        }
    }

    /**
     * Builds ImMessageInfo entries, with the server's chat_type stored in type. The order is
     * reversed before it is returned.
     */
    private void handleChatList(JSONObject json, Response response) {

        if(response.getResultCode() == 0){
            JSONArray jsonArray = json.optJSONArray("data");
            if(jsonArray != null && jsonArray.length() > 0){
                List<ImMessageInfo> messageInfos = new ArrayList<>();
                for(int i=0;i<jsonArray.length();i++){
                    JSONObject tempJson = jsonArray.optJSONObject(i);
                    ImMessageInfo imMessageInfo = new ImMessageInfo();
                    imMessageInfo.type = tempJson.optInt("chat_type");
                    imMessageInfo.user_id = tempJson.optInt("user_id");
                    imMessageInfo.gift_icon = tempJson.optString("gift_icon");
                    imMessageInfo.add_time = tempJson.optString("add_time");
                    imMessageInfo.nickname = tempJson.optString("nickname");
                    imMessageInfo.avatar = tempJson.optString("avatar");
                    imMessageInfo.msg = tempJson.optString("msg");
                    messageInfos.add(imMessageInfo);
                }
                // Reverses the server order, e.g. a reply [m1, m2, m3] is delivered as [m3, m2,
                // m1].
                Collections.reverse(messageInfos);
                response.setResultData(messageInfos);
            }

        }


    }

    /**
     * Signals success with Boolean true only when the reply carries a "data" object. Otherwise,
     * even with result code 0, no result data is set.
     */
    private void handleSendImMsg(JSONObject json, Response response) {

        if(response.getResultCode() == 0){
            JSONObject jsonObj = json.optJSONObject("data");
            if(jsonObj != null){
                response.setResultData(true);
            }
        }

    }

}
