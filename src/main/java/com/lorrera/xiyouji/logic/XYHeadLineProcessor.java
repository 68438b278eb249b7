/*
 * Turns JSON replies for the headline, comment and channel features into model objects placed on a
 * Response. One lazily created instance does the work: getProcessRunnable hands each request to
 * the inherited connect, and processRespContent routes a parsed reply by the request's action id
 * to one private handler. Every handler acts only when the response's result code is 0. Each reads
 * the reply's "data" member through the org.json opt accessors and stores a list, map, model
 * object, number or string as the result data; for 14016 it stores a string as the result
 * description. Handlers keep no shared state and build fresh objects for each reply.
 */
package com.lorrera.xiyouji.logic;

import cn.raltero.framework.net.AbstractRequestProcessor;
import cn.raltero.framework.net.Request;
import cn.raltero.framework.net.Response;

import com.lorrera.xiyouji.base.BaseProcessor;
import com.lorrera.xiyouji.model.XYChannelListInfo;
import com.lorrera.xiyouji.model.XYComZanListInfo;
import com.lorrera.xiyouji.model.XYHeadLineCommentInfo;
import com.lorrera.xiyouji.model.XYHeadLineDeatilInfo;
import com.lorrera.xiyouji.model.XYHeadSimiInfo;
import com.lorrera.xiyouji.model.XYMultipleItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class XYHeadLineProcessor extends BaseProcessor {
    /**
     * Holds the one processor that getInstance hands out; it stays null until the first call.
     */
    private static AbstractRequestProcessor sSingleton = null;

    /**
     * The method is synchronized, so two threads calling it at the same moment cannot each see
     * null and build separate processors.
     */
    public static synchronized AbstractRequestProcessor getInstance() {
        if (sSingleton == null) {
            sSingleton = new XYHeadLineProcessor();
        }
        return sSingleton;
    }

    /**
     * Does no work of its own and passes the request straight to connect, which it inherits from
     * BaseProcessor.
     */
    @Override
    protected void getProcessRunnable(Request request) {
        connect(request);
    }


    /**
     * Each case reads only resultJson and writes only to response, so adding an action means one
     * new case plus one handler that follows the same result-code-0 guard.
     */
    @Override
    protected void processRespContent(Request request, JSONObject resultJson, Response response) {
        // The action id set on the outgoing request picks the parser, so a reply is read by the
        // handler matching the call that produced it, not by its own content.
        switch (request.getActionId()) {
            case 14001:
                /*获取单个分类*/
                handleCateData(resultJson, response);
                break;
            case 14002:
                /*获取全部分类*/
                handleAllCateData(resultJson, response);
                break;
            case 14003:
                /*获取分类的具体信息*/
                handleCateList(resultJson, response);
                break;
            case 14004:
                /*头条的详细页*/
                handleNewsDetail(resultJson, response);
                break;
            case 14006:
                /*评论列表*/
                handleNewsCommmentList(resultJson, response);
                break;
            case 14007:
                /*点赞与拍砖*/
                handleLikeHead(resultJson, response);
                break;
            case 14008:
                /*发表评论*/
                handleSendWHEAD(resultJson, response);
                break;
            case 14009:
                /*点赞与拍砖*/
                handleZanComment(resultJson, response);
                break;
            case 14010:
                /*收藏*/
                handleCollection(resultJson, response);
                break;
            case 14011:
                /*添加评论*/
                handleCommentLine(resultJson, response);
                break;
            case 14012:
                /*相似头条视频*/
                handleHeadVideoSimi(resultJson, response);
                break;
            case 14013:
                /*评论点赞列表*/
                handleComZanList(resultJson, response);
                break;
            case 14014:
                /*热门搜索列表*/
                handleHotSearchList(resultJson, response);
                break;
            // Action 14015 goes to the same parser as 14003, so both replies must share the same
            // item layout under "data".
            case 14015:
                /*分类主题类别*/
                handleCateList(resultJson, response);
                break;
            case 14016:
                /*分类频道编辑设置*/
                handleCateEDIT(resultJson,response);
                break;
            // For an unknown action id the response is left exactly as the base class delivered
            // it, with no result data set here.
            default:
                break;
        }
    }

    /**
     * Puts the "success" string from the "data" object into the result description rather than the
     * result data; if "data" is absent or not an object, nothing is written.
     */
    private void handleCateEDIT(JSONObject resultJson, Response response) {
        if(response.getResultCode()==0){
            JSONObject jsonObject=resultJson.optJSONObject("data");
            if(jsonObject!=null){
                response.setResultDesc(jsonObject.optString("success"));
            }
        }
    }

    /**
     * Collects only the "name" of each entry, in server order, so a reply of two objects named "a"
     * and "b" yields the list ["a","b"].
     */
    private void handleHotSearchList(JSONObject resultJson, Response response) {
        if (response.getResultCode() == 0) {
            JSONArray jsonArray = resultJson.optJSONArray("data");
            // An absent or empty array sets no result data at all, so callers see whatever result
            // data the response already held rather than an empty list.
            if (jsonArray != null && jsonArray.length() > 0) {
                List<String> items = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jso = jsonArray.optJSONObject(i);
                    items.add(jso.optString("name"));
                }
                response.setResultData(items);
            }
        }
    }

    /**
     * Builds one XYComZanListInfo per array entry; a missing numeric key reads as 0 and a missing
     * string key as "", because optInt and optString fall back to those values.
     */
    private void handleComZanList(JSONObject resultJson, Response response) {
        if (response.getResultCode() == 0) {
            JSONArray jsonArray = resultJson.optJSONArray("data");
            if (jsonArray != null && jsonArray.length() > 0) {
                List<XYComZanListInfo> items = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    XYComZanListInfo info = new XYComZanListInfo();
                    JSONObject obj = jsonArray.optJSONObject(i);
                    info.like_id = obj.optInt("like_id");
                    info.user_id = obj.optInt("user_id");
                    info.head_img = obj.optString("head_img");
                    info.nick_name = obj.optString("nick_name");
                    items.add(info);
                }
                response.setResultData(items);
            }
        }
    }

    /**
     * Parses the similar-video list, building one XYHeadSimiInfo per entry with its numbers, text
     * fields and image URLs.
     */
    private void handleHeadVideoSimi(JSONObject resultJson, Response response) {
        if (response.getResultCode() == 0) {
            JSONArray jsonArray = resultJson.optJSONArray("data");
            if (jsonArray != null && jsonArray.length() > 0) {
                List<XYHeadSimiInfo> items = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    XYHeadSimiInfo obj = new XYHeadSimiInfo();
                    JSONObject jso = jsonArray.optJSONObject(i);
                    obj.user_id = jso.optInt("user_id");
                    obj.news_id = jso.optInt("news_id");
                    obj.play_time = jso.optString("play_time");
                    obj.news_type = jso.optInt("news_type");
                    obj.comment_count = jso.optInt("comment_count");
                    obj.interval_time = jso.optString("interval_time");
                    obj.title = jso.optString("title");
                    obj.head_img = jso.optString("head_img");
                    obj.nick_name = jso.optString("nick_name");
                    // The images list is created before the array is read, so it is empty, never
                    // null, when "images" is absent; an entry with ["x","y"] yields two elements
                    // in that order.
                    obj.images = new ArrayList<String>();
                    JSONArray imageArray = jso.optJSONArray("images");
                    if (imageArray != null && imageArray.length() > 0) {
                        for (int j = 0; j < imageArray.length(); j++) {
                            String image = imageArray.optString(j);
                            obj.images.add(image);
                        }
                    }
                    items.add(obj);
                }
                response.setResultData(items);
            }
        }
    }

    /**
     * Stores "data" as a plain string, which is "" when the key is absent.
     */
    private void handleSendWHEAD(JSONObject resultJson, Response response) {
        if (response.getResultCode() == 0) {
            response.setResultData(resultJson.optString("data"));
        }
    }

    /**
     * Parses the single comment object returned after posting and fills the same fields that
     * handleNewsCommmentList fills for each list entry, so both actions give callers the same
     * XYHeadLineCommentInfo shape.
     */
    private void handleCommentLine(JSONObject resultJson, Response response) {
        if (response.getResultCode() == 0) {
            JSONObject jsonObject = resultJson.optJSONObject("data");
            if (jsonObject != null) {
                XYHeadLineCommentInfo info = new XYHeadLineCommentInfo();
                info.comment_id = jsonObject.optInt("comment_id");
                info.parent_id = jsonObject.optInt("parent_id");
                info.user_id = jsonObject.optInt("user_id");
                info.like_count = jsonObject.optInt("like_count");
                info.comment_count = jsonObject.optInt("comment_count");
                info.parent_id_second = jsonObject.optInt("parent_id_second");
                // The explicit 0 default matches what plain optInt returns for a missing key, so
                // an absent flag reads as 0.
                info.is_owner = jsonObject.optInt("is_owner", 0);
                info.comment = jsonObject.optString("comment");
                info.head_img = jsonObject.optString("head_img");
                info.nick_name = jsonObject.optString("nick_name");
                info.p_comment = jsonObject.optString("p_comment");
                info.p_nick_name = jsonObject.optString("p_nick_name");
                info.p_user_id = jsonObject.optString("p_user_id");
                info.p_user_id = jsonObject.optString("p_user_id");
                info.like_id = jsonObject.optString("like_id");
                info.interval_time = jsonObject.optString("interval_time");
                response.setResultData(info);
            }
        }
    }

    /**
     * Returns both counters in a map keyed by the JSON names; for {"like_count":5} the map holds
     * like_count=5 and unlike_count=0, since an absent count reads as 0.
     */
    private void handleLikeHead(JSONObject resultJson, Response response) {
        if (response.getResultCode() == 0) {
            JSONObject json = resultJson.optJSONObject("data");
            if (json != null) {
                Map<String, Integer> hashMap = new HashMap<String, Integer>();
                int like_count = json.optInt("like_count");
                int unlike_count = json.optInt("unlike_count");
                hashMap.put("like_count", like_count);
                hashMap.put("unlike_count", unlike_count);
                response.setResultData(hashMap);
            }
        }
    }

    /**
     * The result data is the boxed collect_id from the "data" object, 0 when that key is absent.
     */
    private void handleCollection(JSONObject resultJson, Response response) {
        if (response.getResultCode() == 0) {
            JSONObject json = resultJson.optJSONObject("data");
            int collect_id = json.optInt("collect_id");
            response.setResultData(collect_id);
        }
    }

    /**
     * Only the updated like_count is returned, as a boxed int; other fields in "data" are ignored.
     */
    private void handleZanComment(JSONObject resultJson, Response response) {
        if (response.getResultCode() == 0) {
            JSONObject json = resultJson.optJSONObject("data");
            int like_count = json.optInt("like_count");
            response.setResultData(like_count);
        }
    }

    /**
     * Maps every entry of the "data" array to an XYHeadLineCommentInfo and keeps the server's
     * order; an absent or empty array leaves the result data unset.
     */
    private void handleNewsCommmentList(JSONObject resultJson, Response response) {
        if (response.getResultCode() == 0) {
            JSONArray jsonArray = resultJson.optJSONArray("data");
            if (jsonArray != null && jsonArray.length() > 0) {
                List<XYHeadLineCommentInfo> items = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    XYHeadLineCommentInfo info = new XYHeadLineCommentInfo();
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    info.comment_id = jsonObject.optInt("comment_id");
                    info.parent_id = jsonObject.optInt("parent_id");
                    info.user_id = jsonObject.optInt("user_id");
                    info.like_count = jsonObject.optInt("like_count");
                    info.comment_count = jsonObject.optInt("comment_count");
                    info.parent_id_second = jsonObject.optInt("parent_id_second");
                    info.is_owner = jsonObject.optInt("is_owner", 0);
                    info.comment = jsonObject.optString("comment");
                    info.head_img = jsonObject.optString("head_img");
                    info.nick_name = jsonObject.optString("nick_name");
                    info.p_comment = jsonObject.optString("p_comment");
                    info.p_nick_name = jsonObject.optString("p_nick_name");
                    info.p_user_id = jsonObject.optString("p_user_id");
                    info.p_user_id = jsonObject.optString("p_user_id");
                    info.like_id = jsonObject.optString("like_id");
                    info.interval_time = jsonObject.optString("interval_time");
                    items.add(info);
                }
                response.setResultData(items);
            }
        }
    }

    /**
     * Builds one XYHeadLineDeatilInfo from the "data" object: scalar fields first, then a share
     * block and four string lists, all of which are created even when their JSON keys are absent.
     */
    private void handleNewsDetail(JSONObject resultJson, Response response) {
        if (response.getResultCode() == 0) {
            JSONObject jsonObject = resultJson.optJSONObject("data");
            if (jsonObject != null) {
                XYHeadLineDeatilInfo info = new XYHeadLineDeatilInfo();
                info.news_id = jsonObject.optInt("news_id");
                info.is_attention = jsonObject.optInt("is_attention");
                info.is_original = jsonObject.optInt("is_original");
                info.is_collect = jsonObject.optInt("is_collect");
                info.is_like = jsonObject.optInt("is_like");
                info.is_unlike = jsonObject.optInt("is_unlike");
                info.is_comment = jsonObject.optInt("is_comment");
                info.comment_count = jsonObject.optInt("comment_count");
                info.like_count = jsonObject.optInt("like_count");
                info.unlike_count = jsonObject.optInt("unlike_count");
                info.user_id = jsonObject.optInt("user_id");
                info.browse_count = jsonObject.optInt("browse_count");
                info.news_type = jsonObject.optInt("news_type");
                info.nick_name = jsonObject.optString("nick_name");
                info.head_img = jsonObject.optString("head_img");
                info.content = jsonObject.optString("content");
                info.motto = jsonObject.optString("motto");
                info.title = jsonObject.optString("title");
                info.interval_time = jsonObject.optString("interval_time");
                info.detail_link = jsonObject.optString("detail_link");
                // A ShareInfo is always attached, so callers can read info.share_info without a
                // null check; when "share_info" is missing its fields keep their defaults.
                info.share_info = new XYHeadLineDeatilInfo.ShareInfo();
                JSONObject share_info = jsonObject.optJSONObject("share_info");
                if (share_info != null) {
                    info.share_info.image = share_info.optString("image");
                    info.share_info.link = share_info.optString("link");
                    info.share_info.detail = share_info.optString("detail");
                    info.share_info.title = share_info.optString("title");
                    info.share_info.share_type = share_info.optInt("share_type", 0);
                    info.share_info.share_target_id = share_info.optInt("share_target_id", 0);
                }
                // img_group, images, sections and labels use the same pattern, an empty list first
                // and then one string per array element.
                info.img_group = new ArrayList<String>();
                JSONArray imgGroupArray = jsonObject.optJSONArray("img_group");
                if (imgGroupArray != null && imgGroupArray.length() > 0) {
                    for (int i = 0; i < imgGroupArray.length(); i++) {
                        // The try wraps a single element, so when getString rejects one value only
                        // that element is dropped after the stack trace prints, and the loop goes
                        // on with the next.
                        try {
                            String image = imgGroupArray.getString(i);
                            info.img_group.add(image);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                info.images = new ArrayList<>();
                JSONArray imageArray = jsonObject.optJSONArray("images");
                if (imageArray != null && imageArray.length() > 0) {
                    for (int i = 0; i < imageArray.length(); i++) {
                        try {
                            String image = imageArray.getString(i);
                            info.images.add(image);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // The sections keep the array's order, so a caller that shows them in sequence
                // sees them as the server sent them.
                info.sections = new ArrayList<>();
                JSONArray sectionArray = jsonObject.optJSONArray("sections");
                if (sectionArray != null && sectionArray.length() > 0) {
                    for (int i = 0; i < sectionArray.length(); i++) {
                        try {
                            String section = sectionArray.getString(i);
                            info.sections.add(section);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                info.labels = new ArrayList<String>();
                JSONArray labelArray = jsonObject.optJSONArray("labels");
                if (labelArray != null && labelArray.length() > 0) {
                    for (int i = 0; i < labelArray.length(); i++) {
                        try {
                            String label = labelArray.getString(i);
                            info.labels.add(label);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                response.setResultData(info);
            }
        }
    }

    /**
     * Serves both 14003 and 14015, turning each entry into an XYMultipleItem with user, title,
     * counts, type and image list.
     */
    private void handleCateList(JSONObject resultJson, Response response) {
        if (response.getResultCode() == 0) {
            JSONArray jsonArray = resultJson.optJSONArray("data");
            if (jsonArray != null && jsonArray.length() > 0) {
                List<XYMultipleItem> items = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    XYMultipleItem item = new XYMultipleItem();
                    JSONObject json = jsonArray.optJSONObject(i);
                    item.user_id = json.optInt("user_id");
                    item.images_count = json.optInt("images_count");
                    item.user_top = json.optInt("user_top");
                    item.nick_name = json.optString("nick_name");
                    // A missing play_time reads as "". Any value the server sends replaces it.
                    item.play_time = json.optString("play_time");
                    item.head_img = json.optString("head_img");
                    item.title = json.optString("title");
                    item.interval_time = json.optString("interval_time");
                    item.news_id = json.optInt("news_id");
                    item.is_owner = json.optInt("is_owner", 0);
                    item.comment_count = json.optInt("comment_count");
                    item.news_type = json.optInt("news_type");
                    // Created empty before parsing, so an item with no "images" key still has a
                    // non-null list of size 0.
                    item.images = new ArrayList<String>();
                    JSONArray imageArray = json.optJSONArray("images");
                    if (imageArray != null && imageArray.length() > 0) {
                        for (int j = 0; j < imageArray.length(); j++) {
                            String image = imageArray.optString(j);
                            item.images.add(image);
                        }
                    }
                    items.add(item);
                }
                response.setResultData(items);
            }
        }


    }

    //获取全部分类
    private void handleAllCateData(JSONObject resultJson, Response response) {
        // Unlike the other handlers, this one sets result data even when both arrays are missing
        // or empty, storing a map of two empty lists.
        if (response.getResultCode() == 0) {
            JSONObject jsonObject = resultJson.optJSONObject("data");
            // "current_list" fills items; entries that optJSONObject cannot return as objects are
            // skipped, so they add nothing to the list.
            JSONArray jsonArray1 = jsonObject.optJSONArray("current_list");
            List<XYChannelListInfo> items = new ArrayList<>();
            List<XYChannelListInfo> items1 = new ArrayList<>();
            if (jsonArray1 != null && jsonArray1.length() > 0) {
                for (int i = 0; i < jsonArray1.length(); i++) {
                    JSONObject jsonObject1 = jsonArray1.optJSONObject(i);
                    if (jsonObject1 != null) {
                        XYChannelListInfo info = new XYChannelListInfo();
                        info.channel_id = jsonObject1.optInt("channel_id");
                        info.channel_name = jsonObject1.optString("channel_name");
                        items.add(info);
                    }
                }
            }
            // "unselect_list" is parsed with the same rules into items1, kept separate from the
            // current channels.
            JSONArray jsonArray2 = jsonObject.optJSONArray("unselect_list");
            if (jsonArray2 != null && jsonArray2.length() > 0) {
                for (int i = 0; i < jsonArray2.length(); i++) {
                    JSONObject jsonObject1 = jsonArray2.optJSONObject(i);
                    if (jsonObject1 != null) {
                        XYChannelListInfo info = new XYChannelListInfo();
                        info.channel_id = jsonObject1.optInt("channel_id");
                        info.channel_name = jsonObject1.optString("channel_name");
                        items1.add(info);
                    }
                }
            }
            // Callers must use these keys: "cates" holds the current channels and "cates1" the
            // unselected ones; for one current channel and none unselected, "cates" has size 1 and
            // "cates1" size 0.
            HashMap<String, List<XYChannelListInfo>> hashMap = new HashMap<>();
            hashMap.put("cates1", items1);
            hashMap.put("cates", items);
            response.setResultData(hashMap);
        }
    }

    /**
     * Maps each "data" entry to an XYChannelListInfo holding only channel_id and channel_name,
     * with 0 and "" for keys that are missing.
     */
    private void handleCateData(JSONObject resultJson, Response response) {
        if (response.getResultCode() == 0) {
            JSONArray jsonArray = resultJson.optJSONArray("data");
            if (jsonArray != null && jsonArray.length() > 0) {
                List<XYChannelListInfo> items = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    XYChannelListInfo info = new XYChannelListInfo();
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    info.channel_id = jsonObject.optInt("channel_id");
                    info.channel_name = jsonObject.optString("channel_name");
                    items.add(info);
                }
                response.setResultData(items);
            }
        }
    }
}
