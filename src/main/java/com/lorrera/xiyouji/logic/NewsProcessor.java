/*
 * Turns the JSON bodies of news-related server replies into model objects for the rest of the app.
 * One shared instance is handed out by the synchronized getInstance, and request handling is
 * delegated to the inherited connect. processRespContent picks a handler by the request's action
 * id. Each handler reads the "data" field only when the response result code is 0 and stores what
 * it builds with setResultData; the category-edit handler stores its text with setResultDesc
 * instead. Missing JSON fields fall back to the defaults of the org.json opt* getters, so parsing
 * never fails on an absent key.
 */
package com.lorrera.xiyouji.logic;

import cn.raltero.framework.net.AbstractRequestProcessor;
import cn.raltero.framework.net.Request;
import cn.raltero.framework.net.Response;

import com.lorrera.xiyouji.base.BaseProcessor;
import com.lorrera.xiyouji.model.MultipleItem;
import com.lorrera.xiyouji.model.NewDetailInfo;
import com.lorrera.xiyouji.model.NewsDiscussInfo;
import com.lorrera.xiyouji.model.SearchLable;
import com.lorrera.xiyouji.model.XYChannelListInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 资讯相关
 */
public class NewsProcessor extends BaseProcessor{

    /**
     * Lazily created shared instance, typed as the framework base class so callers depend only on
     * the AbstractRequestProcessor contract.
     */
    private static AbstractRequestProcessor sSingleton;

    /**
     * The method is synchronized so two threads calling it at the same time cannot each see null
     * and create separate processors; every later call returns the first one built.
     */
    public static synchronized AbstractRequestProcessor getInstance() {
        if (null == sSingleton) {
            sSingleton = new NewsProcessor();
        }
        return sSingleton;
    }

    /**
     * Adds no behaviour of its own: the whole request goes straight to the inherited connect.
     */
    @Override
    protected void getProcessRunnable(Request request) {
        connect(request);
    }

    /**
     * Dispatch table from action id to parser. An id with no case here, for example 9004, falls
     * through and leaves the response exactly as the caller passed it in.
     */
    @Override
    protected void processRespContent(Request request, JSONObject json, Response response) {
        switch (request.getActionId()) {
            case 9001:
                handleCateData(json, response);
                break;
            case 9002:
                handleCateChan(json, response);
                break;
            case 9003:
                handleCateEDIT(json, response);
                break;
            case 9005:
                handleNewsDetail(json, response);
                break;
            case 9006:
                handleNewsDiscussList(json, response);
                break;
            case 9007:
                handleSendDiscuss(json, response);
                break;
            case 9008:
                handleAttention(json, response);
                break;
            case 9009:
                handleCollect(json, response);
                break;
            case 9010:
                handleLikeComment(json, response);
                break;
            case 9011:
                handleLikeNews(json, response);
                break;
            case 9012:
                handleSearchLabel(json, response);
                break;
            case 9013:
                handleSearchResult(json, response);
                break;
            case 9014:
                handleDeleteHeadLine(json, response);
                break;
        }
    }

    /**
     * A missing or non-boolean "data" value comes back from optBoolean as false, so callers cannot
     * tell a failed delete from an absent field.
     */
    private void handleDeleteHeadLine(JSONObject json, Response response) {
        if (response.getResultCode() == 0) {
            response.setResultData(json.optBoolean("data"));
        }
    }

