/*
 * Turns the JSON replies to user, payment, category and content-list requests into model objects
 * and attaches them to the Response. One shared instance comes from getInstance.
 * processRespContent switches on the request's action id and passes the parsed JSON, the Response
 * and sometimes the Request to one private handler. Each handler acts only when the response's
 * result code is 0, reads the payload under the "data" key with the org.json opt getters, and
 * usually passes the result to setResultData. Some handlers also write what they parsed to
 * UserInfoPreferences, and the login handler additionally writes the token to Hawk and to the
 * static Http.token field.
 */
package com.lorrera.xiyouji.logic;

import cn.raltero.framework.http.Http;
import cn.raltero.framework.net.AbstractRequestProcessor;
import cn.raltero.framework.net.Request;
import cn.raltero.framework.net.Response;

import com.orhanobut.hawk.Hawk;
import com.lorrera.xiyouji.base.BaseProcessor;
import com.lorrera.xiyouji.db.UserInfoPreferences;
import com.lorrera.xiyouji.model.LiveRoomMessageInfo;
import com.lorrera.xiyouji.model.PayMentInfo;
import com.lorrera.xiyouji.model.PayResponseInfo;
import com.lorrera.xiyouji.model.XYAttentionInfo;
import com.lorrera.xiyouji.model.XYChargeListInfo;
import com.lorrera.xiyouji.model.XYCommonQInfo;
import com.lorrera.xiyouji.model.XYDynamicInfo;
import com.lorrera.xiyouji.model.XYGetRecordInfo;
import com.lorrera.xiyouji.model.XYMechanismListInfo;
import com.lorrera.xiyouji.model.XYMessageInfo;
import com.lorrera.xiyouji.model.XYMultipleItem;
import com.lorrera.xiyouji.model.XYMyIdeaInfo;
import com.lorrera.xiyouji.ui.user.model.ApplyTypeInfo;
import com.lorrera.xiyouji.ui.user.model.BankInfo;
import com.lorrera.xiyouji.ui.user.model.UserInfo;
import com.lorrera.xiyouji.ui.user.model.XYChargeLogInfo;
import com.lorrera.xiyouji.ui.user.model.XYPersonAttentionInfo;
import com.lorrera.xiyouji.ui.user.model.XYPersonInfo;
import com.lorrera.xiyouji.ui.user.model.XYTicketInfo;
import com.lorrera.xiyouji.ui.user.model.XYVideoInfo;
import com.lorrera.xiyouji.ui.video.model.VideoCateInfo;
import com.lorrera.xiyouji.ui.video.model.XYVideoListInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 用处：解析用户相关请求的响应数据
 */
public class XYUserProcessor extends BaseProcessor {
    /**
     * Lazily created shared instance, held and returned as the base type AbstractRequestProcessor.
     * It is written only inside the synchronized getInstance, so there is no other path that can
     * replace it.
     */
    private static AbstractRequestProcessor sSingleton = null;

    /**
     * Synchronized on the class, so two threads calling at the same moment cannot each build an
     * instance. The first call creates the processor and every later call returns that same
     * object.
     */
    public static synchronized AbstractRequestProcessor getInstance() {
        if(sSingleton == null) {
            sSingleton = new XYUserProcessor();
        }
        return sSingleton;
    }

    /**
     * Does no per-request preparation of its own. It hands the request straight to the inherited
     * connect method.
     */
    @Override
    protected void getProcessRunnable(Request request) {
        connect(request);
    }

    /**
     * Routing table from action id to handler. Several ids share a handler: 2030, 13017 and 13018
     * parse a login-style user record; 13005 and 13015 the self profile; 13012, 13035 and 13040 a
     * payment order; 13024 and 13025 a category list; 13029 and 13030 a follow list. An id that is
     * not listed reaches default, and this method then leaves the response as it came in. A new
     * endpoint therefore needs its own case here before any parsing happens.
     */
    @Override
    protected void processRespContent(Request request, JSONObject data, Response response) {
        int actionId = request.getActionId();
        switch (actionId) {
            // The login handler stores the parsed user but never calls setResultData. For 2030,
            // 13017 and 13018 the visible effect of this class is therefore the persisted user and
            // token, not a result object on the response.
            case 2030:
                handleLoginData(request,data, response);
                break;
            case 13001:
                //我的个人数据
                handlePersonData(data,response);
                break;
            case 13002:
                //我的动态
                handlePersonDynamic(data,response);
                break;
            case 13003:
                //我的视频
                handlePersonVideo(data,response);
                break;
            case 13004:
                //关注列表
                handlePersonAttention(data,response);
                break;
            case 13005:
                handleMySelfInfo(data, response);
                break;
            case 13006:
                //  获取提现列表
                handleGetRecord(data, response);
                break;
            case 13007:
                //  意见列表
                handleMyIdea(data, response);
                break;
            case 13008:
                //  添加意见
                handleAddIdea(data, response);
                break;
            case 13009:
                //  常见问题列表
                handleCommonQ(data, response);
                break;
            case 13010:
                //  消息列表
                handleMessageList(data, response);
                break;
            case 13011:
                //  充值列表
                handleChargeList(data, response);
                break;
            case 13012:
                //  购买处理
                handleBuy(data,response,request);
                break;
            case 13013:
                handleMechanmList(data, response);
                break;
            case 13014:
                //  分类资讯头条
                handleHeadLineList(data, response);
                break;
            case 13015:
                handleMySelfInfo(data, response);
                break;
            case 13016:
                //关注
                handleAttention(data, response);
                break;
            case 13017:
                handleLoginData(request,data, response);
                break;
            case 13018:
                handleLoginData(request,data, response);
                break;
            case 13022:
                handleCateList(data, response,request);
                break;
            case 13023:
                handleCateList1(data, response,request);
                break;
            case 13024:
                //  类型列表
                handleCateData(data, response);
                break;
            case 13025:
                //  类型列表
                handleCateData(data, response);
                break;
            case 13027:
                //  关于我们
                handleAboutUs(data, response);
                break;
            case 13028:
                //  直播相关信息
                handleLiveRoomMessage(data, response);
                break;
            // 13029 has no body and no break, so it falls through to 13030. Both ids parse the
            // same follow-list shape into XYPersonAttentionInfo items.
            case 13029:
            case 13030:
                handlePersonAttenList(data, response);
                break;
            case 13031:
                //  我要提现
                handleApplyWithDraw(data, response);
                break;
            case 13032:
                //  我的收入
                handleGetBalance(data, response);
                break;
            case 13033:
                //  获取分享信息
                handleFriendShareInfo(data, response);
                break;
            case 13034:
                //  获取用户认证信息
                handleUserAuthInfo(data, response);
                break;
            case 13035:
                //  购买处理
                handleBuy(data,response,request);
                break;
            case 13037:
                //  获取我的订单列表
                handleUserOrderList(data, response);
                break;
            case 13038:
                //  取消我的订单
                handleUserOrderCancel(data, response,request);
                break;
            case 13039:
                //  申请退款订单
                handleUserOrderRefund(data, response,request);
                break;
            case 13040:
                //  购买处理
                handleBuy(data,response,request);
                break;
            case 13041:
                //  充值统计
                handleUserChargeStaticList(data, response);
                break;
            case 13042:
                //  会员充值日志
                handleUserChargeLogList(data, response);
                break;
            case 13043:
                //  获取银行列表
                handleBackList(data, response);
                break;
            case 13044:
                //  申请类型列表
                handleApplyType(data, response);
                break;
            default:
                break;
        }
    }

