/*
 * Turns the JSON bodies of performance, event and seller-income requests into model objects.
 * getInstance lazily makes one shared instance. getProcessRunnable hands each request to the
 * inherited connect, and processRespContent switches on the request's action id to pick one
 * parser. Each parser runs only when the response's result code is 0, reads "data" with org.json
 * opt getters so missing keys fall back to defaults instead of throwing, and stores the built
 * object, list or integer through setResultData. The parsers share no state, and every call builds
 * fresh models.
 */
package com.lorrera.xiyouji.logic;

import cn.raltero.framework.net.AbstractRequestProcessor;
import cn.raltero.framework.net.Request;
import cn.raltero.framework.net.Response;

import com.lorrera.xiyouji.base.BaseProcessor;
import com.lorrera.xiyouji.model.XYEventListInfo;
import com.lorrera.xiyouji.model.XYIncomeGiftInfo;
import com.lorrera.xiyouji.ui.perform.model.XYPerformInfo;
import com.lorrera.xiyouji.ui.perform.model.XYShowDataInfo;
import com.lorrera.xiyouji.ui.perform.model.XYShowTimeInfo;
import com.lorrera.xiyouji.ui.perform.model.XYUserPerformDetail;
import com.lorrera.xiyouji.ui.perform.model.XYUserPerformListInfo;
import com.lorrera.xiyouji.ui.user.model.XYIncomePerformInfo;
import com.lorrera.xiyouji.ui.user.model.XYIncomeVideoInfo;
import com.lorrera.xiyouji.ui.user.model.XYProfitIncomeInfo;
import com.lorrera.xiyouji.ui.user.model.XYSellerTicketProfitInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 演出
 */

public class PerformProcessor extends BaseProcessor {

    /**
     * Shared instance, created on the first getInstance call and never reset in this class. It is
     * typed as the base processor, so callers see only that API.
     */
    private static AbstractRequestProcessor sSingleton;

    /**
     * synchronized, so two threads calling at once cannot both see null and build separate
     * instances. Every later call returns the same object.
     */
    public synchronized static AbstractRequestProcessor getInstance(){
        if(null == sSingleton){
            sSingleton = new PerformProcessor();
        }
        return sSingleton;
    }

    @Override
    protected void getProcessRunnable(Request request) {
        // No work of its own: the request is passed unchanged to the inherited connect.
        connect(request);
    }

    @Override
    protected void processRespContent(Request request, JSONObject resp, Response response) {
        // Ids are matched exactly. An id with no case falls through the switch, so no parser
        // touches the response. A new request type needs both a case here and a parser below.
        switch(request.getActionId()){
            // 新建演出
            case 15002:
                newPerform(resp,response);
                break;
            case 15001:
                dataList(resp,response);
                break;
            case 15007:
                proformTime(resp,response);
                break;
            case 15013:
                sellerTicketProfitList(resp,response);
                break;
            case 15014:
                sellerProfitPerformTicketList(resp,response);
                break;
            case 15015:
                sellerProfitVideoTicketList(resp,response);
                break;
            case 15017:
                profitGiftList(resp,response);
                break;
            case 15004:
                newEvent(resp,response);
                break;
            case 15005:
                handleUserPerformDetail(resp,response);
                break;
            case 15010:
                performEventList(resp,response);
                break;
            case 15003:
                handleUserPerfromList(resp,response);
                break;
            case 15008:
                performList(resp,response);
                break;
            case 15018:
                performDelete(resp,response);
                break;
            case 15009:
                performUpdata(resp,response);
                break;
            case 15023:
                performDetail(resp,response);
                break;
            case 15011:
                sellerTicketProfitStatic(resp,response);
                break;
        }
    }

