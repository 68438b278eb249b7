/*
 * Handles user actions: login, profile, recharge, sharing, playback, live room info, profit,
 * withdrawal, message and bank lists, plus local storage of chat messages. getProcessRunnable
 * answers actions 2028 and 2029 from the local message database through fireResult with result
 * code 0, and passes every other action to the inherited connect. processRespContent maps each
 * known action id to a parser. On result code 0 the parser turns the reply's "data" member into
 * model objects. The login and profile parsers also write the user into UserInfoPreferences.
 */
package com.lorrera.xiyouji.logic;

import cn.raltero.framework.net.AbstractRequestProcessor;
import cn.raltero.framework.net.Request;
import cn.raltero.framework.net.Response;

import com.raltero.view.alert.IdStringInfo;
import com.lorrera.xiyouji.base.BaseProcessor;
import com.lorrera.xiyouji.common.FusionConfig;
import com.lorrera.xiyouji.db.ImDbAdapter;
import com.lorrera.xiyouji.db.UserInfoPreferences;
import com.lorrera.xiyouji.model.LiveRoomMessageInfo;
import com.lorrera.xiyouji.model.MessageInfo;
import com.lorrera.xiyouji.model.PayMentInfo;
import com.lorrera.xiyouji.model.PlayBackHisInfo;
import com.lorrera.xiyouji.model.PlayBackInfo;
import com.lorrera.xiyouji.model.ProfitDetail;
import com.lorrera.xiyouji.model.ProfitItemInfo;
import com.lorrera.xiyouji.model.WithDrawInfo;
import com.lorrera.xiyouji.ui.live.model.ImMessageInfo;
import com.lorrera.xiyouji.ui.user.model.UserInfo;
import com.lorrera.xiyouji.utils.model.ShareInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 用户相关处理类
 */
public class UserProcessor extends BaseProcessor {

    /**
     * Holds the one shared instance; it is created on the first getInstance call and is never
     * cleared in this class.
     */
    private static AbstractRequestProcessor sSingleton;

    /**
     * Synchronized so concurrent first calls cannot create two instances; callers only see the
     * framework base type.
     */
    public static synchronized AbstractRequestProcessor getInstance() {
        if (sSingleton == null) {
            sSingleton = new UserProcessor();
        }
        return sSingleton;
    }

    @Override
    protected void getProcessRunnable(Request request) {

        // Actions 2028 and 2029 are served from the local message store instead of going through
        // connect.
        switch (request.getActionId()) {
            case 2028:
                imRecordQuery(request);

                break;
            case 2029:
                imRecordInsert(request);
                break;
            default:
                connect(request);
                break;
        }
    }

    /**
     * The request data must be the room id as a String; the list from query is taken before delete
     * is called for the same id, so these two calls must stay in this order.
     */
    private void imRecordQuery(Request request) {
        Response response = new Response();
        // The result code is 0 even when no room id is given; in that case the response carries no
        // result data.
        response.setResultCode(0);
        if (request.getData() != null) {
            String room_id = (String) request.getData();
            List<ImMessageInfo> list = ImDbAdapter.getInstance().query(room_id);
            ImDbAdapter.getInstance().delete(room_id);
            response.setResultData(list);
        }
        // The result is delivered directly with fireResult rather than through connect.
        fireResult(request, response);
    }

    private void imRecordInsert(Request request) {
        Response response = new Response();
        response.setResultCode(0);
        if (request.getData() != null) {
            // The request data must be a List of ImMessageInfo; a null or empty list inserts
            // nothing but still reports result code 0.
            List<ImMessageInfo> list = (List<ImMessageInfo>) request.getData();
            if (list != null && list.size() > 0)
                ImDbAdapter.getInstance().batchInsert(list);
        }
        // No result data is attached; the caller only learns that the call completed.
        fireResult(request, response);
    }