    /**
     * Builds a PayResponseInfo whose content depends on pay_type, which is 0 when the key is
     * absent. With 11, only the alipay_info string is copied. With 21, a PayMentInfo is filled
     * from the nested wechat_info object. Any other value, including 0, gives an object with only
     * pay_type set.
     */
    private void handleBuy(JSONObject data, Response response, Request request) {
        if (response.getResultCode() == 0) {
            JSONObject jsonData=data.optJSONObject("data");
            PayResponseInfo responseInfo=new PayResponseInfo();
            responseInfo.pay_type=jsonData.optInt("pay_type",0);
            if(responseInfo.pay_type==11){
                responseInfo.aliPayResult=jsonData.optString("alipay_info");
            }else if(responseInfo.pay_type==21){
                JSONObject mchInfo=jsonData.optJSONObject("wechat_info");
                PayMentInfo mentInfo=new PayMentInfo();
                // The PayMentInfo is linked into responseInfo before its fields are filled.
                // Because the same reference is then populated, the order of linking and filling
                // makes no difference to the result.
                responseInfo.payMentInfo=mentInfo;
                // JSON keys and field names do not line up one to one. return_code goes to
                // result_code, partnerid to mch_id, noncestr to nonce_str, prepayid to prepay_id,
                // package to trade_type, and timestamp to timeStamp. Renaming either side means
                // keeping this mapping in step.
                mentInfo.result_code=mchInfo.optString("return_code");
                mentInfo.return_msg=mchInfo.optString("return_msg");
                mentInfo.appid=mchInfo.optString("appid");
                mentInfo.mch_id=mchInfo.optString("partnerid");
                mentInfo.nonce_str=mchInfo.optString("noncestr");
                mentInfo.sign=mchInfo.optString("sign");
                mentInfo.prepay_id=mchInfo.optString("prepayid");
                mentInfo.trade_type=mchInfo.optString("package");
                mentInfo.timeStamp=mchInfo.optString("timestamp");
            }

            // Runs for every pay_type once the result code is 0, so the caller always receives a
            // PayResponseInfo and must branch on its pay_type itself.
            response.setResultData(responseInfo);
        }
    }