    /**
     * Builds an XYUserPerformDetail from the review-style keys of the "data" object. Strings get
     * an explicit "" default, ints 0 and review_price 0.0. If "data" is missing or not an object,
     * no result is set even when the result code is 0.
     */
    private void handleUserPerformDetail(JSONObject resp, Response response) {
        if(response.getResultCode() == 0){
            JSONObject dataObj = resp.optJSONObject("data");
            if(dataObj != null){
                XYUserPerformDetail model = new XYUserPerformDetail();
                model.title = dataObj.optString("title","");
                model.describe = dataObj.optString("describe","");
                model.nick_name = dataObj.optString("nick_name","");
                model.head_img = dataObj.optString("head_img","");
                model.review_title = dataObj.optString("review_title","");
                model.review_actor = dataObj.optString("review_actor","");
                model.review_describe = dataObj.optString("review_describe","");
                model.review_reason = dataObj.optString("review_reason","");
                model.review_stage = dataObj.optInt("review_stage",0);
                model.review_start_time = dataObj.optString("review_start_time","");
                model.review_duration_time_text = dataObj.optString("review_duration_time_text","");
                model.review_duration_time = dataObj.optInt("review_duration_time",0);
                model.review_price = dataObj.optDouble("review_price",0.0);
                model.user_id = dataObj.optInt("user_id",0);
                model.count = dataObj.optInt("count",0);
                model.is_on_sale = dataObj.optInt("is_on_sale",0);
                model.mark = dataObj.optInt("mark",0);
                model.mark_text = dataObj.optString("mark_text","");
                model.pay_count = dataObj.optInt("pay_count",0);
                model.perform_id = dataObj.optInt("perform_id",0);
                // The list is created before the array is checked, so callers get an empty list
                // rather than null when review_img is absent or [].
                model.review_img = new ArrayList<>();
                JSONArray imgArray = dataObj.optJSONArray("review_img");
                if(imgArray != null && imgArray.length() > 0){
                    for(int i=0;i<imgArray.length();i++){
                        // optString(i) returns the element's text form, so a numeric element 5
                        // becomes "5".
                        model.review_img.add(imgArray.optString(i));
                    }
                }

                // Created even when share_info is absent; its fields then keep the ShareInfo's
                // initial values instead of the defaults below.
                model.share_info = new XYUserPerformDetail.ShareInfo();
                JSONObject shareObj = dataObj.optJSONObject("share_info");
                if(shareObj != null){
                    model.share_info.image = shareObj.optString("image","");
                    model.share_info.link = shareObj.optString("link","");
                    model.share_info.title = shareObj.optString("title","");
                    model.share_info.detail = shareObj.optString("detail","");
                    model.share_info.share_type = shareObj.optInt("share_type",0);
                    model.share_info.share_target_id = shareObj.optInt("share_target_id",0);
                }

                response.setResultData(model);
            }
        }
    }

    /**
     * An absent or empty "data" array still yields a result: an empty list is set. Callers can
     * therefore tell an empty answer from a failed one, because on failure nothing is set. Here
     * review_img is a single string per item, not a list.
     */
    private void handleUserPerfromList(JSONObject resp, Response response) {
        if(response.getResultCode() == 0) {
            JSONArray perfromArray = resp.optJSONArray("data");
            List<XYUserPerformListInfo> list = new ArrayList<>();
            if(perfromArray != null && perfromArray.length() > 0){
                for(int i=0;i<perfromArray.length();i++){
                    XYUserPerformListInfo info = new XYUserPerformListInfo();
                    JSONObject obj = perfromArray.optJSONObject(i);
                    // optInt without a default gives 0 for a missing key. optString without a
                    // default gives "".
                    info.perform_id = obj.optInt("perform_id");
                    info.review_img = obj.optString("review_img");
                    info.review_title = obj.optString("review_title");
                    info.review_describe = obj.optString("review_describe");
                    info.review_stage_text = obj.optString("review_stage_text");
                    info.review_start_time = obj.optString("review_start_time");
                    info.review_duration_time = obj.optInt("review_duration_time",0);
                    info.review_duration_time_text = obj.optString("review_duration_time_text");
                    info.review_price = obj.optDouble("review_price",0.0);
                    info.sales_count = obj.optInt("sales_count",0);
                    info.review_stage = obj.optInt("review_stage",0);
                    info.review_stage_text = obj.optString("review_stage_text","");
                    info.appoint_count = obj.optInt("appoint_count",0);
                    info.color = obj.optString("color");

                    list.add(info);
                }
            }
            response.setResultData(list);
        }
    }

