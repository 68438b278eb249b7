/*
 * Routes live-streaming requests by action id. Three background-music actions (12021 insert, 12022
 * delete, 12023 query) are served from LocalMusicDbAdapter and answered at once through
 * fireResult, and every other id goes to connect. processRespContent switches on the same action
 * id and passes the JSON object to at most one handler. Each handler reads its payload from the
 * "data" key and fills the Response's result data only when the result code is 0. Fields are read
 * with org.json's opt methods, so absent keys become 0, "" or false instead of throwing. Callers
 * reach the processor through a lazily created, synchronized singleton.
 */
package com.lorrera.xiyouji.logic;

import cn.raltero.framework.net.AbstractRequestProcessor;
import cn.raltero.framework.net.Request;
import cn.raltero.framework.net.Response;

import com.lorrera.xiyouji.base.BaseProcessor;
import com.lorrera.xiyouji.db.LocalMusicDbAdapter;
import com.lorrera.xiyouji.model.XYAudienceInfo;
import com.lorrera.xiyouji.model.XYLiveGoosListInfo;
import com.lorrera.xiyouji.model.XYLiveNewShopInfo;
import com.lorrera.xiyouji.model.XYLivelistInfo;
import com.lorrera.xiyouji.ui.live.model.XYLiveOrderInfo;
import com.lorrera.xiyouji.ui.live.model.XYMyBgmInfo;
import com.lorrera.xiyouji.ui.perform.model.XYPerformInfo;
import com.lorrera.xiyouji.ui.user.model.XYPlayBackInfo;
import com.lorrera.xiyouji.ui.video.model.VideoCateInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 直播
 *
 */
public class XYLiveProcessor extends BaseProcessor {

    /**
     * Shared instance. It is created on the first getInstance call and never reassigned afterwards
     * by this class.
     */
    private static AbstractRequestProcessor sSingleton;


    /**
     * The method is synchronized, so two threads calling it together cannot both see null and
     * build two processors. The declared return type is the framework base class, so callers see
     * only its interface.
     */
    public static synchronized AbstractRequestProcessor getInstance() {

        if (sSingleton == null) {
            sSingleton = new XYLiveProcessor();
        }
        return sSingleton;
    }

    /**
     * The local branches finish inside this call: they read or write the database and call
     * fireResult themselves. processRespContent therefore has no case for 12021–12023.
     */
    @Override
    protected void getProcessRunnable(Request request) {

        // 背景音乐的增删查走本地数据库，其余请求走网络
        switch (request.getActionId()) {

            case 12021:
                backMusicInsert(request);
                break;
            case 12022:
                backMusicDelete(request);
                break;
            case 12023:

                backMusicQuery(request);
                break;

            default:
                // Ids with no local case are sent through connect, whether or not
                // processRespContent has a case for them. An id without a case there falls into
                // its empty default branch, and this class then sets no result data for it.
                connect(request);
                break;
        }
    }


    /**
     * 查询本地背景音乐
     *
     * @param request
     */
    private void backMusicQuery(Request request) {
        // The result code is fixed at 0 and the result data is whatever LocalMusicDbAdapter.query
        // returns. This method has no path that reports a failure, so the receiver must judge an
        // empty result from the data alone.
        Response response = new Response();
        response.setResultCode(0);
        response.setResultData(LocalMusicDbAdapter.getInstance().query());
        fireResult(request, response);

    }


    /**
     * 删除本地背景音乐
     *
     * @param request
     */
    private void backMusicDelete(Request request) {
        Response response = new Response();
        response.setResultCode(0);
        // Request data must be a boxed Integer row id; the cast unboxes it, and any other type
        // throws ClassCastException. With null data nothing is deleted, but a code-0 response is
        // still fired with no result data. The receiver can tell the two cases apart only by
        // whether an id is attached.
        if (request.getData() != null) {
            int id = (int) request.getData();
            LocalMusicDbAdapter.getInstance().delete(id);
            // The id from the request is echoed back as result data, so the receiver learns which
            // row the delete named.
            response.setResultData(id);
        }
        fireResult(request, response);
    }