    /**
     * Maps each element of the data array to an XYTicketInfo. The list is allocated before the
     * emptiness test, but setResultData is called only inside that test. A null or empty array
     * therefore leaves no result at all rather than an empty list.
     */
    private void handleUserOrderList(JSONObject data, Response response) {
        if (response.getResultCode() == 0) {
            JSONArray jsonArray = data.optJSONArray("data");
            List<XYTicketInfo> _data = new ArrayList<>();
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject orderData = jsonArray.optJSONObject(i);
                    XYTicketInfo orderInfo = new XYTicketInfo();
                    orderInfo.perform_id = orderData.optInt("perform_id", 0);
                    orderInfo.pay_time  = orderData.optString("pay_time");
                    orderInfo.title  = orderData.optString("title");
                    orderInfo.img  = orderData.optString("img");
                    orderInfo.start_time  = orderData.optString("start_time", "");
                    orderInfo.end_time  = orderData.optString("end_time");
                    orderInfo.price  = orderData.optString("price");
                    orderInfo.create_time  = orderData.optString("create_time");
                    orderInfo.status  = orderData.optInt("status");
                    orderInfo.event_id   = orderData.optInt("event_id");
                    orderInfo.sys_order_id   = orderData.optInt("sys_order_id");
                    orderInfo.audience   = orderData.optInt("audience");
                    orderInfo.order_type = orderData.optInt("order_type");

                    // 0.0f is a float literal that widens to the double 0.0. It is the value
                    // optDouble returns when balance_fee is absent or cannot be read as a number.
                    // For example, 12.5 stays 12.5, while a missing key gives 0.0. total_fee below
                    // follows the same rule.
                    double balance = 0.0f;
                    orderInfo.balance_fee = orderData.optDouble("balance_fee", balance);

                    double total = 0.0f;
                    orderInfo.total_fee = orderData.optDouble("total_fee", total);
                    _data.add(orderInfo);
                }

                response.setResultData(_data);
            }
        }
    }

    /**
     * Builds a fresh UserInfo that holds only recharge_count (0 when absent) and recharge_amount
     * (0.0 when absent). It returns that object and also hands it to setUserData2, so every other
     * UserInfo field in it keeps its default value.
     */
    private void handleUserChargeStaticList(JSONObject data, Response response) {
        if (response.getResultCode() == 0) {
            JSONObject jsonData=data.optJSONObject("data");
            if(jsonData!=null){
                UserInfo userInfo = new UserInfo();
                userInfo.recharge_count =jsonData.optInt("recharge_count");

                double amount = 0.0f;
                userInfo.recharge_amount =jsonData.optDouble("recharge_amount", amount);
                response.setResultData(userInfo);
                UserInfoPreferences.getInstance().setUserData2(userInfo);
            }
        }
    }

    /**
     * Each entry keeps both the numeric order_status and the display text order_status_text from
     * the server, plus an amount with a 0.0 fallback. As with the other lists, an empty array sets
     * no result.
     */
    private void handleUserChargeLogList(JSONObject data, Response response) {
        if (response.getResultCode() == 0) {

            JSONArray jsonArray=data.optJSONArray("data");
            if(jsonArray!=null&&jsonArray.length()>0){
                List<XYChargeLogInfo> _data=new ArrayList<>();
                for (int i=0;i<jsonArray.length();i++) {
                    XYChargeLogInfo logInfo=new XYChargeLogInfo();
                    JSONObject logData =jsonArray.optJSONObject(i);
                    logInfo.create_time = logData.optString("create_time");
                    logInfo.order_status = logData.optInt("order_status");

                    double amount = 0.0f;
                    logInfo.amount = logData.optDouble("amount", amount);
                    logInfo.order_status_text = logData.optString("order_status_text");
                    _data.add(logInfo);
                }

                response.setResultData(_data);
            }
        }
    }

    /**
     * The result data here is a boxed Double rather than a model object, so consumers must cast it
     * to Double. A missing balance gives 0.0, while a missing data object leaves no result.
     */
    private void handleGetBalance(JSONObject data, Response response) {
        if (response.getResultCode() == 0) {
            JSONObject jsonData=data.optJSONObject("data");
            if(jsonData!=null){
                double balance = 0.0f;
                response.setResultData(jsonData.optDouble("balance", balance));
            }
        }
    }

    /**
     * Produces a List<ApplyTypeInfo> of id/name pairs in server order. The id is 0 and the name is
     * empty when a key is absent.
     */
    private void handleApplyType(JSONObject data, Response response) {
        if (response.getResultCode() == 0) {

            JSONArray jsonArray=data.optJSONArray("data");
            if(jsonArray!=null&&jsonArray.length()>0){
                List<ApplyTypeInfo> _data=new ArrayList<>();
                for (int i=0;i<jsonArray.length();i++){
                    ApplyTypeInfo typeInfo=new ApplyTypeInfo();
                    JSONObject typeData =jsonArray.optJSONObject(i);
                    typeInfo.id =typeData.optInt("id");
                    typeInfo.name =typeData.optString("name");
                    _data.add(typeInfo);
                }
                response.setResultData(_data);
            }
        }
    }

    /**
     * Produces a List<BankInfo> of bank_id/bank_name pairs in the order the server sends them. A
     * null or empty array sets nothing.
     */
    private void handleBackList(JSONObject data, Response response) {
        if (response.getResultCode() == 0) {

            JSONArray jsonArray=data.optJSONArray("data");
            if(jsonArray!=null&&jsonArray.length()>0){

                List<BankInfo> _data=new ArrayList<>();
                for (int i=0;i<jsonArray.length();i++){
                    BankInfo bankInfo=new BankInfo();
                    JSONObject bankData =jsonArray.optJSONObject(i);
                    bankInfo.bank_id =bankData.optInt("bank_id");
                    bankInfo.bank_name =bankData.optString("bank_name");
                    _data.add(bankInfo);
                }
                response.setResultData(_data);
            }
        }
    }

    /**
     * Updates the stored user rather than building a new one. It reads the current UserInfo from
     * UserInfoPreferences, overwrites withdraw_amount, returns that same object and writes it back
     * with setUserData2. optDouble called without a fallback yields NaN when withdraw_amount is
     * missing, so in that case NaN is both returned and stored.
     */
    private void handleApplyWithDraw(JSONObject data, Response response) {
        if (response.getResultCode() == 0) {
            JSONObject jsonData=data.optJSONObject("data");
            if(jsonData!=null){
                UserInfo _dada=UserInfoPreferences.getInstance().getUserInfo();
                _dada.withdraw_amount =jsonData.optDouble("withdraw_amount");
                response.setResultData(_dada);
                UserInfoPreferences.getInstance().setUserData2(_dada);
            }
        }
    }

    /**
     * Shared by ids 13029 and 13030. Each item carries the followed user's id, nickname,
     * description and avatar, plus the attention_id of the follow relation itself.
     */
    private void handlePersonAttenList(JSONObject data, Response response) {
        if (response.getResultCode() == 0) {

            JSONArray jsonArray=data.optJSONArray("data");
            if(jsonArray!=null&&jsonArray.length()>0){

                List<XYPersonAttentionInfo> _data=new ArrayList<>();
                for (int i=0;i<jsonArray.length();i++){
                    XYPersonAttentionInfo info=new XYPersonAttentionInfo();
                    JSONObject attenData =jsonArray.optJSONObject(i);
                    info.user_id =attenData.optInt("user_id");
                    info.nick_name =attenData.optString("nick_name");
                    info.user_des =attenData.optString("user_des");
                    info.head_img =attenData.optString("head_img");
                    info.attention_id =attenData.optInt("attention_id");
                    _data.add(info);
                }
                response.setResultData(_data);
            }
        }
    }

    /**
     * Reads one flat object into a LiveRoomMessageInfo. The seven string fields become empty and
     * the six int fields become 0 when their keys are absent. Keys are used exactly as the server
     * spells them, for example vedio_name and vedio_path.
     */
    private void handleLiveRoomMessage(JSONObject data, Response response) {
        if (response.getResultCode() == 0) {
            JSONObject jsonData=data.optJSONObject("data");
            if(jsonData!=null){
                LiveRoomMessageInfo data1 = new LiveRoomMessageInfo();
                data1.head_img = jsonData.optString("head_img");
                data1.live_nick_name = jsonData.optString("live_nick_name");
                data1.describe = jsonData.optString("describe");
                data1.vedio_name = jsonData.optString("vedio_name");
                data1.title = jsonData.optString("title");
                data1.bg_img = jsonData.optString("bg_img");
                data1.vedio_path = jsonData.optString("vedio_path");
                data1.care_count = jsonData.optInt("care_count");
                data1.fans_count = jsonData.optInt("fans_count");
                data1.sex = jsonData.optInt("sex");
                data1.xyh = jsonData.optInt("xyh");
                data1.online_num = jsonData.optInt("online_num");
                data1.live_star = jsonData.optInt("live_star");
                response.setResultData(data1);
            }
        }
    }

    /**
     * The data key is read as a string. org.json's optString returns an empty string rather than
     * null for a missing key, and it turns a non-string value into its text form. On success the
     * result is therefore always a String, possibly empty.
     */
    private void handleAboutUs(JSONObject data, Response response) {
        if (response.getResultCode() == 0) {
            String htmlStr=data.optString("data");
            if(htmlStr!=null){
                response.setResultData(htmlStr);
            }
        }
    }

    /**
     * Shared by ids 13024 and 13025. It builds VideoCateInfo items holding cate_id, cate_name and
     * sort in the order received; the list is not re-sorted by sort here.
     */
    private void handleCateData(JSONObject data, Response response) {
        if (response.getResultCode() == 0) {

            JSONArray jsonArray=data.optJSONArray("data");
            if(jsonArray!=null&&jsonArray.length()>0){

                List<VideoCateInfo> _data=new ArrayList<>();
                for (int i=0;i<jsonArray.length();i++){
                    VideoCateInfo info=new VideoCateInfo();
                    JSONObject cateList =jsonArray.optJSONObject(i);
                    info.cate_id =cateList.optInt("cate_id");
                    info.cate_name =cateList.optString("cate_name");
                    info.sort =cateList.optInt("sort");
                    _data.add(info);
                }
                response.setResultData(_data);
            }
        }
    }

    /**
     * Chooses the item model from the request parameters, not from the reply. The Request's data
     * map is read back and its target_type is compared with the string "11". With "11" the result
     * is a List<XYMultipleItem> of news entries. With any other value, a missing key or a null
     * value, it is a List<XYVideoListInfo>, because the literal-first equals returns false for
     * null. The map value must be stored as a String, since it is cast before the comparison.
     */
    private void handleCateList1(JSONObject data, Response response,Request request) {
        if (response.getResultCode() == 0) {
            HashMap<String,Object> _data1= (HashMap<String, Object>) request.getData();
            JSONArray jsonArray=data.optJSONArray("data");
            if(("11").equals((String) _data1.get("target_type"))){
                if(jsonArray!=null&&jsonArray.length()>0){
                    List<XYMultipleItem> _data=new ArrayList<>();
                    for (int i=0;i<jsonArray.length();i++){
                        XYMultipleItem info=new XYMultipleItem();
                        JSONObject cateList =jsonArray.optJSONObject(i);
                        info.user_id =cateList.optInt("user_id");
                        info.nick_name =cateList.optString("nick_name");
                        info.head_img =cateList.optString("head_img");
                        info.title =cateList.optString("title");
                        info.interval_time =cateList.optString("interval_time","");
                        info.play_time =cateList.optString("play_time", "");
                        info.news_id =cateList.optInt("news_id");
                        info.comment_count =cateList.optInt("comment_count");
                        info.news_type =cateList.optInt("news_type");
                        // images is always a new list, even when the element has no images array.
                        // Callers get an empty list in that case, and each array entry is added as
                        // a string in order.
                        info.images = new ArrayList<>();
                        JSONArray imageAry=cateList.optJSONArray("images");
                        if(imageAry!=null&&imageAry.length()>0){
                            for (int ii=0;ii<imageAry.length();ii++){
                                String img =imageAry.optString(ii);
                                info.images.add(img);
                            }
                        }
                        _data.add(info);
                    }
                    response.setResultData(_data);
                }
            }else{
                // Video branch for any target_type other than "11". Unlike the news branch, it
                // reads vid, play_count, backplay_img and the vedio_* fields, and leaves
                // interval_time with the plain optString default.
                if(jsonArray!=null&&jsonArray.length()>0){

                    List<XYVideoListInfo> _data=new ArrayList<>();
                    for (int i=0;i<jsonArray.length();i++){
                        XYVideoListInfo info=new XYVideoListInfo();
                        JSONObject cateList =jsonArray.optJSONObject(i);
                        info.vid =cateList.optInt("vid");
                        info.user_id =cateList.optInt("user_id");
                        info.attention_id =cateList.optInt("attention_id");
                        info.comment_count =cateList.optInt("comment_count");
                        info.play_count =cateList.optInt("play_count");
                        info.backplay_img =cateList.optString("backplay_img");
                        info.vedio_path =cateList.optString("vedio_path");
                        info.vedio_name =cateList.optString("vedio_name");
                        info.nick_name =cateList.optString("nick_name");
                        info.head_img =cateList.optString("head_img");
                        info.interval_time =cateList.optString("interval_time");
                        info.play_time =cateList.optString("play_time", "");
                        _data.add(info);
                    }
                    response.setResultData(_data);
                }
            }
        }
    }

    /**
     * Same split as handleCateList1, but keyed on browse_type equal to "1" instead of target_type.
     * Both item kinds also carry browse_id. A missing or null browse_type selects the video list,
     * and the value must be a String because of the cast.
     */
    private void handleCateList(JSONObject data, Response response,Request request) {
        if (response.getResultCode() == 0) {
            HashMap<String,Object> _data1= (HashMap<String, Object>) request.getData();
            JSONArray jsonArray=data.optJSONArray("data");
            if(("1").equals((String) _data1.get("browse_type"))){
                if(jsonArray!=null&&jsonArray.length()>0){
                    List<XYMultipleItem> _data=new ArrayList<>();
                    for (int i=0;i<jsonArray.length();i++){
                        XYMultipleItem info=new XYMultipleItem();
                        JSONObject cateList =jsonArray.optJSONObject(i);
                        info.browse_id =cateList.optInt("browse_id");
                        info.user_id =cateList.optInt("user_id");
                        info.nick_name =cateList.optString("nick_name");
                        info.head_img =cateList.optString("head_img");
                        info.title =cateList.optString("title");
                        info.interval_time =cateList.optString("interval_time");
                        info.play_time =cateList.optString("play_time");
                        info.news_id =cateList.optInt("news_id");
                        info.comment_count =cateList.optInt("comment_count");
                        info.news_type =cateList.optInt("news_type");
                        info.images = new ArrayList<>();
                        JSONArray imageAry=cateList.optJSONArray("images");
                        if(imageAry!=null&&imageAry.length()>0){
                            for (int ii=0;ii<imageAry.length();ii++){
                                String img =imageAry.optString(ii);
                                info.images.add(img);
                            }
                        }
                        _data.add(info);
                    }
                    response.setResultData(_data);
                }
            }else{
                if(jsonArray!=null&&jsonArray.length()>0){

                    List<XYVideoListInfo> _data=new ArrayList<>();
                    for (int i=0;i<jsonArray.length();i++){
                        XYVideoListInfo info=new XYVideoListInfo();
                        JSONObject cateList =jsonArray.optJSONObject(i);
                        info.vid =cateList.optInt("vid");
                        info.browse_id =cateList.optInt("browse_id");
                        info.user_id =cateList.optInt("user_id");
                        info.attention_id =cateList.optInt("attention_id");
                        info.comment_count =cateList.optInt("comment_count");
                        info.play_count =cateList.optInt("play_count");
                        info.backplay_img =cateList.optString("backplay_img");
                        info.vedio_path =cateList.optString("vedio_path");
                        info.vedio_name =cateList.optString("vedio_name");
                        info.nick_name =cateList.optString("nick_name");
                        info.head_img =cateList.optString("head_img");
                        info.interval_time =cateList.optString("interval_time");
                        info.play_time =cateList.optString("play_time");
                        _data.add(info);
                    }
                    response.setResultData(_data);
                }
            }
        }
    }
    /**
     * Persists instead of returning a result. It builds a UserInfo from the login payload and
     * stores it with setUserData. It then saves the token under the Hawk key TOKEN and the whole
     * object under user_info, and finally assigns the static Http.token. pwd is set to an empty
     * string before anything is stored.
     */
    private void handleLoginData(Request request,JSONObject data, Response response) {
        if (response.getResultCode() == 0) {
            JSONObject logData=data.optJSONObject("data");
            if(logData!=null){
                UserInfo _data=new UserInfo();
                _data.userId = logData.optString("user_id");
                _data.name = logData.optString("nick_name");
                _data.ico = logData.optString("head_img");
                _data.tel = logData.optString("mobile");
                _data.pwd = "";
                _data.sex = logData.optString("sex");
                _data.birthday = logData.optString("birthday");
                _data.token=logData.optString("token");
                _data.fansCount=logData.optInt("fans_count");
                _data.careCount=logData.optInt("care_count");
                _data.isAnchor=logData.optInt("is_anchor");
                _data.points=logData.optInt("points");
                // optDouble without a fallback returns NaN when balance is absent, unlike the 0.0
                // fallbacks used in the order and charge handlers.
                _data.balance=logData.optDouble("balance");
                _data.im_user=logData.optString("im_user");
                _data.im_sign=logData.optString("im_sign");
                UserInfoPreferences.getInstance().setUserData(_data);
                // All three stores receive the same token string, which is empty when the payload
                // has no token key. Hawk, used here as a key-value store, keeps the full UserInfo
                // under user_info alongside the preferences copy.
                Hawk.put("TOKEN",_data.token);
                Hawk.put("user_info",_data);
                Http.token = _data.token;
            }
        }
    }

    /**
     * The result data is a boxed Integer holding attention_id, 0 when the key is absent. Consumers
     * must cast it to Integer, and no result is set when data is missing.
     */
    private void handleAttention(JSONObject data, Response response) {
        if (response.getResultCode() == 0) {
            JSONObject jsonData=data.optJSONObject("data");
            if(jsonData!=null){
                int attentionID=jsonData.optInt("attention_id");
                response.setResultData(attentionID);
            }
        }
    }

    /**
     * Headline items add browse_count and is_owner to the usual news fields. is_owner falls back
     * to 0 explicitly, and images always becomes a list, empty when absent.
     */
    private void handleHeadLineList(JSONObject data, Response response) {
        if (response.getResultCode() == 0) {

            JSONArray jsonArray=data.optJSONArray("data");
            if(jsonArray!=null&&jsonArray.length()>0){

                List<XYMultipleItem> _data=new ArrayList<>();
                for (int i=0;i<jsonArray.length();i++){
                    XYMultipleItem info=new XYMultipleItem();
                    JSONObject headList =jsonArray.optJSONObject(i);
                    info.user_id =headList.optInt("user_id");
                    info.browse_count =headList.optInt("browse_count");
                    info.nick_name =headList.optString("nick_name");
                    info.head_img =headList.optString("head_img");
                    info.play_time =headList.optString("play_time");
                    info.title =headList.optString("title");
                    info.interval_time =headList.optString("interval_time");
                    info.news_id =headList.optInt("news_id");
                    info.comment_count =headList.optInt("comment_count");
                    info.news_type =headList.optInt("news_type");
                    info.is_owner = headList.optInt("is_owner", 0);
                    info.images = new ArrayList<>();
                    JSONArray imageAry=headList.optJSONArray("images");
                    if(imageAry!=null&&imageAry.length()>0){
                        for (int ii=0;ii<imageAry.length();ii++){
                            String img =imageAry.optString(ii);
                            info.images.add(img);
                        }
                    }
                    _data.add(info);
                }
                response.setResultData(_data);
            }
        }
    }
    /**
     * Each XYMechanismListInfo combines profile fields (nick_name, head_img, user_des, fans_count,
     * user_id) with troupe_name and a backplay_img cover image, all in server order.
     */
    private void handleMechanmList(JSONObject data, Response response) {
        if (response.getResultCode() == 0) {

            JSONArray jsonArray=data.optJSONArray("data");
            if(jsonArray!=null&&jsonArray.length()>0){

                List<XYMechanismListInfo> _data=new ArrayList<>();
                for (int i=0;i<jsonArray.length();i++){
                    XYMechanismListInfo info=new XYMechanismListInfo();
                    JSONObject mechanmList =jsonArray.optJSONObject(i);
                    info.nick_name =mechanmList.optString("nick_name");
                    info.backplay_img =mechanmList.optString("backplay_img");
                    info.head_img =mechanmList.optString("head_img");
                    info.troupe_name =mechanmList.optString("troupe_name");
                    info.user_des =mechanmList.optString("user_des");
                    info.fans_count =mechanmList.optInt("fans_count");
                    info.user_id =mechanmList.optInt("user_id");
                    _data.add(info);
                }
                response.setResultData(_data);
            }
        }
    }
    /**
     * price is kept as a string exactly as sent, while sort and recharge_id become ints. Items
     * stay in array order regardless of sort.
     */
    private void handleChargeList(JSONObject data, Response response) {
        if (response.getResultCode() == 0) {

            JSONArray jsonArray=data.optJSONArray("data");
            if(jsonArray!=null&&jsonArray.length()>0){

                List<XYChargeListInfo> _data=new ArrayList<>();
                for (int i=0;i<jsonArray.length();i++){
                    XYChargeListInfo info=new XYChargeListInfo();
                    JSONObject chargeList =jsonArray.optJSONObject(i);
                    info.price =chargeList.optString("price");
                    info.create_time =chargeList.optString("create_time");
                    info.title =chargeList.optString("title");
                    info.des =chargeList.optString("des");
                    info.sort =chargeList.optInt("sort");
                    info.recharge_id =chargeList.optInt("recharge_id");
                    _data.add(info);
                }
                response.setResultData(_data);
            }
        }
    }
    /**
     * Messages keep their numeric type and status codes unchanged, with send_time as a raw string.
     * A null or empty array leaves no result data.
     */
    private void handleMessageList(JSONObject data, Response response) {
        if (response.getResultCode() == 0) {

            JSONArray jsonArray=data.optJSONArray("data");
            if(jsonArray!=null&&jsonArray.length()>0){

                List<XYMessageInfo> _data=new ArrayList<>();
                for (int i=0;i<jsonArray.length();i++){
                    XYMessageInfo info=new XYMessageInfo();
                    JSONObject messageList =jsonArray.optJSONObject(i);
                    info.send_time =messageList.optString("send_time");
                    info.message_id =messageList.optInt("message_id");
                    info.message =messageList.optString("message");
                    info.type =messageList.optInt("type");
                    info.status =messageList.optInt("status");
                    _data.add(info);
                }
                response.setResultData(_data);
            }
        }
    }
    /**
     * Each XYCommonQInfo pairs an ask with its answer, together with its id and create_time, in
     * the order the server lists them.
     */
    private void handleCommonQ(JSONObject data, Response response) {
        if (response.getResultCode() == 0) {

            JSONArray jsonArray=data.optJSONArray("data");
            if(jsonArray!=null&&jsonArray.length()>0){

                List<XYCommonQInfo> _data=new ArrayList<>();
                for (int i=0;i<jsonArray.length();i++){
                    XYCommonQInfo info=new XYCommonQInfo();
                    JSONObject commonQ =jsonArray.optJSONObject(i);
                    info.ask =commonQ.optString("ask");
                    info.answer =commonQ.optString("answer");
                    info.create_time =commonQ.optString("create_time");
                    info.id =commonQ.optInt("id");
                    _data.add(info);
                }
                response.setResultData(_data);
            }
        }
    }
    /**
     * Unlike handleMyIdea, the data here is a single object describing the feedback just added. It
     * is returned as one XYMyIdeaInfo with the same five fields a list entry would carry.
     */
    private void handleAddIdea(JSONObject data, Response response) {
        if (response.getResultCode() == 0) {
            JSONObject logData=data.optJSONObject("data");
            if(logData!=null){
                XYMyIdeaInfo _data=new XYMyIdeaInfo();
                _data.feedback_des = logData.optString("feedback_des");
                _data.nick_name = logData.optString("nick_name");
                _data.head_img = logData.optString("head_img");
                _data.create_time = logData.optString("create_time");
                _data.feedback_type = logData.optInt("feedback_type");
                response.setResultData(_data);
            }
        }
    }
    /**
     * Builds the feedback list with one XYMyIdeaInfo per element. feedback_type is an int that is
     * 0 when absent.
     */
    private void handleMyIdea(JSONObject data, Response response) {
        if (response.getResultCode() == 0) {

            JSONArray jsonArray=data.optJSONArray("data");
            if(jsonArray!=null&&jsonArray.length()>0){
                List<XYMyIdeaInfo> _data=new ArrayList<>();
                for (int i=0;i<jsonArray.length();i++){
                    XYMyIdeaInfo info=new XYMyIdeaInfo();
                    JSONObject ideaData =jsonArray.optJSONObject(i);
                    info.feedback_des =ideaData.optString("feedback_des");
                    info.nick_name =ideaData.optString("nick_name");
                    info.head_img =ideaData.optString("head_img");
                    info.create_time =ideaData.optString("create_time");
                    info.feedback_type =ideaData.optInt("feedback_type");
                    _data.add(info);
                }
                response.setResultData(_data);
            }
        }
    }
    /**
     * Withdrawal records keep create_time, hour_time and month as raw strings. amount and
     * amount_payment share the same 0.0 fallback, and status is kept both as a number and as
     * status_text.
     */
    private void handleGetRecord(JSONObject data, Response response) {
        if (response.getResultCode() == 0) {

            JSONArray jsonArray=data.optJSONArray("data");
            if(jsonArray!=null&&jsonArray.length()>0){

                List<XYGetRecordInfo> _data=new ArrayList<>();
                for (int i=0;i<jsonArray.length();i++){
                    XYGetRecordInfo info=new XYGetRecordInfo();
                    JSONObject recordData =jsonArray.optJSONObject(i);
                    info.create_time =recordData.optString("create_time");
                    info.hour_time =recordData.optString("hour_time");
                    info.month =recordData.optString("month");

                    double amount = 0.0f;
                    info.amount =recordData.optDouble("amount", amount);
                    info.amount_payment =recordData.optDouble("amount_payment", amount);
                    info.reason =recordData.optString("reason");
                    info.status_text =recordData.optString("status_text");
                    info.status =recordData.optInt("status");
                    _data.add(info);
                }
                response.setResultData(_data);
            }
        }
    }
    /**
     * Shared by ids 13005 and 13015. It builds a new UserInfo from the profile payload, returns it
     * and passes it to setUserData2. Several keys differ from field names: vedio_count feeds
     * videoCount, province_name feeds provinve_name, nick_name feeds name, head_img feeds ico,
     * fans_count feeds fansCount and care_count feeds careCount.
     */
    private void handleMySelfInfo(JSONObject data, Response response) {
        if (response.getResultCode() == 0) {
            JSONObject myselfData=data.optJSONObject("data");
            if(myselfData!=null){
                UserInfo userInfo=new UserInfo();
                userInfo.user_type=myselfData.optInt("user_type");
                userInfo.province=myselfData.optInt("province");
                userInfo.city=myselfData.optInt("city");
                userInfo.district=myselfData.optInt("district");
                userInfo.birthday=myselfData.optString("birthday");
                userInfo.sex=myselfData.optString("sex");
                userInfo.fansCount=myselfData.optInt("fans_count");
                userInfo.careCount=myselfData.optInt("care_count");
                userInfo.dynamicCount=myselfData.optInt("dynamic_count");
                userInfo.videoCount=myselfData.optInt("vedio_count");
                userInfo.real_stage=myselfData.optInt("real_stage",0);
                userInfo.xxm_review_stage=myselfData.optInt("xxm_review_stage",0);
                // withdraw_amount, profit_total and balance_frozen are read without a fallback, so
                // each becomes NaN when its key is absent. gifts_amount and withdraw_count, by
                // contrast, are kept as strings.
                userInfo.withdraw_amount=myselfData.optDouble("withdraw_amount");

                userInfo.user_des=myselfData.optString("user_des");
                userInfo.provinve_name=myselfData.optString("province_name");
                userInfo.city_name=myselfData.optString("city_name");
                userInfo.district_name=myselfData.optString("district_name");
                userInfo.name=myselfData.optString("nick_name");
                userInfo.ico=myselfData.optString("head_img");
                userInfo.gifts_amount = myselfData.optString("gifts_amount");

                userInfo.profit_total = myselfData.optDouble("profit_total");
                userInfo.balance_frozen = myselfData.optDouble("balance_frozen");
                userInfo.withdraw_count = myselfData.optString("withdraw_count");
                // follow is always set to a new list, so it is never null even when the follow
                // array is missing. Each element contributes only a nick_name and head_img.
                userInfo.follow =new ArrayList<>();
                JSONArray followData=myselfData.optJSONArray("follow");
                if(followData !=null&&followData.length()>0){
                    for (int i = 0; i < followData.length(); i++) {
                        JSONObject followObj = followData.optJSONObject(i);
                        UserInfo.FollowBean bean = new UserInfo.FollowBean();
                        bean.nick_name=followObj.optString("nick_name");
                        bean.head_img=followObj.optString("head_img");
                        userInfo.follow.add(bean);
                    }
                }

                response.setResultData(userInfo);
                UserInfoPreferences.getInstance().setUserData2(userInfo);
            }
        }
    }


    /**
     * Maps the follow list to XYAttentionInfo items, each with the user's article_count and
     * vedio_count. The counts are 0 when missing.
     */
    private void handlePersonAttention(JSONObject data, Response response) {
        if (response.getResultCode() == 0) {

            JSONArray jsonArray=data.optJSONArray("data");
            if(jsonArray!=null&&jsonArray.length()>0){

                List<XYAttentionInfo> _data=new ArrayList<>();
                for (int i=0;i<jsonArray.length();i++){
                    XYAttentionInfo info=new XYAttentionInfo();
                    JSONObject dynaData =jsonArray.optJSONObject(i);
                    info.nick_name =dynaData.optString("nick_name");
                    info.head_img =dynaData.optString("head_img");
                    info.user_des =dynaData.optString("user_des");
                    info.article_count =dynaData.optInt("article_count");
                    info.vedio_count =dynaData.optInt("vedio_count");
                    info.user_id =dynaData.optInt("user_id");
                    _data.add(info);
                }
                response.setResultData(_data);
            }
        }
    }

    /**
     * Each XYVideoInfo takes vid, vedio_name, backplay_img, play_time, nick_name and play_count.
     * play_time is kept as a raw string.
     */
    private void handlePersonVideo(JSONObject data, Response response) {
        if (response.getResultCode() == 0) {

            JSONArray jsonArray=data.optJSONArray("data");
            if(jsonArray!=null&&jsonArray.length()>0){

                List<XYVideoInfo> _data=new ArrayList<>();
                for (int i=0;i<jsonArray.length();i++){
                    XYVideoInfo info=new XYVideoInfo();
                    JSONObject dynaData =jsonArray.optJSONObject(i);
                    info.vid =dynaData.optInt("vid");
                    info.vedio_name =dynaData.optString("vedio_name");
                    info.backplay_img =dynaData.optString("backplay_img");
                    info.play_time =dynaData.optString("play_time");
                    info.nick_name =dynaData.optString("nick_name");
                    info.play_count =dynaData.optInt("play_count");
                    _data.add(info);
                }
                response.setResultData(_data);
            }
        }
    }

    /**
     * dynamic_type and news_type become ints, while the_type is read as a string. the_id together
     * with the_type points at the item a dynamic refers to, as the server sends it.
     */
    private void handlePersonDynamic(JSONObject data, Response response) {
        if (response.getResultCode() == 0) {

            JSONArray jsonArray=data.optJSONArray("data");
            if(jsonArray!=null&&jsonArray.length()>0){
                List<XYDynamicInfo> _data=new ArrayList<>();
                for (int i=0;i<jsonArray.length();i++){
                    XYDynamicInfo info=new XYDynamicInfo();
                    JSONObject dynaData =jsonArray.optJSONObject(i);
                    info.nick_name =dynaData.optString("nick_name");
                    info.dynamic_title =dynaData.optString("dynamic_title");
                    info.create_time =dynaData.optString("create_time");
                    info.dynamic_type_text =dynaData.optString("dynamic_type_text");
                    info.dynamic_img =dynaData.optString("dynamic_img");
                    info.head_img =dynaData.optString("head_img");
                    info.dynamic_type =dynaData.optInt("dynamic_type");
                    info.the_id =dynaData.optInt("the_id");
                    info.like_count =dynaData.optInt("like_count");
                    info.dynamic_id =dynaData.optInt("dynamic_id");
                    info.comment_count =dynaData.optInt("comment_count");
                    info.news_type =dynaData.optInt("news_type");
                    info.the_type =dynaData.optString("the_type");
                    _data.add(info);
                }
                response.setResultData(_data);
            }
        }
    }

    /**
     * Returns an XYPersonInfo that is not persisted, unlike the self profile handled by
     * handleMySelfInfo. attention_sign and the two review stages all default to 0 when absent.
     */
    private void handlePersonData(JSONObject data, Response response) {
        if (response.getResultCode() == 0) {
            JSONObject personData=data.optJSONObject("data");

            if(personData!=null){
                XYPersonInfo personInfo=new XYPersonInfo();
                personInfo.user_type=personData.optInt("user_type");
                personInfo.user_id=personData.optInt("user_id");
                personInfo.fans_count=personData.optInt("fans_count");
                personInfo.attention_sign=personData.optInt("attention_sign");
                personInfo.care_count=personData.optInt("care_count");
                personInfo.user_des=personData.optString("user_des");
                personInfo.nick_name=personData.optString("nick_name");
                personInfo.head_img=personData.optString("head_img");

                personInfo.real_stage=personData.optInt("real_stage");
                personInfo.xxm_review_stage=personData.optInt("xxm_review_stage");
                response.setResultData(personInfo);

            }

        }

    }

    /**
     * friend_share_url comes from the top level, while the image, link, title and detail come from
     * the nested friend_share_info. When that nested object is missing, only the URL is set. For
     * example, {"friend_share_url":"u"} gives a UserInfo with just the URL. The object is then
     * both returned and saved with setFriendShareData.
     */
    private void handleFriendShareInfo(JSONObject data, Response response) {
        if (response.getResultCode() == 0) {
            JSONObject personData=data.optJSONObject("data");
            if(personData!=null){
                UserInfo userInfo=new UserInfo();
                userInfo.friend_share_url = personData.optString("friend_share_url");
                JSONObject jsonShare=personData.optJSONObject("friend_share_info");
                if(jsonShare!=null){
                    userInfo.friend_share_image = jsonShare.optString("image");
                    userInfo.friend_share_link = jsonShare.optString("link");
                    userInfo.friend_share_tittle = jsonShare.optString("title");
                    userInfo.friend_share_detail = jsonShare.optString("detail");
                }
                response.setResultData(userInfo);
                UserInfoPreferences.getInstance().setFriendShareData(userInfo);
            }
        }
    }

    /**
     * Builds a UserInfo carrying only real_stage and xxm_review_stage, each 0 when absent. It
     * returns that object and saves it with setUserAuthData.
     */
    private void handleUserAuthInfo(JSONObject data, Response response) {
        if (response.getResultCode() == 0) {
            JSONObject personData=data.optJSONObject("data");
            if(personData!=null){
                UserInfo userInfo=new UserInfo();

                userInfo.real_stage = personData.optInt("real_stage", 0);
                userInfo.xxm_review_stage = personData.optInt("xxm_review_stage", 0);
                response.setResultData(userInfo);
                UserInfoPreferences.getInstance().setUserAuthData(userInfo);
            }
        }
    }

    private void handleUserOrderCancel(JSONObject data, Response response, Request request) {
    }

    private void handleUserOrderRefund(JSONObject data, Response response, Request request) {
    }
}