    /**
     * Returns the integer in "data". optInt parses numeric strings and gives 0 when the key is
     * missing or not numeric, so {"data":"42"} yields 42 and {} yields 0.
     */
    private void newPerform(JSONObject res ,Response response){
        if(response.getResultCode() == 0){
            response.setResultData(res.optInt("data"));
        }
    }

    /**
     * Same integer extraction as newPerform: {"data":7} yields 7, and a missing key yields 0.
     */
    private void newEvent(JSONObject res ,Response response){
        if(response.getResultCode() == 0){
            response.setResultData(res.optInt("data"));
        }
    }

    /**
     * Maps each element to day, week and date strings. The result is set only inside the non-empty
     * branch, so for [] or a missing array the response carries no result data. performList
     * behaves differently and sets an empty list.
     */
    private void dataList(JSONObject res ,Response response){
        if(response.getResultCode() == 0){
            JSONArray dataArray = res.optJSONArray("data");
            List<XYShowDataInfo> list = new ArrayList<>();
            if(dataArray != null && dataArray.length() >0){
                for(int i=0;i<dataArray.length();i++){
                    JSONObject obj = dataArray.optJSONObject(i);
                    XYShowDataInfo info = new XYShowDataInfo();

                    info.day = obj.optString("day");
                    info.week = obj.optString("week");
                    info.date = obj.optString("date");

                    list.add(info);
                }
                response.setResultData(list);
            }
        }
    }

    /**
     * Reads "key" as an int and copies "val" into the time field, so the JSON name and the model
     * field differ. As in dataList, an empty or missing array leaves the result unset.
     */
    private void proformTime(JSONObject res ,Response response){
        if(response.getResultCode() == 0){
            List<XYShowTimeInfo> list = new ArrayList<>();
            JSONArray dataArray = res.optJSONArray("data");
            if(dataArray !=null && dataArray.length()>0){
                for(int i=0;i<dataArray.length();i++){
                    JSONObject obj = dataArray.optJSONObject(i);
                    XYShowTimeInfo info = new XYShowTimeInfo();

                    info.key = obj.optInt("key");
                    info.time = obj.optString("val");

                    list.add(info);
                }
                response.setResultData(list);
            }
        }
    }

    /**
     * Fills the same XYUserPerformDetail type as handleUserPerformDetail, but from the non-review
     * keys: title, actor, start_time, price, img and so on. Fields that only the other parser
     * reads keep the model's initial values. Nothing is set when "data" is not an object.
     */
    private void performDetail(JSONObject res ,Response response){
        if(response.getResultCode() == 0){
            JSONObject dataObj = res.optJSONObject("data");
            if(dataObj !=null){
                XYUserPerformDetail model = new XYUserPerformDetail();

                model.user_id = dataObj.optInt("user_id");
                model.perform_id = dataObj.optInt("perform_id");
                model.live_id = dataObj.optInt("live_id");
                model.appoint_count = dataObj.optInt("appoint_count");
                model.sales_count = dataObj.optInt("sales_count");
                model.order_status = dataObj.optInt("order_status",0);
                model.title = dataObj.optString("title");
                model.nick_name = dataObj.optString("nick_name");
                model.head_img = dataObj.optString("head_img");
                model.actor = dataObj.optString("actor");
                model.describe = dataObj.optString("describe");
                model.duration_time = dataObj.optInt("duration_time");
                model.duration_time_text = dataObj.optString("duration_time_text");
                model.start_time = dataObj.optString("start_time");
                model.price = dataObj.optDouble("price",0.0);
                // A missing play_status becomes 3, not 0, so code that checks play_status sees 3
                // for an absent key.
                model.play_status = dataObj.optInt("play_status",3);
                model.play_status_text = dataObj.optString("play_status_text","");

                // Always created, so img is never null. With "img":["a","b"] it holds two entries,
                // and with no "img" key it stays empty.
                model.img = new ArrayList<>();
                JSONArray resImg = dataObj.optJSONArray("img");
                if(resImg !=null && resImg.length() >0){
                    for(int i=0;i<resImg.length();i++){
                        model.img.add(resImg.optString(i));
                    }
                }

                // Same share_info handling as in handleUserPerformDetail: the object always
                // exists, and its fields are filled only when the key is present.
                model.share_info = new XYUserPerformDetail.ShareInfo();
                JSONObject shareObj = dataObj.optJSONObject("share_info");
                if (shareObj != null) {
                    model.share_info.image = shareObj.optString("image", "");
                    model.share_info.link = shareObj.optString("link", "");
                    model.share_info.title = shareObj.optString("title", "");
                    model.share_info.detail = shareObj.optString("detail", "");
                    model.share_info.share_type = shareObj.optInt("share_type", 0);
                    model.share_info.share_target_id = shareObj.optInt("share_target_id", 0);
                }

                response.setResultData(model);
            }
        }
    }