    @Override
    protected void processRespContent(Request request, JSONObject jsonObject, Response response) {
        // The cases are not in numeric order, and ids without a case leave the response untouched.
        switch (request.getActionId()) {
            case 2001:
                handleLoginData(request, jsonObject, response);
                break;
            case 2006:
                handleUserInfo(jsonObject, response);
                break;
            case 2016:
                handleChargeMoney(jsonObject, response,request);
                break;
            case 2026:
                handleShareInfo(jsonObject, response);
                break;
            case 2022:
                handlePlayBackHisList(jsonObject, response);
                break;
            case 2007:
                handlePlayBackList(jsonObject, response);
                break;
            case 2017:
                handleLiveInfo(jsonObject, response);
                break;
            case 2019:
                handleProfitList(jsonObject, response);
                break;
            case 2014:
                handleProfitInfo(jsonObject, response);
                break;
            case 2020:
                handleWithDrawList(jsonObject, response);
                break;
            case 2012:
                handleNewsList(jsonObject, response);
                break;
            case 2013:
                handleNewsDetail(jsonObject, response);
                break;
            case 2027:
                handleBankList(jsonObject, response);
                break;
            case 2031:
                handleLoginOut(jsonObject, response);
                break;
        }
    }

    private void handleLoginOut(JSONObject jsonObject, Response response) {
        if (response.getResultCode() == 0) {
            JSONObject array_node = jsonObject.optJSONObject("data");
            if (array_node != null) {
                // The raw data JSONObject is passed on without parsing.
                response.setResultData(array_node);
            }
        }
    }