    /**
     * 插入本地背景音乐
     *
     * @param request
     */
    private void backMusicInsert(Request request) {


        // In every case the response carries code 0 and no result data, so the receiver cannot see
        // the stored row from this reply. A caller that needs the updated list has to run action
        // 12023 afterwards.
        Response response = new Response();
        response.setResultCode(0);

        // Request data must be an XYMyBgmInfo. Any other non-null type throws ClassCastException
        // at the cast, before anything is inserted.
        if (request.getData() != null) {
            XYMyBgmInfo bgmInfo = (XYMyBgmInfo) request.getData();

            if (bgmInfo != null) {

                LocalMusicDbAdapter.getInstance().insert(bgmInfo);
            }
        }

        fireResult(request, response);
    }

    /**
     * Several ids share a handler and so parse the same fields: 12006 and 12017 both use
     * handleAddOrderData, and 12008 and 12009 both use handleEditOrderData. Ids in this range with
     * no case, such as 12013, 12016 and the local 12021–12023, fall to the default branch and get
     * no result data from this method.
     */
    @Override
    protected void processRespContent(Request request, JSONObject jData, Response response) {

        switch (request.getActionId()) {

            case 12001:
                handleCateData(jData, response);
                break;

            case 12002:
                handleLiveListData(jData, response);
                break;

            case 12003:

                handleRecomandPerformListData(jData, response);
                break;
            case 12004:

                handleAudeienceListData(jData, response);
                break;
            case 12005:

                handleResevideoData(jData, response);
                break;
            case 12006:

                handleAddOrderData(jData, response);
                break;

            case 12007:
                handleCurrentOrderData(jData, response);
                break;
            case 12008:
                handleEditOrderData(jData, response);
                break;
            case 12009:
                handleEditOrderData(jData, response);
                break;
            case 12010:
                handleBgmData(jData, response);
                break;
            case 12011:
                handlePlayBackList(jData, response);
                break;

            case 12012:

                handleEditLiveRoom(jData, response);
                break;

            case 12014:

                handleEndLive(jData, response);

                break;
            case 12015:

                handleCannalOrder(jData, response);

                break;
            case 12017:

                handleAddOrderData(jData, response);
                break;
            case 12018:

                handleDeleteOrder(jData, response);

                break;

            case 12019:
                handleHotBgm(jData, response);

                break;
            case 12020:
                handleSearchBgm(jData, response);

                break;
            case 12024:
                handleShopLiveGoodsList(jData, response);
                break;
            case 12025:
                handleShopLiveAddGoods(jData, response);
                break;
            case 12026:
                handleLiveGoods(jData, response);
                break;
            case 12027:
                handleDeleteGoods(jData, response);
                break;
            case 12028:
                handleAudienceGoods(jData, response);
                break;
            default:
                break;
        }
    }

    /**
     * 退出直播间
     *
     * @param jData
     * @param response
     */
    private void handleQuitLive(JSONObject jData, Response response) {

        // optBoolean reads "data" as a flag. It accepts a JSON boolean or the strings
        // "true"/"false" regardless of case; anything else, or a missing key, yields false.
        if (response.getResultCode() == 0) {


            response.setResultData(jData.optBoolean("data"));
        }
    }