    /**
     * Builds one XYPerformInfo per element. Here img is a single string, and start_hour_time takes
     * the place of start_time. An empty list is set when "data" is absent or empty.
     */
    private void performList(JSONObject res ,Response response){
        if(response.getResultCode() == 0){
            List<XYPerformInfo> list = new ArrayList<>();
            JSONArray dataArray = res.optJSONArray("data");
            if(dataArray !=null && dataArray.length()>0){
                for(int i=0;i<dataArray.length();i++){
                    JSONObject obj = dataArray.optJSONObject(i);
                    XYPerformInfo info = new XYPerformInfo();

                    info.user_id = obj.optInt("user_id");
                    info.perform_id = obj.optInt("perform_id");
                    info.appoint_count = obj.optInt("appoint_count");
                    info.sales_count = obj.optInt("sales_count");
                    info.order_status = obj.optInt("order_status",0);
                    info.title = obj.optString("title");
                    info.nick_name = obj.optString("nick_name");
                    info.head_img = obj.optString("head_img");
                    info.img = obj.optString("img");
                    info.actor = obj.optString("actor");
                    info.describe = obj.optString("describe");
                    info.duration_time = obj.optInt("duration_time");
                    info.duration_time_text = obj.optString("duration_time_text");
                    info.start_hour_time = obj.optString("start_hour_time");
                    info.price = obj.optDouble("price",0.0);

                    // Each item gets its own share bean before reading, so share_info is never
                    // null. Its strings use optString without a default and become "" when
                    // missing.
                    info.share_info = new XYPerformInfo.ShareInfoBean();
                    JSONObject shareObj = obj.optJSONObject("share_info");
                    if (shareObj != null) {
                        info.share_info.image = shareObj.optString("image");
                        info.share_info.link = shareObj.optString("link");
                        info.share_info.title = shareObj.optString("title");
                        info.share_info.detail = shareObj.optString("detail");
                        info.share_info.share_type = shareObj.optInt("share_type", 0);
                        info.share_info.share_target_id = shareObj.optInt("share_target_id", 0);
                    }

                    list.add(info);
                }
            }
            // Set outside the if, so the list is always delivered on success, possibly empty.
            response.setResultData(list);
        }
    }

    /**
     * Wraps only is_on_sale in a fresh XYUserPerformDetail. It defaults to 1 when the key is
     * absent, unlike handleUserPerformDetail, which defaults it to 0. All other fields keep their
     * initial values.
     */
    private void performEditOnSale(JSONObject res, Response response) {
        if(response.getResultCode() == 0){
            JSONObject dataObj = res.optJSONObject("data");

            XYUserPerformDetail userPerformDetail = new XYUserPerformDetail();
            userPerformDetail.is_on_sale = dataObj.optInt("is_on_sale",1);

            response.setResultData(userPerformDetail);
        }
    }