    private void handleBankList(JSONObject jsonObject, Response response) {
        if (response.getResultCode() == 0) {
            JSONArray array = jsonObject.optJSONArray("data");
            if (array != null && array.length() > 0) {
                // Each bank becomes an IdStringInfo, with bank_id as id and bank_name as name; an
                // absent or empty array sets no result data.
                List<IdStringInfo> infoArray = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject array_node = array.optJSONObject(i);
                    IdStringInfo info = new IdStringInfo();
                    info.id = array_node.optInt("bank_id");
                    info.name = array_node.optString("bank_name");
                    infoArray.add(info);
                }
                response.setResultData(infoArray);
            }
        }
    }

    private void handleShareInfo(JSONObject jsonObject, Response response) {
        if (response.getResultCode() == 0) {
            JSONObject array_node = jsonObject.optJSONObject("data");
            if (array_node != null) {
                ShareInfo info = new ShareInfo();
                info.title = array_node.optString("title");
                // Reply keys differ from the field names here: detail fills content and link fills
                // url.
                info.content = array_node.optString("detail");
                // The image value is passed through FusionConfig.getImageUrl before it is stored.
                info.imageUrl = FusionConfig.getImageUrl(array_node.optString("image"));
                info.url = array_node.optString("link");
                // style is always 14 here, whatever the reply contains.
                info.style = 14;
                // share_type and share_target_id fall back to 0 when they are missing or not
                // numeric.
                info.share_type = array_node.optInt("share_type", 0);
                info.share_target_id = array_node.optInt("share_target_id", 0);
                response.setResultData(info);
            }
        }
    }

    private void handlePlayBackHisList(JSONObject jsonObject, Response response) {
        if (response.getResultCode() == 0) {
            JSONArray array = jsonObject.optJSONArray("data");
            if (array != null && array.length() > 0) {
                List<PlayBackHisInfo> infoArray = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject array_node = array.optJSONObject(i);
                    PlayBackHisInfo info = new PlayBackHisInfo();
                    // Both spellings, vedio_path and video_name, are read as they stand, so they
                    // must match the reply's keys exactly.
                    info.vedio_path = array_node.optString("vedio_path");
                    info.vid = array_node.optString("vid");
                    info.video_name = array_node.optString("video_name");
                    infoArray.add(info);
                }
                response.setResultData(infoArray);
            }
        }
    }

    private void handleWithDrawList(JSONObject jsonObject, Response response) {
        if (response.getResultCode() == 0) {
            JSONArray array = jsonObject.optJSONArray("data");
            if (array != null && array.length() > 0) {
                List<WithDrawInfo> infoArray = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject array_node = array.optJSONObject(i);
                    WithDrawInfo info = new WithDrawInfo();
                    info.type = array_node.optString("type");
                    info.apply_time = array_node.optString("apply_time");
                    // optDouble without a default gives NaN when money is missing or not numeric,
                    // unlike the profit summary, which defaults to 0.
                    info.money = array_node.optDouble("money");
                    infoArray.add(info);
                }
                response.setResultData(infoArray);
            }
        }
    }

    private void handleProfitList(JSONObject jsonObject, Response response) {
        if (response.getResultCode() == 0) {
            JSONArray array = jsonObject.optJSONArray("data");
            if (array != null && array.length() > 0) {
                List<ProfitItemInfo> infoArray = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject array_node = array.optJSONObject(i);
                    ProfitItemInfo info = new ProfitItemInfo();
                    info.create_time = array_node.optString("create_time");
                    info.explain = array_node.optString("explain");
                    // price and ratio_price become NaN when missing, because no default is passed
                    // to optDouble.
                    info.price = array_node.optDouble("price");
                    info.ratio_price = array_node.optDouble("ratio_price");
                    infoArray.add(info);
                }
                response.setResultData(infoArray);
            }
        }
    }

    private void handleProfitInfo(JSONObject jsonObject, Response response) {
        if (response.getResultCode() == 0) {
            JSONObject array_node = jsonObject.optJSONObject("data");
            if (array_node != null) {
                ProfitDetail detail = new ProfitDetail();
                // total_number defaults to 0, and the three amounts are given 0 explicitly, so a
                // missing amount reads as zero rather than NaN.
                detail.total_number = array_node.optInt("total_number");
                detail.total_amount = array_node.optDouble("total_amount", 0);
                detail.total_profit = array_node.optDouble("total_profit", 0);
                detail.balance = array_node.optDouble("balance", 0);
                response.setResultData(detail);
            }
        }
    }

    private void handleNewsDetail(JSONObject jsonObject, Response response) {
        if (response.getResultCode() == 0) {
            JSONObject array_node = jsonObject.optJSONObject("data");
            if (array_node != null) {
                MessageInfo info = new MessageInfo();
                // message_id fills notice_id and content fills desc; send_time is kept whole here,
                // while the list parser cuts it to 10 characters.
                info.notice_id = array_node.optString("message_id");
                info.desc = array_node.optString("content");
                info.send_time = array_node.optString("send_time");
                response.setResultData(info);
            }
        }
    }


    private void handleNewsList(JSONObject jsonObject, Response response) {
        if (response.getResultCode() == 0) {
            JSONArray array = jsonObject.optJSONArray("data");
            if (array != null && array.length() > 0) {
                List<MessageInfo> infoArray = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject array_node = array.optJSONObject(i);
                    MessageInfo info = new MessageInfo();
                    info.notice_id = array_node.optString("message_id");
                    info.desc = array_node.optString("content");
                    info.send_time = array_node.optString("send_time");
                    // optString returns an empty string for a missing key, so the length check
                    // cannot meet null; a 19-character value keeps only its first 10 characters.
                    if (info.send_time.length() > 10) {
                        info.send_time = info.send_time.substring(0, 10);
                    }
                    infoArray.add(info);
                }
                response.setResultData(infoArray);
            }
        }
    }

    private void handleLiveInfo(JSONObject jsonObject, Response response) {
        if (response.getResultCode() == 0) {
            JSONObject array_node = jsonObject.optJSONObject("data");
            if (array_node != null) {
                LiveRoomMessageInfo info = new LiveRoomMessageInfo();
                // These fields copy the keys of the same name; vedio_id and cate_id are numbers
                // and become 0 when missing.
                info.head_img = array_node.optString("head_img");
                info.live_nick_name = array_node.optString("live_nick_name");
                info.describe = array_node.optString("describe");
                info.detail_content = array_node.optString("detail_content");
                info.vedio_name = array_node.optString("vedio_name");
                info.title = array_node.optString("title");
                info.bg_img = array_node.optString("bg_img");
                info.vedio_path = array_node.optString("vedio_path");
                info.cate_name = array_node.optString("cate_name");
                info.vedio_id = array_node.optInt("vedio_id");
                info.cate_id = array_node.optInt("cate_id");
                response.setResultData(info);
            }
        }
    }

    private void handlePlayBackList(JSONObject jsonObject, Response response) {
        if (response.getResultCode() == 0) {
            JSONArray array = jsonObject.optJSONArray("data");
            if (array != null && array.length() > 0) {
                List<PlayBackInfo> infoArray = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject array_node = array.optJSONObject(i);
                    PlayBackInfo info = new PlayBackInfo();
                    info.backplay_img = array_node.optString("backplay_img");
                    info.playback_id = array_node.optInt("playback_id");
                    info.title = array_node.optString("title");
                    info.vedio_path = array_node.optString("vedio_path");
                    // The reply key des fills desc; the other fields use keys of the same name.
                    info.desc = array_node.optString("des");
                    info.vid = array_node.optString("vid");
                    infoArray.add(info);
                }
                response.setResultData(infoArray);
            }
        }
    }

    private void handleChargeMoney(JSONObject jsonObject, Response response,Request request) {
        // Mirrors the shop payment parser: the request's charge_type picks the branch, 2 passes
        // data on as a string, 1 builds a PayMentInfo, and any other value sets no result data.
        if (response.getResultCode() == 0) {
            // The request data must be a HashMap with charge_type as a numeric String; otherwise
            // Integer.valueOf throws a NumberFormatException out of this method.
            HashMap<String, Object> reqParams = (HashMap<String, Object>) (request.getData());
            String chargeType = (String) reqParams.get("charge_type");
            if (2 == Integer.valueOf(chargeType)) {
                response.setResultData(jsonObject.optString("data"));
            } else if (1 == Integer.valueOf(chargeType)) {
                PayMentInfo infoArray = new PayMentInfo();
                JSONObject array_node = jsonObject.optJSONObject("data");
                if (array_node != null) {
                    // return_code lands in result_code and the rest match the field names; the
                    // PayMentInfo is set even when data is absent, then with none of these fields
                    // filled.
                    infoArray.result_code = array_node.optString("return_code");
                    infoArray.return_msg = array_node.optString("return_msg");
                    infoArray.appid = array_node.optString("appid");
                    infoArray.mch_id = array_node.optString("mch_id");
                    infoArray.nonce_str = array_node.optString("nonce_str");
                    infoArray.sign = array_node.optString("sign");
                    infoArray.prepay_id = array_node.optString("prepay_id");
                    infoArray.trade_type = array_node.optString("trade_type");
                }

                response.setResultData(infoArray);
            }
        }
    }

    private void handleUserInfo(JSONObject jsonObject, Response response) {
        if (response.getResultCode() == 0) {
            JSONObject array_node = jsonObject.optJSONObject("data");
            if (array_node != null) {
                UserInfo userInfo = new UserInfo();
                // user_id defaults to "0" when missing, while the login parser leaves it as the
                // empty string that optString returns.
                userInfo.userId = array_node.optString("user_id", "0");
                userInfo.name = array_node.optString("nick_name");
                userInfo.ico = array_node.optString("head_img");
                userInfo.fansCount = array_node.optInt("fans_count");
                userInfo.careCount = array_node.optInt("care_count");
                userInfo.points = array_node.optInt("points");
                userInfo.balance = array_node.optDouble("balance");
                userInfo.createTime = array_node.optString("create_time");
                userInfo.live_id = array_node.optInt("live_id");
                userInfo.about_us_link = array_node.optString("about_us_link");
                // Preferences are written before the result is set: the user through setUserData2,
                // then the activity link, then real_stage through setIsAnchor.
                UserInfoPreferences.getInstance().setUserData2(userInfo);
                String activity_link = array_node.optString("activity_link");
                UserInfoPreferences.getInstance().setActivityLink(activity_link);
                UserInfoPreferences.getInstance().setIsAnchor(array_node.optInt("real_stage"));
                response.setResultData(userInfo);
            }
        }
    }

    /**
     * Parses a login reply and hands the user only to UserInfoPreferences.setUserData; no result
     * data is set on the response.
     */
    private void handleLoginData(Request request, JSONObject jsonObject, Response response) {
        if (response.getResultCode() == 0) {
            JSONObject array_node = jsonObject.optJSONObject("data");
            if (array_node != null) {
                UserInfo userInfo = new UserInfo();
                userInfo.userId = array_node.optString("user_id");
                userInfo.name = array_node.optString("nick_name");
                // The avatar comes from face_img here, whereas the profile parser reads head_img.
                userInfo.ico = array_node.optString("face_img");
                userInfo.tel = array_node.optString("mobile");
                // The password field is always set to an empty string and is never taken from the
                // reply.
                userInfo.pwd = "";
                userInfo.sex = array_node.optString("sex");
                userInfo.birthday = array_node.optString("birthday");
                userInfo.token = array_node.optString("token");
                userInfo.fansCount = array_node.optInt("fans_count");
                userInfo.careCount = array_node.optInt("care_count");
                // is_anchor goes into the model here, while the profile parser passes real_stage
                // to setIsAnchor instead.
                userInfo.isAnchor = array_node.optInt("is_anchor");
                userInfo.points = array_node.optInt("points");
                userInfo.balance = array_node.optDouble("balance");
                UserInfoPreferences.getInstance().setUserData(userInfo);
            }
        }
    }
}