    /**
     * 获取观众的足迹
     *
     * @param jData
     * @param response
     */
    private void handleAudienceGoods(JSONObject jData, Response response) {


        if (response.getResultCode() == 0) {

            // A missing or empty "data" array sets no result, so the receiver sees absent result
            // data rather than an empty list.
            JSONArray array = jData.optJSONArray("data");

            if (array != null && array.length() > 0) {
                List<XYLiveGoosListInfo> listInfo = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    XYLiveGoosListInfo info = new XYLiveGoosListInfo();
                    // Each array element has to be a JSON object. For any other element
                    // optJSONObject returns null, and the opt call on the next line then throws
                    // NullPointerException.
                    JSONObject json = array.optJSONObject(i);
                    // optInt defaults to 0 and converts numeric strings, so "goods_id":"37" reads
                    // as 37, while a missing key or "abc" reads as 0. A 0 id therefore means the
                    // value was absent or unreadable.
                    info.goods_id = json.optInt("goods_id");
                    info.sales_count = json.optInt("sales_count");
                    info.live_goods_id = json.optInt("live_goods_id");
                    info.original_img = json.optString("original_img");
                    info.goods_name = json.optString("goods_name");
                    // The price stays as the text optString returns, with no numeric parsing here,
                    // and is "" when the key is missing.
                    info.goods_price = json.optString("goods_price");
                    listInfo.add(info);
                }
                response.setResultData(listInfo);
            }
        }
    }

    /**
     * 删除商品
     *
     * @param jData
     * @param response
     */
    private void handleDeleteGoods(JSONObject jData, Response response) {

        if (response.getResultCode() == 0) {


            // Only the boolean under "data" is returned. A missing key gives false, so "not
            // deleted" and "no flag sent" look the same to the receiver.
            response.setResultData(jData.optBoolean("data"));
        }

    }

    /**
     * 加入商品
     *
     * @param jData
     * @param response
     */
    private void handleShopLiveAddGoods(JSONObject jData, Response response) {

        if (response.getResultCode() == 0) {

            JSONObject object = jData.optJSONObject("data");
            if (object != null) {
                // The result is a map of three strings, not a model. user_id is read as an int and
                // turned back into text, so a missing or non-numeric value becomes "0". The two
                // goods ids are copied as text and become "" when missing. For example,
                // {"user_id":5,"goods_id":9} yields user_id "5", goods_id "9" and live_goods_id
                // "".
                Map<String, String> map = new HashMap<>();

                int use_id= object.optInt("user_id");
                String live_goods_id = object.optString("live_goods_id");
                String goods_id = object.optString("goods_id");
                map.put("user_id", String.valueOf(use_id));
                map.put("live_goods_id", live_goods_id);
                map.put("goods_id", goods_id);
                response.setResultData(map);
            }
        }
    }

    /**
     * 获取房主对应的商品
     *
     * @param jData
     * @param response
     */
    private void handleShopLiveGoodsList(JSONObject jData, Response response) {
       // Builds one XYLiveNewShopInfo per element. Stock, sales, promotion type, comment count and
       // the is_get flag are ints (0 when absent). Name, both prices and the image are strings.
       // When the array is absent or has no elements, nothing is set.
       if(response.getResultCode()==0){

           JSONArray array = jData.optJSONArray("data");
           if(array!=null&&array.length()>0){
               List<XYLiveNewShopInfo>listInfo = new ArrayList<>();
               for(int i =0;i<array.length();i++){

                   XYLiveNewShopInfo info = new XYLiveNewShopInfo();
                   JSONObject json = array.optJSONObject(i);
                   info.goods_id = json.optInt("goods_id");
                   info.is_get = json.optInt("is_get");
                   info.store_count = json.optInt("store_count");
                   info.sales_count = json.optInt("sales_count");
                   info.prom_type = json.optInt("prom_type");
                   info.comment_count = json.optInt("comment_count");
                   info.goods_name = json.optString("goods_name");
                   info.market_price = json.optString("market_price");
                   info.goods_price = json.optString("goods_price");
                   info.original_img = json.optString("original_img");
                   listInfo.add(info);

               }
               response.setResultData(listInfo);
           }

       }
    }

    /**
     * 获取直播间当前加入的商品
     *
     * @param jData
     * @param response
     */
    private void handleLiveGoods(JSONObject jData, Response response) {


        // Only five XYLiveGoosListInfo fields are filled here. sales_count keeps whatever default
        // the model gives it, unlike handleAudienceGoods, which reads it from the reply.
        if (response.getResultCode() == 0) {

            JSONArray array = jData.optJSONArray("data");

            if (array != null && array.length() > 0) {
                List<XYLiveGoosListInfo> listInfo = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    XYLiveGoosListInfo info = new XYLiveGoosListInfo();
                    JSONObject json = array.optJSONObject(i);
                    info.goods_id = json.optInt("goods_id");
                    info.live_goods_id = json.optInt("live_goods_id");
                    info.original_img = json.optString("original_img");
                    info.goods_name = json.optString("goods_name");
                    info.goods_price = json.optString("goods_price");
                    listInfo.add(info);
                }
                response.setResultData(listInfo);
            }

        }

    }

    /**
     * 删除预约
     *
     * @param jData
     * @param response
     */
    private void handleDeleteOrder(JSONObject jData, Response response) {
        // Returns only the boolean under "data", with false for a missing or non-boolean value,
        // the same shape as goods deletion.
        if (response.getResultCode() == 0) {
            response.setResultData(jData.optBoolean("data"));
        }
    }

    /**
     * 结束直播
     *
     * @param jData
     * @param response
     */
    private void handleEndLive(JSONObject jData, Response response) {
        // Here "data" is an int, not a boolean. optInt gives 0 when it is missing or cannot be
        // converted, so a 0 result cannot be told apart from an absent value.
        if (response.getResultCode() == 0) {
            response.setResultData(jData.optInt("data"));
        }
    }

    /**
     * 取消直播或者作为回放
     *
     * @param jData
     * @param response
     */
    private void handleCannalOrder(JSONObject jData, Response response) {
        if (response.getResultCode() == 0) {

            // Only the "tag" string inside the "data" object is kept. If "data" is not an object
            // nothing is set, and a missing tag yields "".
            JSONObject jsonObject = jData.optJSONObject("data");
            if (jsonObject != null) {

                response.setResultData(jsonObject.optString("tag"));
            }

        }
    }


    /**
     * 编辑直播室信息
     *
     * @param jData
     * @param response
     */
    private void handleEditLiveRoom(JSONObject jData, Response response) {

        response.getResultCode();
    }


    /**
     * 回放列表
     *
     * @param jData
     * @param response
     */
    private void handlePlayBackList(JSONObject jData, Response response) {
        if (response.getResultCode() == 0) {


            JSONArray array = jData.optJSONArray("data");
            if (array != null && array.length() > 0) {
                List<XYPlayBackInfo> playBackList = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    XYPlayBackInfo bgmInfo = new XYPlayBackInfo();
                    JSONObject json = array.optJSONObject(i);
                    bgmInfo.playback_id = json.optInt("playback_id");
                    bgmInfo.vedio_path = json.optString("vedio_path");
                    bgmInfo.vedio_name = json.optString("vedio_name");
                    bgmInfo.backplay_img = json.optString("backplay_img");
                    bgmInfo.des = json.optString("des");
                    bgmInfo.create_time = json.optString("create_time");
                    // Both flags are reset on every item, so each freshly parsed list starts with
                    // nothing checked and nothing in edit mode, whatever earlier lists held.
                    bgmInfo.isChecked = false;
                    bgmInfo.is_edit = false;
                    playBackList.add(bgmInfo);
                }

                response.setResultData(playBackList);

            }
        }

    }

    /**
     * 背景音乐列表
     *
     * @param jData
     * @param response
     */
    private void handleBgmData(JSONObject jData, Response response) {
        if (response.getResultCode() == 0) {

            JSONArray array = jData.optJSONArray("data");
            if (array != null && array.length() > 0) {
                List<XYMyBgmInfo> bgmInfos = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    XYMyBgmInfo bgmInfo = new XYMyBgmInfo();
                    JSONObject json = array.optJSONObject(i);
                    // Server keys are renamed while copying: music_name goes to song, music_author
                    // to singer, and music_path to path. handleHotBgm and handleSearchBgm use the
                    // same mapping, so lists from all three actions fill one model the same way.
                    bgmInfo.music_id = json.optInt("music_id");
                    bgmInfo.song = json.optString("music_name");
                    bgmInfo.singer = json.optString("music_author");
                    bgmInfo.path = json.optString("music_path");
                    bgmInfos.add(bgmInfo);
                }
                response.setResultData(bgmInfos);
            }
        }

    }


    /**
     * 获取热门音乐列表
     *
     * @param jData
     * @param response
     */
    private void handleHotBgm(JSONObject jData, Response response) {
        // Parsed exactly like the background-music list. An absent or empty array leaves result
        // data unset.
        if (response.getResultCode() == 0) {
            JSONArray array = jData.optJSONArray("data");

            if (array != null && array.length() > 0) {

                List<XYMyBgmInfo> bgmInfos = new ArrayList<>();

                for (int i = 0; i < array.length(); i++) {
                    XYMyBgmInfo bgm = new XYMyBgmInfo();
                    JSONObject json = array.optJSONObject(i);

                    bgm.music_id = json.optInt("music_id");
                    bgm.song = json.optString("music_name");
                    bgm.singer = json.optString("music_author");
                    bgm.path = json.optString("music_path");
                    bgmInfos.add(bgm);
                }
                response.setResultData(bgmInfos);
            }
        }
    }

    /**
     * 搜索热门音乐
     *
     * @param jData
     * @param response
     */
    private void handleSearchBgm(JSONObject jData, Response response) {
        // Same parse as the hot list. A search with no matches arrives as absent result data, not
        // as an empty list.
        if (response.getResultCode() == 0) {
            JSONArray array = jData.optJSONArray("data");

            if (array != null && array.length() > 0) {

                List<XYMyBgmInfo> bgmInfos = new ArrayList<>();

                for (int i = 0; i < array.length(); i++) {
                    XYMyBgmInfo bgm = new XYMyBgmInfo();
                    JSONObject json = array.optJSONObject(i);

                    bgm.music_id = json.optInt("music_id");
                    bgm.song = json.optString("music_name");
                    bgm.singer = json.optString("music_author");
                    bgm.path = json.optString("music_path");
                    bgmInfos.add(bgm);
                }
                response.setResultData(bgmInfos);
            }
        }
    }


    /**
     * 编辑后的预约信息
     *
     * @param jsonObject
     * @param response
     */
    private void handleEditOrderData(JSONObject jsonObject, Response response) {

        // Reads the six reservation fields into XYLiveOrderInfo. backplay_img, share_info and
        // share_url are not read here, unlike handleCurrentOrderData, so they keep the model's
        // defaults.
        if (response.getResultCode() == 0) {

            JSONObject jObj = jsonObject.optJSONObject("data");
            if (jObj != null) {
                XYLiveOrderInfo info = new XYLiveOrderInfo();
                info.reserve_id = jObj.optInt("reserve_id");
                info.user_id = jObj.optInt("user_id");
                info.reserve_name = jObj.optString("reserve_name");
                info.start_time = jObj.optString("start_time");
                info.stop_time = jObj.optString("stop_time");
                info.tag = jObj.optString("tag");

                response.setResultData(info);
            }
        }
    }

    /**
     * 预约信息
     *
     * @param jsonObject
     * @param response
     */
    private void handleAddOrderData(JSONObject jsonObject, Response response) {


        // A field-for-field copy of handleEditOrderData's parse. Ids 12006 and 12017 both reach
        // it.
        if (response.getResultCode() == 0) {

            JSONObject jObj = jsonObject.optJSONObject("data");
            if (jObj != null) {
                XYLiveOrderInfo info = new XYLiveOrderInfo();
                info.reserve_id = jObj.optInt("reserve_id");
                info.user_id = jObj.optInt("user_id");
                info.reserve_name = jObj.optString("reserve_name");
                info.start_time = jObj.optString("start_time");
                info.stop_time = jObj.optString("stop_time");
                info.tag = jObj.optString("tag");

                response.setResultData(info);
            }
        }
    }

    /**
     * 当前直播间
     *
     * @param jData
     * @param response
     */
    private void handleCurrentOrderData(JSONObject jData, Response response) {
        // Adds the cover image and two share fields on top of the six reservation fields. Here
        // share_info is stored as a plain string, whereas XYVideoProcessor reads share_info as a
        // nested object.
        if (response.getResultCode() == 0) {
            JSONObject jsonObject = jData.optJSONObject("data");

            if (jsonObject != null) {
                XYLiveOrderInfo liveInfo = new XYLiveOrderInfo();
                liveInfo.reserve_id = jsonObject.optInt("reserve_id");
                liveInfo.user_id = jsonObject.optInt("user_id");
                liveInfo.reserve_name = jsonObject.optString("reserve_name");
                liveInfo.start_time = jsonObject.optString("start_time");
                liveInfo.stop_time = jsonObject.optString("stop_time");
                liveInfo.tag = jsonObject.optString("tag");

                liveInfo.backplay_img = jsonObject.optString("backplay_img");
                liveInfo.share_info = jsonObject.optString("share_info");
                liveInfo.share_url = jsonObject.optString("share_url");
                response.setResultData(liveInfo);
            }
        }

    }


    /**
     * 视频预约后领取push_tag和reserveId
     *
     * @param jData
     * @param response
     */
    private void handleResevideoData(JSONObject jData, Response response) {

        if (response.getResultCode() == 0) {

            JSONObject jsonObject = jData.optJSONObject("data");
            if (jsonObject != null) {

                // Returns a string map. user_id goes through optInt and back to text ("0" when
                // absent). reserve_id and push_tag are copied as text, so a reserve_id of 15
                // arrives as "15" and a missing push_tag as "".
                Map<String, String> resData = new HashMap<>();
                int userId = jsonObject.optInt("user_id");
                String reserveId = jsonObject.optString("reserve_id");

                String tag = jsonObject.optString("push_tag");

                resData.put("user_id", String.valueOf(userId));
                resData.put("reserve_id", reserveId);
                resData.put("push_tag", tag);

                response.setResultData(resData);

            }


        }

    }


    /**
     * 获取观众信息
     *
     * @param jData
     * @param response
     */
    private void handleAudeienceListData(JSONObject jData, Response response) {

        if (response.getResultCode() == 0) {

            // "data" is read as a single object, and one XYAudienceInfo is returned, not a list.
            // Counts are ints defaulting to 0, while gift amounts, names and the image are strings
            // defaulting to "".
            JSONObject jsonObject = jData.optJSONObject("data");
            if (jsonObject != null) {
                XYAudienceInfo listInfo = new XYAudienceInfo();
                listInfo.xyh = jsonObject.optInt("xyh");
                listInfo.is_attention = jsonObject.optInt("is_attention");
                listInfo.sex = jsonObject.optInt("sex");
                listInfo.user_id = jsonObject.optInt("user_id");
                listInfo.fans_count = jsonObject.optInt("fans_count");
                listInfo.care_count = jsonObject.optInt("care_count");
                listInfo.gifts_number = jsonObject.optInt("gifts_number");
                listInfo.send_gift_number = jsonObject.optInt("send_gift_number");

                listInfo.head_img = jsonObject.optString("head_img");
                listInfo.send_gift_amount = jsonObject.optString("send_gift_amount");
                listInfo.nick_name = jsonObject.optString("nick_name");
                listInfo.gifts_amount = jsonObject.optString("gifts_amount");
                listInfo.troupe_name = jsonObject.optString("troupe_name");

                response.setResultData(listInfo);
            }
        }
    }


    /**
     * 推荐演出列表
     *
     * @param jData
     * @param response
     */
    private void handleRecomandPerformListData(JSONObject jData, Response response) {

        if (response.getResultCode() == 0) {

            JSONArray array = jData.optJSONArray("data");

            // Unlike the other list handlers, the list is created before the array check and set
            // whenever the code is 0. An absent or empty array therefore yields an empty list from
            // this method, never missing data.
            List<XYPerformInfo> performListInfos = new ArrayList<>();
            if (array != null && array.length() > 0) {

                for (int i = 0; i < array.length(); i++) {
                    XYPerformInfo info = new XYPerformInfo();
                    JSONObject jObj = array.optJSONObject(i);

                    info.perform_id = jObj.optInt("perform_id");
                    info.head_img = jObj.optString("head_img");
                    info.start_time = jObj.optString("start_time");
                    info.title = jObj.optString("title");
                    // The explicit default 0 matches optInt's own default, so absent counts read
                    // as 0 either way.
                    info.sales_count = jObj.optInt("sales_count", 0);
                    info.appoint_count = jObj.optInt("appoint_count", 0);

                    performListInfos.add(info);
                }
            }

            response.setResultData(performListInfos);
        }
    }

    /**
     * 直播列表
     *
     * @param jData
     * @param response
     */
    private void handleLiveListData(JSONObject jData, Response response) {


        if (response.getResultCode() == 0) {

            JSONArray array = jData.optJSONArray("data");

            // Each item stores three pull URLs (HTTP, HLS, RTMP) side by side. room_no and cate_id
            // are kept as strings, while the other ids are ints.
            if (array != null && array.length() > 0) {

                List<XYLivelistInfo> livelistInfos = new ArrayList<>();

                for (int i = 0; i < array.length(); i++) {

                    XYLivelistInfo liveInfo = new XYLivelistInfo();
                    JSONObject object = array.optJSONObject(i);
                    liveInfo.event_id = object.optInt("event_id");
                    liveInfo.buy = object.optInt("buy");
                    liveInfo.period_status = object.optInt("period_status");
                    liveInfo.anchor_id = object.optInt("anchor_id");
                    liveInfo.c_status = object.optInt("c_status");
                    liveInfo.attention_id = object.optInt("attention_id");
                    liveInfo.live_id = object.optInt("live_id");

                    liveInfo.groupid = object.optString("groupid");
                    liveInfo.httpPullUrl = object.optString("httpPullUrl");
                    liveInfo.hlsPullUrl = object.optString("hlsPullUrl");
                    liveInfo.rtmpPullUrl = object.optString("rtmpPullUrl");
                    liveInfo.title = object.optString("title");
                    liveInfo.bg_img = object.optString("bg_img");
                    liveInfo.online_num = object.optInt("online_num");
                    liveInfo.recommend_index = object.optInt("recommend_index");
                    liveInfo.live_nick_name = object.optString("live_nick_name");
                    liveInfo.room_no = object.optString("room_no");
                    liveInfo.cate_id = object.optString("cate_id");
                    liveInfo.head_img = object.optString("head_img");
                    liveInfo.nick_name = object.optString("nick_name");
                    liveInfo.vedio_path = object.optString("vedio_path");
                    // price uses optDouble with an explicit default 0, because optDouble's own
                    // default is NaN. A missing price therefore reads 0.0 instead of NaN.
                    liveInfo.price = object.optDouble("price", 0);
                    liveInfo.order_status = object.optInt("order_status", 0);
                    liveInfo.perform_id = object.optInt("perform_id", 0);

                    livelistInfos.add(liveInfo);

                }

                response.setResultData(livelistInfos);
            }
        }

    }


    /**
     * 直播分类
     *
     * @param jData
     * @param response
     */
    private void handleCateData(JSONObject jData, Response response) {

        if (response.getResultCode() == 0) {

            // Same parse as XYVideoProcessor's handleCateData. sort is read but the list is left
            // in the order the server sent.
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