    /**
     * Integer from "data" as in newPerform, with 0 when absent or non-numeric.
     */
    private void performDelete(JSONObject res ,Response response){
        if(response.getResultCode() == 0) {
            response.setResultData(res.optInt("data"));
        }
    }

    /**
     * Integer from "data" as in newPerform, with 0 when absent or non-numeric.
     */
    private void performUpdata(JSONObject res ,Response response){
        if(response.getResultCode() == 0) {
            response.setResultData(res.optInt("data"));
        }
    }

    /**
     * Reads each event's counters as ints and its times as strings. price is kept as a string
     * here, while the other parsers read price with optDouble. The result is set only when the
     * array is non-empty.
     */
    private void performEventList(JSONObject res ,Response response){
        if(response.getResultCode() == 0){
            JSONArray dataArray = res.optJSONArray("data");
            List<XYEventListInfo> list = new ArrayList<>();
            if(dataArray !=null && dataArray.length() > 0){
                for(int i=0;i<dataArray.length();i++){
                    XYEventListInfo info = new XYEventListInfo();
                    JSONObject obj = dataArray.optJSONObject(i);
                    // Missing numeric keys such as status or period become 0. A missing
                    // status_text becomes "".
                    info.status = obj.optInt("status");
                    info.count = obj.optInt("count");
                    info.period = obj.optInt("period");
                    info.payment_count = obj.optInt("payment_count");
                    info.event_id = obj.optInt("event_id");
                    info.price = obj.optString("price");
                    info.start_time = obj.optString("start_time");
                    info.end_time = obj.optString("end_time");
                    info.status_text = obj.optString("status_text");

                    list.add(info);
                }
                response.setResultData(list);
            }
        }
    }

    /**
     * Reads a single summary object. The three amounts default to 0.0 and are copied as sent, so
     * total_amount is not recomputed here from vedio_amount plus perform_amount. Nothing is set
     * when "data" is not an object.
     */
    private void sellerTicketProfitStatic(JSONObject res ,Response response){
        if(response.getResultCode() == 0){
            JSONObject dataObj = res.optJSONObject("data");
            if(dataObj!=null){
                XYProfitIncomeInfo infoModel = new XYProfitIncomeInfo();

                infoModel.vedio_amount = dataObj.optDouble("vedio_amount",0.0);
                infoModel.perform_amount = dataObj.optDouble("perform_amount",0.0);
                infoModel.total_amount = dataObj.optDouble("total_amount",0.0);
                infoModel.user_id = dataObj.optInt("user_id");
                infoModel.nick_name = dataObj.optString("nick_name");

                response.setResultData(infoModel);
            }
        }
    }

    /**
     * Builds one XYSellerTicketProfitInfo per element. An empty list is set for a missing or empty
     * array.
     */
    private void sellerTicketProfitList(JSONObject res ,Response response){
        if(response.getResultCode() == 0){
            JSONArray array = res.optJSONArray("data");
            List<XYSellerTicketProfitInfo> list = new ArrayList<>();
            if(array !=null && array.length() >0){
                for(int i=0;i<array.length();i++){
                    XYSellerTicketProfitInfo info = new XYSellerTicketProfitInfo();
                    JSONObject obj = array.optJSONObject(i);
                    info.title = obj.optString("title");
                    info.img = obj.optString("img");
                    info.start_time = obj.optString("start_time");
                    info.sales_count = obj.optInt("sales_count");
                    info.price = obj.optDouble("price",0.0);
                    // sales_amount is taken as sent, not derived from price times sales_count. For
                    // example, price 30.0 with sales_count 2 and sales_amount 50.0 keeps 50.0.
                    info.sales_amount = obj.optDouble("sales_amount",0.0);
                    // target_id has an explicit 0 default, which is the same value optInt would
                    // give without one.
                    info.target_id = obj.optInt("target_id",0);

                    list.add(info);
                }
            }
            response.setResultData(list);
        }
    }

