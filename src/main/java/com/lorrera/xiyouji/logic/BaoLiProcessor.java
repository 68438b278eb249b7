/*
 * Parses the server's JSON replies for action ids 10001 to 10011 into model objects and list
 * objects, and stores them on the Response. One lazily created instance is shared. Each request is
 * handed to the inherited connect, and processRespContent then routes the parsed JSON to one
 * handler by action id. Every handler acts only when the response's result code is 0. Handlers
 * that read "data" also need it to be a usable object or a non-empty array. Fields are read with
 * org.json opt getters, so a missing key becomes 0, false or an empty string rather than an error.
 * When these conditions fail, the handler sets no result data.
 */
package com.lorrera.xiyouji.logic;

import cn.raltero.framework.net.AbstractRequestProcessor;
import cn.raltero.framework.net.Request;
import cn.raltero.framework.net.Response;

import com.lorrera.xiyouji.base.BaseProcessor;
import com.lorrera.xiyouji.model.BaoliAnchorInfo;
import com.lorrera.xiyouji.model.BaoliLiveListInfo;
import com.lorrera.xiyouji.model.OrgnizeDetailInfo;
import com.lorrera.xiyouji.model.SupportCharityInfo;
import com.lorrera.xiyouji.model.SupportOrderListInfo;
import com.lorrera.xiyouji.model.SupportRamkInfo;
import com.lorrera.xiyouji.model.SuppportConutInfo;
import com.lorrera.xiyouji.ui.user.model.UserInfo;
import com.lorrera.xiyouji.utils.model.ShareInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BaoLiProcessor extends BaseProcessor {
    /**
     * Holds the one shared processor. It is static, so every caller of getInstance gets the same
     * object for the life of the process.
     */
    private static AbstractRequestProcessor sSingleton;

    /**
     * Synchronized so that two threads calling at the same time cannot each see null and build two
     * processors; only the first call constructs one.
     */
    public static synchronized AbstractRequestProcessor getInstance() {
        if (sSingleton == null) {
            sSingleton = new BaoLiProcessor();
        }
        return sSingleton;
    }

    @Override
    protected void getProcessRunnable(Request request) {
        // Request work is delegated entirely to the inherited connect; this class adds nothing
        // before or after the call.
        connect(request);
    }

    @Override
    protected void processRespContent(Request request, JSONObject json, Response resp) {
        // The action id picks exactly one handler, and each handler writes into resp. Any id
        // outside 10001 to 10011 matches no case, so nothing is set here.
        switch (request.getActionId()) {
            case 10001:
                handleCateData(json, resp);
                break;
            case 10002:
                handleCateList(json, resp);
                break;
            case 10003:
                handleAnchorInfo(json, resp);
                break;
            case 10004:
                handleAnchorHomeInfo(json, resp);
                break;
            case 10005:
                handleSupportCount(json, resp);
                break;
            case 10006:
                handleOrderList(json, resp);
                break;
            case 10007:
                handleRankList(json, resp);
                break;
            case 10008:
                handleSupportGoods(json, resp);
                break;
            case 10009:
                handleCharityList(json, resp);
                break;
            case 10010:
                handleSupportApply(json, resp);
                break;
            case 10011:
                handleSupportAddress(json, resp);
                break;
        }
    }

    private void handleSupportAddress(JSONObject json, Response resp) {
        // The result code gates the handler: on any nonzero code, resp is left exactly as it was
        // and its result data is not replaced.
        if(resp.getResultCode()==0) {
            JSONObject dat = json.optJSONObject("data");
            if(dat!=null){
                // The result is the bare string under this key, read with its spelling as it
                // stands. A data object without the key yields an empty string.
                resp.setResultData(dat.optString("addree_url"));
            }
        }
    }

    private void handleSupportGoods(JSONObject json, Response resp) {
        if(resp.getResultCode()==0) {
            // Unlike the other handlers, this one reads nothing from "data". It stores the
            // top-level error_no integer, which is 0 when the key is absent.
            resp.setResultData(json.optInt("error_no"));
        }
    }

    private void handleSupportApply(JSONObject json, Response resp) {
        if(resp.getResultCode()==0) {
            // Here "data" is read as an int rather than an object. A missing or non-numeric value
            // gives 0, and that 0 is still stored.
            resp.setResultData(json.optInt("data"));
        }
    }

    private void handleCharityList(JSONObject json, Response resp) {
        if(resp.getResultCode()==0) {
            JSONArray dat = json.optJSONArray("data");
            // A missing or empty array leaves result data unset, so callers get no list at all
            // rather than an empty list.
            if(dat!=null && dat.length()>0) {
                ArrayList<SupportCharityInfo> tmpInfos= new ArrayList<SupportCharityInfo>();
                for(int i=0;i<dat.length();i++){
                    SupportCharityInfo charityInfo=new SupportCharityInfo();
                    JSONObject tmpObj=dat.optJSONObject(i);
                    // Elements that are not JSON objects are skipped, so the list can be shorter
                    // than the array. For example, [obj, 5, obj] yields two entries. The info
                    // object created above the check is simply dropped in that case.
                    if(tmpObj!=null){
                        charityInfo.term_id=tmpObj.optInt("term_id");
                        charityInfo.support_id=tmpObj.optInt("support_id");
                        charityInfo.user_id=tmpObj.optInt("user_id");
                        charityInfo.trem_num=tmpObj.optInt("trem_num");
                        charityInfo.trem_status=tmpObj.optInt("trem_status");

                        charityInfo.support_title=tmpObj.optString("support_title");
                        charityInfo.support_info=tmpObj.optString("support_info");
                        charityInfo.support_pictures=tmpObj.optString("support_pictures");
                        charityInfo.support_start_time=tmpObj.optString("support_start_time");

                        charityInfo.support_stop_time=tmpObj.optString("support_stop_time");
                        charityInfo.create_time=tmpObj.optString("create_time");

                        tmpInfos.add(charityInfo);
                    }
                }
                resp.setResultData(tmpInfos);
            }
        }
    }

    private void handleRankList(JSONObject json, Response resp) {
        if(resp.getResultCode()==0) {
            JSONArray dat = json.optJSONArray("data");
            // Same pattern as the charity list: the ranking is stored only when the array has at
            // least one element. The server's order is kept unchanged.
            if(dat!=null && dat.length()>0) {
                ArrayList<SupportRamkInfo> tmpInfos= new ArrayList<SupportRamkInfo>();
                for(int i=0;i<dat.length();i++){
                    SupportRamkInfo ramkInfo=new SupportRamkInfo();
                    JSONObject tmpObj=dat.optJSONObject(i);
                    if(tmpObj!=null){
                        ramkInfo.live_id=tmpObj.optInt("live_id");
                        ramkInfo.user_id=tmpObj.optInt("user_id");
                        // The count comes from an int key, while support_price below is kept as
                        // the raw string from the JSON.
                        ramkInfo.support_price_count=tmpObj.optInt("support_price_count");
                        ramkInfo.support_price=tmpObj.optString("support_price");
                        ramkInfo.head_img=tmpObj.optString("head_img");
                        ramkInfo.name=tmpObj.optString("name");
                        tmpInfos.add(ramkInfo);
                    }
                }
                resp.setResultData(tmpInfos);
            }
        }
    }

    private void handleOrderList(JSONObject json, Response resp) {
        if(resp.getResultCode()==0) {
            JSONArray dat = json.optJSONArray("data");
            // An order list is built only from non-empty arrays. Each object element becomes one
            // SupportOrderListInfo, in array order.
            if(dat!=null && dat.length()>0) {
                ArrayList<SupportOrderListInfo> tmpInfos= new ArrayList<SupportOrderListInfo>();
                for(int i=0;i<dat.length();i++){
                    SupportOrderListInfo orderInfo=new SupportOrderListInfo();
                    JSONObject tmpObj=dat.optJSONObject(i);
                    if(tmpObj!=null){
                        orderInfo.order_id=tmpObj.optInt("order_id");
                        orderInfo.support_id=tmpObj.optInt("support_id");
                        orderInfo.user_id=tmpObj.optInt("user_id");
                        orderInfo.order_type=tmpObj.optInt("order_type");
                        orderInfo.order_info=tmpObj.optString("order_info");
                        orderInfo.order_price=tmpObj.optString("order_price");
                        orderInfo.tracking_number=tmpObj.optString("tracking_number");
                        orderInfo.create_time=tmpObj.optString("create_time");
                        orderInfo.delete_time=tmpObj.optString("delete_time");
                        orderInfo.head_img=tmpObj.optString("head_img");
                        // order_status is read as an int after the string fields. The read order
                        // does not matter, because each key is independent.
                        orderInfo.order_status=tmpObj.optInt("order_status");
                        tmpInfos.add(orderInfo);
                    }
                }
                resp.setResultData(tmpInfos);
            }
        }
    }

    private void handleSupportCount(JSONObject json, Response resp) {
        if(resp.getResultCode()==0) {
            JSONObject dat = json.optJSONObject("data");
            if(dat!=null){
                // Packs the four counters of the data object into one value. Each counter defaults
                // to 0 when its key is absent.
                SuppportConutInfo suppportConutInfo=new SuppportConutInfo();
                suppportConutInfo.price=dat.optInt("price");
                suppportConutInfo.num=dat.optInt("num");
                suppportConutInfo.help=dat.optInt("help");
                suppportConutInfo.support_status=dat.optInt("support_status");
                resp.setResultData(suppportConutInfo);
            }
        }
    }

    private void handleAnchorHomeInfo(JSONObject json, Response resp) {
        if(resp.getResultCode()==0) {
            JSONObject dat = json.optJSONObject("data");
            if(dat!=null){
                // Builds a single anchor-home record from the data object. Numeric ids and counts
                // are read as ints, and text, URLs and times are read as strings.
                BaoliAnchorInfo anchorInfo=new BaoliAnchorInfo();
                anchorInfo.support_id=dat.optInt("support_id");
                anchorInfo.live_id=dat.optInt("live_id");
                anchorInfo.user_id=dat.optInt("user_id");
                anchorInfo.care_count=dat.optInt("care_count");
                anchorInfo.support_price_count=dat.optInt("support_price_count");
                anchorInfo.support_info=dat.optString("support_info");
                anchorInfo.support_pictures=dat.optString("support_pictures");
                // support_status is read as a string here, whereas handleSupportCount reads the
                // same key as an int. The two models therefore hold it in different types.
                anchorInfo.support_status=dat.optString("support_status");
                anchorInfo.create_time=dat.optString("create_time");
                anchorInfo.delete_time=dat.optString("delete_time");
                anchorInfo.support_address=dat.optString("support_address");
                anchorInfo.support_price=dat.optString("support_price");
                anchorInfo.info_url=dat.optString("info_url");
                anchorInfo.addree_url=dat.optString("addree_url");
                resp.setResultData(anchorInfo);
            }
        }
    }

    private void handleAnchorInfo(JSONObject json, Response resp) {
        if (resp.getResultCode() == 0) {
            JSONObject dat = json.optJSONObject("data");
            if (dat != null) {
                // Reuses the shared UserInfo model and renames keys on the way in: nick_name goes
                // to name, face_img to ico, and fans_count and care_count to the camel-case
                // fields.
                UserInfo user = new UserInfo();
                user.name = dat.optString("nick_name");
                user.ico = dat.optString("face_img");
                user.fansCount = dat.optInt("fans_count");
                user.careCount = dat.optInt("care_count");
                user.online_num = dat.optInt("online_num");
                user.live_star = dat.optInt("live_star");

                user.describe = dat.optString("describe");
                user.sex = dat.optString("sex");
                user.stage = dat.optInt("stage");
                resp.setResultData(user);
            }
        }
    }

    private void handleCateList(JSONObject json, Response resp) {
        if(resp.getResultCode()==0) {
            JSONArray dat = json.optJSONArray("data");
            if(dat!=null && dat.length()>0) {
                // The variable is declared once outside the loop but assigned a new object for
                // each element, so each list entry is a distinct object.
                BaoliLiveListInfo mDetailInfo;
                ArrayList<BaoliLiveListInfo> tmpInfos = new ArrayList<BaoliLiveListInfo>();
                for(int i=0;i<dat.length();i++){
                    JSONObject tmpObj=dat.optJSONObject(i);
                    if(tmpObj!=null){
                        mDetailInfo=new BaoliLiveListInfo();
                        mDetailInfo.live_id=tmpObj.optInt("live_id");
                        mDetailInfo.title=tmpObj.optString("title");
                        mDetailInfo.online_num=tmpObj.optInt("online_num");
                        mDetailInfo.bg_img=tmpObj.optString("bg_img");
                        mDetailInfo.nick_name=tmpObj.optString("nick_name");
                        mDetailInfo.label=tmpObj.optString("label");
                        // optBoolean gives false when is_living is absent or cannot be read as a
                        // boolean.
                        mDetailInfo.is_living=tmpObj.optBoolean("is_living");
                        tmpInfos.add(mDetailInfo);
                    }
                }
                resp.setResultData(tmpInfos);
            }
        }
    }

    private void handleCateData(JSONObject json, Response resp) {
        if(resp.getResultCode()==0) {
            JSONObject dat = json.optJSONObject("data");
            if(dat!=null){
                // Builds the organisation detail record. It fills the scalar fields first, then
                // the menu list, then the nested share block.
                OrgnizeDetailInfo mDetailInfo=new OrgnizeDetailInfo();
                mDetailInfo.org_id=dat.optInt("org_id");
                mDetailInfo.user_id=dat.optInt("user_id");
                mDetailInfo.fans_count=dat.optInt("fans_count");
                mDetailInfo.org_type=dat.optInt("org_type");
                mDetailInfo.org_name=dat.optString("org_name");
                mDetailInfo.org_motto=dat.optString("org_motto");
                mDetailInfo.org_bg_img=dat.optString("org_bg_img");
                mDetailInfo.org_head_img=dat.optString("org_head_img");
                mDetailInfo.detail_link=dat.optString("detail_link");
                // org_menu always gets a fresh list before parsing, so callers see an empty list
                // rather than null when the menu is missing.
                mDetailInfo.org_menu = new ArrayList<>();
                mDetailInfo.org_menu = new ArrayList<>();
                JSONArray menu = dat.optJSONArray("org_menu");
                if(menu!=null && menu.length()>0){
                    for(int i=0;i<menu.length();i++){
                        JSONObject obj=menu.optJSONObject(i);
                        // Each menu entry keeps title, type and cate_id, all as strings.
                        OrgnizeDetailInfo.OrgMenuBean bean=new OrgnizeDetailInfo.OrgMenuBean();
                        bean.title=obj.optString("title");
                        bean.type=obj.optString("type");
                        bean.cate_id=obj.optString("cate_id");
                        mDetailInfo.org_menu.add(bean);
                    }
                }
                ShareInfo shareInfo=new ShareInfo();
                JSONObject shareObj=dat.optJSONObject("share_info");
                // A missing share_info is replaced by an empty object, so a ShareInfo is still
                // built, with empty strings and 0 for both ints. As a result, share_info on the
                // result is never null.
                if(shareObj==null){
                    shareObj=new JSONObject();
                }
                // Keys are renamed on the way in: image goes to imageUrl, detail to content and
                // link to url.
                shareInfo.imageUrl=shareObj.optString("image");
                shareInfo.title=shareObj.optString("title");
                shareInfo.content=shareObj.optString("detail");
                shareInfo.url=shareObj.optString("link");

                // The explicit default of 0 matches optInt's own default, so an absent share_type
                // or share_target_id reads as 0.
                shareInfo.share_type=shareObj.optInt("share_type",0);
                shareInfo.share_target_id=shareObj.optInt("share_target_id",0);
                mDetailInfo.share_info=shareInfo;
                resp.setResultData(mDetailInfo);
            }
        }
    }
}
