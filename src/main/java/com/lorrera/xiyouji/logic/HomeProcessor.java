/*
 * Parses home-page replies into lists of category, banner, hot-tag and live-room models, chosen by
 * the request's action id. A lazily created single instance sends requests through the inherited
 * connect. Its processRespContent routes each reply to one list parser. Each parser acts only when
 * the result code is 0 and the "data" array is non-empty, and stores the built list as the
 * response's result data.
 */
package com.lorrera.xiyouji.logic;

import cn.raltero.framework.net.AbstractRequestProcessor;
import cn.raltero.framework.net.Request;
import cn.raltero.framework.net.Response;

import com.raltero.view.advert.AdvertInfo;
import com.lorrera.xiyouji.base.BaseProcessor;
import com.lorrera.xiyouji.model.CateInfo;
import com.lorrera.xiyouji.model.HotFlagInfo;
import com.lorrera.xiyouji.model.LiveRoomInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 首页
 */
public class HomeProcessor extends BaseProcessor{

    /**
     * Single shared instance, created on the first getInstance call.
     */
    private static AbstractRequestProcessor sSingleton = null;

    /**
     * Synchronized so that concurrent first calls cannot create two processors.
     */
    public static synchronized AbstractRequestProcessor getInstance() {
        if (sSingleton == null) {
            sSingleton = new HomeProcessor();
        }
        return sSingleton;
    }

    @Override
    protected void getProcessRunnable(Request request) {
        connect(request);
    }

    @Override
    protected void processRespContent(Request request, JSONObject json, Response response) {
        // Unlisted ids leave the response untouched. Nine separate ids (3001–3003, 3005,
        // 3008–3012) all return the same live-room list shape.
        int actionId = request.getActionId();
        switch (actionId) {
            case 3004:
                handleCateData(json, response);
                break;
            case 3006:
                handleSlideAdData(json, response);
                break;
            case 3007:
                handleHotFlags(json, response);
                break;
            case 3001:
            case 3002:
            case 3003:
            case 3005:
            case 3008:
            case 3009:
            case 3010:
            case 3011:
            case 3012:
                handleLiveListData(json, response);
                break;
        }
    }

    /**
     * Reads hot_id and hot_name as strings into HotFlagInfo. The result stays unset when the array
     * is missing or empty.
     */
    private void handleHotFlags(JSONObject json, Response response) {
        if(response.getResultCode() == 0){
            JSONArray jsonArray = json.optJSONArray("data");
            if(jsonArray != null && jsonArray.length() > 0){
                List<HotFlagInfo> hotFlagInfoList = new ArrayList<>();
                for(int i = 0;i<jsonArray.length();i++){
                    JSONObject tempJson = jsonArray.optJSONObject(i);
                    HotFlagInfo hotFlagInfo = new HotFlagInfo();
                    hotFlagInfo.id = tempJson.optString("hot_id");
                    hotFlagInfo.name = tempJson.optString("hot_name");
                    hotFlagInfoList.add(hotFlagInfo);
                }
                response.setResultData(hotFlagInfoList);
            }
        }


    }

    /**
     * Builds AdvertInfo banners. target_id is read twice: as an int into target_id and as text
     * into link.
     */
    private void handleSlideAdData(JSONObject json,Response response) {
        if (response.getResultCode() == 0) {
            final JSONArray jsonArray = json.optJSONArray("data");
            if (jsonArray != null && jsonArray.length() > 0) {
                List<AdvertInfo> advdataInfos = new ArrayList<>();
                for (int k = 0; k < jsonArray.length(); k++) {
                    JSONObject jsonObj = jsonArray.optJSONObject(k);
                    AdvertInfo advertInfo = new AdvertInfo();
                    advertInfo.id = jsonObj.optInt("banner_id");
                    advertInfo.target_type = jsonObj.optInt("target_type",0);
                    advertInfo.target_id = jsonObj.optInt("target_id");
                    advertInfo.imageUrl = jsonObj.optString("banner_image");
                    advertInfo.banner_type = jsonObj.optInt("banner_type");
                    // link receives target_id in string form, e.g. a numeric 15 becomes "15".
                    advertInfo.link = jsonObj.optString("target_id");
                    advertInfo.banner_title = jsonObj.optString("banner_title");
                    advertInfo.target_link = jsonObj.optString("target_link");
                    advdataInfos.add(advertInfo);
                }

                response.setResultData(advdataInfos);
            }
        }
    }

    /**
     * Each entry becomes a lightweight LiveRoomInfo with only seven fields; the server's live_type
     * lands in room_type.
     */
    private void handleLiveListData(JSONObject json,Response response) {
        if (response.getResultCode() == 0) {
            final JSONArray jsonArray = json.optJSONArray("data");
            if (jsonArray != null && jsonArray.length() > 0) {
                List<LiveRoomInfo> liveRoomInfos = new ArrayList<>();
                for (int k = 0; k < jsonArray.length(); k++) {
                    JSONObject jsonObj = jsonArray.optJSONObject(k);
                    LiveRoomInfo liveRoomInfo = new LiveRoomInfo();
                    liveRoomInfo.live_id = jsonObj.optString("live_id");
                    liveRoomInfo.live_nick_name = jsonObj.optString("live_nick_name");
                    liveRoomInfo.bg_img = jsonObj.optString("bg_img");
                    liveRoomInfo.online_num = jsonObj.optInt("online_num");
                    liveRoomInfo.title = jsonObj.optString("title");
                    liveRoomInfo.topic = jsonObj.optString("topic");
                    liveRoomInfo.room_type = jsonObj.optInt("live_type");
                    liveRoomInfos.add(liveRoomInfo);
                }
                response.setResultData(liveRoomInfos);
            }
        }
    }

    /**
     * Builds CateInfo entries and skips any array element that is not a JSON object. The result
     * can therefore be an empty list even when "data" was non-empty.
     */
    private void handleCateData(JSONObject json,Response response) {

        if(response.getResultCode() == 0){
            JSONArray jsonArray = json.optJSONArray("data");
            if(jsonArray != null && jsonArray.length() > 0){
                List<CateInfo> cateList = new ArrayList<>();
                for(int i = 0;i<jsonArray.length();i++){
                    JSONObject tempJson = jsonArray.optJSONObject(i);
                    if(tempJson != null){
                        CateInfo cateInfo = new CateInfo();
                        cateInfo.id = tempJson.optString("cate_id");
                        cateInfo.name = tempJson.optString("cate_name");
                        cateInfo.show_type = tempJson.optInt("show_type");
                        cateList.add(cateInfo);
                    }
                }
                response.setResultData(cateList);
            }
        }

    }
}