    /**
     * Copies nick_name, total_fee and the separate hour_time and day_time strings for each
     * element. An empty list is set when "data" is absent or empty.
     */
    private void sellerProfitPerformTicketList(JSONObject res ,Response response){
        if(response.getResultCode() == 0){
            JSONArray array = res.optJSONArray("data");
            List<XYIncomePerformInfo> list = new ArrayList<>();
            if(array != null && array.length() >0){
                for(int i=0;i<array.length();i++){
                    XYIncomePerformInfo info = new XYIncomePerformInfo();
                    JSONObject obj = array.optJSONObject(i);
                    info.nick_name = obj.optString("nick_name");
                    // A missing or non-numeric total_fee becomes 0.0 rather than NaN, because the
                    // default is given.
                    info.total_fee = obj.optDouble("total_fee",0.0);
                    info.hour_time = obj.optString("hour_time");
                    info.day_time = obj.optString("day_time");

                    // Every item starts with isShowDay false, and nothing in this class sets it
                    // true.
                    info.isShowDay = false;
                    list.add(info);
                }
            }
            response.setResultData(list);
        }
    }

    /**
     * Reads the same keys, in the same way, as sellerProfitPerformTicketList, but builds
     * XYIncomeVideoInfo items. A key change that affects both response formats means editing both
     * methods.
     */
    private void sellerProfitVideoTicketList(JSONObject res ,Response response){
        if(response.getResultCode() == 0){
            JSONArray array = res.optJSONArray("data");
            List<XYIncomeVideoInfo> list = new ArrayList<>();
            if(array != null && array.length() >0){
                for(int i=0;i<array.length();i++){
                    XYIncomeVideoInfo info = new XYIncomeVideoInfo();
                    JSONObject obj = array.optJSONObject(i);
                    info.nick_name = obj.optString("nick_name");
                    info.total_fee = obj.optDouble("total_fee",0.0);
                    info.hour_time = obj.optString("hour_time");
                    info.day_time = obj.optString("day_time");

                    // isShowDay starts false for every item and is not changed in this class.
                    info.isShowDay = false;
                    list.add(info);
                }
            }
            response.setResultData(list);
        }
    }

    /**
     * Reads user_name, gift_name, create_time, gift_img and day_date as strings, each becoming ""
     * when missing. An empty list is set when "data" is absent or empty.
     */
    private void profitGiftList(JSONObject res ,Response response){
        if(response.getResultCode() == 0){
            JSONArray array = res.optJSONArray("data");
            List<XYIncomeGiftInfo> list = new ArrayList<>();
            if(array !=null && array.length() >0){
                for(int i=0;i<array.length();i++){
                    XYIncomeGiftInfo info = new XYIncomeGiftInfo();
                    JSONObject obj = array.optJSONObject(i);
                    info.user_name = obj.optString("user_name");
                    info.gift_name = obj.optString("gift_name");
                    info.create_time = obj.optString("create_time");
                    info.gift_img = obj.optString("gift_img");
                    info.day_date = obj.optString("day_date");

                    // isShowMonth starts false for every item and is not changed in this class.
                    info.isShowMonth = false;
                    list.add(info);
                }
            }
            response.setResultData(list);
        }
    }

    /**
     * Integer from "data" as in newPerform, with 0 when the key is absent.
     */
    private void performRefund(JSONObject res ,Response response){
        if(response.getResultCode() == 0){
            response.setResultData(res.optInt("data"));
        }
    }

    /**
     * Integer from "data" as in newPerform, with 0 when the key is absent.
     */
    private void performCannal(JSONObject res ,Response response){
        if(response.getResultCode() == 0){
            response.setResultData(res.optInt("data"));
        }
    }

    /**
     * Integer from "data" as in newPerform, with 0 when the key is absent.
     */
    private void performDelEvent(JSONObject res ,Response response){
        if(response.getResultCode() == 0){
            response.setResultData(res.optInt("data"));
        }
    }

}