    /**
     * Builds a list of MultipleItem entries, one per object in the "data" array. An element that
     * is not a JSON object is skipped, so three entries plus one number produce a list of three.
     */
    private void handleSearchResult(JSONObject json, Response response) {
        if (response.getResultCode() == 0) {
            JSONArray jsonArr = json.optJSONArray("data");
            // When the array is absent or empty, setResultData is never called, so callers must
            // handle the result data not having been set by this method.
            if (jsonArr != null && jsonArr.length() > 0) {
                List<MultipleItem> mList = new ArrayList<>();
                for (int i = 0; i < jsonArr.length(); i++) {
                    JSONObject obj = jsonArr.optJSONObject(i);
                    if (obj != null) {
                        MultipleItem mInfo = new MultipleItem();
                        mInfo.news_id = obj.optInt("news_id");
                        mInfo.user_id = obj.optInt("user_id");
                        mInfo.news_type = obj.optInt("news_type");
                        mInfo.comment_count = obj.optInt("comment_count");
                        mInfo.nick_name = obj.optString("nick_name");
                        mInfo.title = obj.optString("title");
                        mInfo.interval_time = obj.optString("interval_time");
                        // The images list is created even when the JSON has no images, so
                        // consumers can iterate it without a null check.
                        mInfo.images = new ArrayList<>();
                        JSONArray imArry = obj.optJSONArray("images");
                        if (imArry != null && imArry.length() > 0) {
                            for (int j = 0; j < imArry.length(); j++) {
                                // Each image is read on its own, so an element that getString
                                // rejects is dropped after its stack trace is printed while the
                                // other images are still added.
                                try {
                                    mInfo.images.add(imArry.getString(j));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        mList.add(mInfo);
                    }
                }
                response.setResultData(mList);
            }
        }
    }

    /**
     * Builds a list of SearchLable entries from the "data" array. An empty or absent array leaves
     * the result data unset.
     */
    private void handleSearchLabel(JSONObject json, Response response) {
        if (response.getResultCode() == 0) {
            JSONArray jsonArr = json.optJSONArray("data");
            if (jsonArr != null && jsonArr.length() > 0) {
                List<SearchLable> mList = new ArrayList<>();
                for (int i = 0; i < jsonArr.length(); i++) {
                    JSONObject obj = jsonArr.optJSONObject(i);
                    if (obj != null) {
                        SearchLable mInfo = new SearchLable();
                        mInfo.label_id = obj.optInt("label_id");
                        // The JSON key is "label_name" but it is stored in the model's name field.
                        mInfo.name = obj.optString("label_name");
                        mList.add(mInfo);
                    }
                }
                response.setResultData(mList);
            }
        }
    }

    /**
     * Returns a map rather than a model. Callers read it by the keys "like_id" and "like_count",
     * and both values are boxed Integers that default to 0 when the field is missing.
     */
    private void handleLikeNews(JSONObject json, Response response) {
        if (response.getResultCode() == 0) {
            JSONObject obj = json.optJSONObject("data");
            if (obj != null) {
                int like_id = obj.optInt("like_id");
                int like_count = obj.optInt("like_count");
                Map<String, Object> map = new HashMap<>();
                map.put("like_id", like_id);
                map.put("like_count", like_count);
                response.setResultData(map);
            }
        }
    }

    /**
     * Produces the same two-key map shape as the news-like handler. Code that reads these results
     * can therefore treat both the same way.
     */
    private void handleLikeComment(JSONObject json, Response response) {
        if (response.getResultCode() == 0) {
            JSONObject obj = json.optJSONObject("data");
            if (obj != null) {
                int like_id = obj.optInt("like_id");
                int like_count = obj.optInt("like_count");
                Map<String, Object> map = new HashMap<>();
                map.put("like_id", like_id);
                map.put("like_count", like_count);
                response.setResultData(map);
            }
        }
    }

    /**
     * The result data is a single Integer. A "data" object without "collect_id" yields 0, while a
     * missing "data" object leaves the result unset.
     */
    private void handleCollect(JSONObject json, Response response) {
        if (response.getResultCode() == 0) {
            JSONObject obj = json.optJSONObject("data");
            if (obj != null) {
                response.setResultData(obj.optInt("collect_id"));
            }
        }
    }

    /**
     * Behaves like the collect handler: it takes one Integer id from "data" and stores 0 when
     * "attention_id" is absent.
     */
    private void handleAttention(JSONObject json, Response response) {
        if (response.getResultCode() == 0) {
            JSONObject obj = json.optJSONObject("data");
            if (obj != null) {
                response.setResultData(obj.optInt("attention_id"));
            }
        }
    }


    /**
     * Parses the comment the server echoes back after posting. Besides the per-comment fields, it
     * also reads "parent_comment_count" and "news_comment_count", which the list parser does not.
     */
    private void handleSendDiscuss(JSONObject json, Response response) {
        if (response.getResultCode() == 0) {
            JSONObject obj = json.optJSONObject("data");
            if (obj != null) {
                NewsDiscussInfo mInfo = new NewsDiscussInfo();
                mInfo.user_id = obj.optInt("user_id");
                mInfo.parent_comment_count = obj.optInt("parent_comment_count");
                mInfo.news_comment_count = obj.optInt("news_comment_count");
                mInfo.comment_id = obj.optInt("comment_id");
                mInfo.comment_count = obj.optInt("comment_count");
                mInfo.is_like = obj.optInt("is_like");
                mInfo.like_count = obj.optInt("like_count");
                mInfo.nick_name = obj.optString("nick_name");
                mInfo.head_img = obj.optString("head_img");
                mInfo.comment = obj.optString("comment");
                mInfo.interval_time = obj.optString("interval_time");

                response.setResultData(mInfo);
            }
        }
    }

    /**
     * Builds one NewsDiscussInfo per object in the "data" array. The two aggregate counts read by
     * the post handler stay at their defaults here.
     */
    private void handleNewsDiscussList(JSONObject json, Response response) {
        if (response.getResultCode() == 0) {
            JSONArray jsonArr = json.optJSONArray("data");
            if (jsonArr != null && jsonArr.length() > 0) {
                List<NewsDiscussInfo> mList = new ArrayList<>();
                for (int i = 0; i < jsonArr.length(); i++) {
                    JSONObject obj = jsonArr.optJSONObject(i);
                    if (obj != null) {
                        NewsDiscussInfo mInfo = new NewsDiscussInfo();
                        mInfo.user_id = obj.optInt("user_id");
                        mInfo.comment_id = obj.optInt("comment_id");
                        mInfo.comment_count = obj.optInt("comment_count");
                        mInfo.is_like = obj.optInt("is_like");
                        mInfo.like_count = obj.optInt("like_count");
                        mInfo.nick_name = obj.optString("nick_name");
                        mInfo.head_img = obj.optString("head_img");
                        mInfo.comment = obj.optString("comment");
                        mInfo.interval_time = obj.optString("interval_time");
                        mList.add(mInfo);
                    }
                }
                response.setResultData(mList);
            }
        }
    }

    /**
     * Builds one NewDetailInfo from the "data" object. Scalar fields use opt* defaults, and the
     * nested share object and the string arrays are each parsed separately.
     */
    private void handleNewsDetail(JSONObject json, Response response) {
        if (response.getResultCode() == 0) {
            JSONObject data = json.optJSONObject("data");
            if (data != null) {
                NewDetailInfo mInfo = new NewDetailInfo();
                mInfo.news_id = data.optInt("news_id");
                mInfo.is_attention = data.optInt("is_attention");
                mInfo.is_collect = data.optInt("is_collect");
                mInfo.is_like = data.optInt("is_like");
                mInfo.is_unlike = data.optInt("is_unlike");
                mInfo.comment_count = data.optInt("comment_count");
                mInfo.like_count = data.optInt("like_count");
                mInfo.user_id = data.optInt("user_id");
                mInfo.news_type = data.optInt("news_type");
                mInfo.nick_name = data.optString("nick_name");
                mInfo.head_img = data.optString("head_img");
                mInfo.motto = data.optString("motto");
                mInfo.title = data.optString("title");
                mInfo.interval_time = data.optString("interval_time");
                mInfo.detail_link = data.optString("detail_link");

                // share_info is always allocated, even when the JSON lacks "share_info", so
                // callers can dereference it. In that case its fields stay at whatever the
                // ShareInfo constructor sets.
                mInfo.share_info = new NewDetailInfo.ShareInfo();
                JSONObject shrObj = data.optJSONObject("share_info");
                if (shrObj != null) {
                    mInfo.share_info.image = shrObj.optString("image");
                    mInfo.share_info.link = shrObj.optString("link");
                    mInfo.share_info.detail = shrObj.optString("detail");
                    mInfo.share_info.title = shrObj.optString("title");
                    // The defaults of 0 are written out explicitly; they match what optInt would
                    // return without them.
                    mInfo.share_info.share_type = shrObj.optInt("share_type", 0);
                    mInfo.share_info.share_target_id = shrObj.optInt("share_target_id", 0);
                }

                // Like the sections and labels below, this list is always non-null, and a bad
                // element is skipped rather than failing the whole detail.
                mInfo.images = new ArrayList<>();
                JSONArray imArry = data.optJSONArray("images");
                if (imArry != null && imArry.length() > 0) {
                    for (int i = 0; i < imArry.length(); i++) {
                        try {
                            mInfo.images.add(imArry.getString(i));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // Sections follow the same per-element try/catch pattern, so a list can end up
                // shorter than its JSON array.
                mInfo.sections = new ArrayList<>();
                JSONArray secArry = data.optJSONArray("sections");
                if (secArry != null && secArry.length() > 0) {
                    for (int i = 0; i < secArry.length(); i++) {
                        try {
                            mInfo.sections.add(secArry.getString(i));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // Labels are kept as plain strings here, unlike the search handler, which turns
                // labels into SearchLable objects with ids.
                mInfo.labels = new ArrayList<>();
                JSONArray labArry = data.optJSONArray("labels");
                if (labArry != null && labArry.length() > 0) {
                    for (int i = 0; i < labArry.length(); i++) {
                        try {
                            mInfo.labels.add(labArry.getString(i));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // The detail is stored only after all nested parts are filled, so the caller never
                // receives a partly built object from this method.
                response.setResultData(mInfo);
            }
        }
    }

    /**
     * Parses a "data" array into MultipleItem entries, field for field the same as the
     * search-result handler. A change to one of these two parsers may need matching in the other.
     */
    private void handleNewsList(JSONObject json, Response response) {
        if (response.getResultCode() == 0) {
            JSONArray jsonArr = json.optJSONArray("data");
            if (jsonArr != null && jsonArr.length() > 0) {
                List<MultipleItem> mList = new ArrayList<>();
                for (int i = 0; i < jsonArr.length(); i++) {
                    JSONObject obj = jsonArr.optJSONObject(i);
                    if (obj != null) {
                        MultipleItem mInfo = new MultipleItem();
                        mInfo.news_id = obj.optInt("news_id");
                        mInfo.user_id = obj.optInt("user_id");
                        mInfo.news_type = obj.optInt("news_type");
                        mInfo.comment_count = obj.optInt("comment_count");
                        mInfo.nick_name = obj.optString("nick_name");
                        mInfo.title = obj.optString("title");
                        mInfo.interval_time = obj.optString("interval_time");
                        mInfo.images = new ArrayList<>();
                        JSONArray imArry = obj.optJSONArray("images");
                        if (imArry != null && imArry.length() > 0) {
                            for (int j = 0; j < imArry.length(); j++) {
                                try {
                                    mInfo.images.add(imArry.getString(j));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        mList.add(mInfo);
                    }
                }
                response.setResultData(mList);
            }
        }
    }

    /**
     * On success, the "success" string from "data" goes into the result description, not the
     * result data. A missing "data" object leaves the description untouched.
     */
    private void handleCateEDIT(JSONObject json, Response response) {
        if (response.getResultCode() == 0) {
            JSONObject obj = json.optJSONObject("data");
            if (obj!=null){
                response.setResultDesc(obj.optString("success"));
            }
        }
    }

    /**
     * Parses two channel lists out of one "data" object: "current_list" into cates and
     * "unselect_list" into cates1.
     */
    private void handleCateData(JSONObject json, Response response) {
        if (response.getResultCode() == 0) {
            JSONObject obj = json.optJSONObject("data");
            JSONArray jArry1 = obj.optJSONArray("current_list");
            // Both lists are created before parsing, so unlike the other list handlers this one
            // always sets result data. An empty or absent JSON array simply produces an empty
            // list.
            List<XYChannelListInfo> cates = new ArrayList<>();
            List<XYChannelListInfo> cates1 = new ArrayList<>();
            if (jArry1 != null && jArry1.length() > 0) {
                // Non-object entries are skipped. A current_list of two objects and one string
                // therefore gives cates two channels.
                for (int i = 0; i < jArry1.length(); i++) {
                    JSONObject jObj = jArry1.optJSONObject(i);
                    if (jObj != null) {
                        XYChannelListInfo mInfo = new XYChannelListInfo();
                        mInfo.channel_id = jObj.optInt("channel_id");
                        mInfo.channel_name = jObj.optString("channel_name");
                        cates.add(mInfo);
                    }
                }
            }
            JSONArray jArry2 = obj.optJSONArray("unselect_list");
            if (jArry2 != null && jArry2.length() > 0) {
                for (int i = 0; i < jArry2.length(); i++) {
                    JSONObject jObj = jArry2.optJSONObject(i);
                    if (jObj != null) {
                        XYChannelListInfo mInfo = new XYChannelListInfo();
                        mInfo.channel_id = jObj.optInt("channel_id");
                        mInfo.channel_name = jObj.optString("channel_name");
                        cates1.add(mInfo);
                    }
                }
            }
            // Callers fetch the lists by the keys "cates" for the current channels and "cates1"
            // for the unselected ones. Swapping the keys would swap the two lists the caller
            // shows.
            Map<String,Object> mDatas = new HashMap<>();
            mDatas.put("cates1",cates1);
            mDatas.put("cates",cates);
            response.setResultData(mDatas);
        }
    }

    /**
     * Builds a list of XYChannelListInfo entries from the "data" array, reading only the channel
     * id and name. An absent or empty array leaves the result data unset.
     */
    private void handleCateChan(JSONObject json, Response response) {
        if (response.getResultCode() == 0) {
            JSONArray jsonArr = json.optJSONArray("data");
            if (jsonArr != null && jsonArr.length() > 0) {
                List<XYChannelListInfo> mList = new ArrayList<>();
                for (int i = 0; i < jsonArr.length(); i++) {
                    JSONObject obj = jsonArr.optJSONObject(i);
                    if (obj != null) {
                        XYChannelListInfo mInfo = new XYChannelListInfo();
                        mInfo.channel_id = obj.optInt("channel_id");
                        mInfo.channel_name = obj.optString("channel_name");
                        mList.add(mInfo);
                    }
                }
                response.setResultData(mList);
            }
        }
    }
}
