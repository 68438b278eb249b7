/*
 * Parses JSON replies for the circle action ids 5001 to 5010 into category, label, post and
 * comment models for the caller. As with the sibling processors, one lazily created instance sends
 * each request through the inherited connect, and processRespContent picks a handler by action id.
 * Three handlers (search, relation and circle list) map an array of posts with one shared key
 * mapping into CricleCateInInfo lists. The detail and publish handlers build a single
 * CricleCateInInfo. Result data is set only when "data" has the expected shape and, for every
 * handler except search, only when the result code is 0.
 */
package com.lorrera.xiyouji.logic;

import cn.raltero.framework.net.AbstractRequestProcessor;
import cn.raltero.framework.net.Request;
import cn.raltero.framework.net.Response;

import com.lorrera.xiyouji.base.BaseProcessor;
import com.lorrera.xiyouji.model.CircleCateInfo;
import com.lorrera.xiyouji.model.CircleCommentInfo;
import com.lorrera.xiyouji.model.CircleLabelInfo;
import com.lorrera.xiyouji.model.CricleCateInInfo;
import com.lorrera.xiyouji.model.UpvoteInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CircleProcessor extends BaseProcessor {
    /**
     * Holds the one shared processor, created on first use by getInstance.
     */
    private static AbstractRequestProcessor sSingleton;

    /**
     * Synchronized, so concurrent first calls still produce a single instance.
     */
    public static synchronized AbstractRequestProcessor getInstance() {
        if(sSingleton == null) {
            sSingleton = new CircleProcessor();
        }
        return sSingleton;
    }

    @Override
    protected void getProcessRunnable(Request request) {
        // Delegates the request to the inherited connect without any extra steps.
        this.connect(request);
    }

    @Override
    protected void processRespContent(Request request, JSONObject json, Response resp) {
        // Each id from 5001 to 5010 maps to one handler. Any other id leaves resp untouched by
        // this method.
        switch (request.getActionId()) {
            case 5001:
                handleCateData(json, resp);
                break;
            case 5002:
                handleCircleDate(json, resp);
                break;
            case 5003:
                handleLabelDate(json, resp);
                break;
            case 5004:
                handleCircleDetailDate(json, resp);
                break;
            case 5005:
                handleCircleCommentsDate(json, resp);
                break;
            case 5006:
                handleCircleUpvoteDate(json, resp);
                break;
            case 5007:
                handleCircleDoCommentDate(json, resp);
                break;
            case 5008:
                handleRelationList(json, resp);
                break;
            case 5009:
                handleCircleSearchList(json, resp);
                break;
            case 5010:
                handleCirclePublishList(json, resp);
                break;
        }
    }

    private void handleCircleSearchList(JSONObject json, Response resp) {
            // This handler reads "data" without checking the result code, so a list is stored
            // whenever "data" is a non-empty array, whatever the code.
            JSONArray dat = json.optJSONArray("data");
            if(dat!=null && dat.length()>0) {
                ArrayList<CricleCateInInfo> tmpInfos= new ArrayList<CricleCateInInfo>();
                for(int i=0;i<dat.length();i++){
                    JSONObject obj=dat.optJSONObject(i);
                    if(obj!=null){
                        CricleCateInInfo info=new CricleCateInInfo();
                        info.nick_name=obj.optString("nick_name");
                        info.head_img=obj.optString("head_img");
                        // Ids and counts such as user_id and like_count are kept as strings.
                        // optString turns a JSON number like 12 into "12", and a missing key gives
                        // an empty string.
                        info.user_id=obj.optString("user_id");
                        info.circle_id=obj.optString("circle_id");
                        info.circle_title=obj.optString("circle_title");
                        info.content=obj.optString("content");
                        info.like_count=obj.optString("like_count");
                        info.like_id=obj.optString("like_id");
                        // List entries carry a single image string, whereas the detail handler
                        // fills an images list instead.
                        info.image=obj.optString("image");
                        tmpInfos.add(info);
                    }
                }
                resp.setResultData(tmpInfos);
            }
    }

    private void handleRelationList(JSONObject json, Response resp) {
        if(resp.getResultCode()==0) {
            JSONArray dat = json.optJSONArray("data");
            if(dat!=null && dat.length()>0) {
                // Relation entries use the same post model and key mapping as the search and
                // circle lists, so one adapter type can show all three.
                ArrayList<CricleCateInInfo> tmpInfos= new ArrayList<CricleCateInInfo>();
                for(int i=0;i<dat.length();i++){
                    JSONObject obj=dat.optJSONObject(i);
                    if(obj!=null){
                        CricleCateInInfo info=new CricleCateInInfo();
                        info.nick_name=obj.optString("nick_name");
                        info.head_img=obj.optString("head_img");
                        info.user_id=obj.optString("user_id");
                        info.circle_id=obj.optString("circle_id");
                        info.circle_title=obj.optString("circle_title");
                        info.content=obj.optString("content");
                        info.like_count=obj.optString("like_count");
                        info.like_id=obj.optString("like_id");
                        info.image=obj.optString("image");
                        tmpInfos.add(info);
                    }
                }
                resp.setResultData(tmpInfos);
            }
        }
    }

    private void handleCateData(JSONObject json, Response resp) {
        if(resp.getResultCode()==0) {
            JSONArray dat = json.optJSONArray("data");
            if(dat!=null && dat.length()>0) {
                // Categories keep cate_id as an int, unlike the string ids in the post models.
                // Non-object elements are skipped.
                ArrayList<CircleCateInfo> tmpInfos= new ArrayList<CircleCateInfo>();
                for(int i=0;i<dat.length();i++){
                    JSONObject obj=dat.optJSONObject(i);
                    if(obj!=null){
                        CircleCateInfo info=new CircleCateInfo();
                        info.cate_id=obj.optInt("cate_id");
                        info.name=obj.optString("name");
                        tmpInfos.add(info);
                    }
                }
                resp.setResultData(tmpInfos);
            }
        }
    }

    private void handleCircleDate(JSONObject json, Response resp) {
        if(resp.getResultCode()==0){
            JSONArray dat=json.optJSONArray("data");
            if(dat!=null && dat.length()>0) {
                // Builds the main circle post list. It is set only on result code 0 with a
                // non-empty array, and otherwise resp is unchanged.
                ArrayList<CricleCateInInfo> tmpInfos= new ArrayList<CricleCateInInfo>();
                for(int i=0;i<dat.length();i++){
                    JSONObject obj=dat.optJSONObject(i);
                    if(obj!=null){
                        CricleCateInInfo info=new CricleCateInInfo();
                        info.nick_name=obj.optString("nick_name");
                        info.head_img=obj.optString("head_img");
                        info.user_id=obj.optString("user_id");
                        info.circle_id=obj.optString("circle_id");
                        info.circle_title=obj.optString("circle_title");
                        info.content=obj.optString("content");
                        info.like_count=obj.optString("like_count");
                        info.like_id=obj.optString("like_id");
                        info.image=obj.optString("image");
                        tmpInfos.add(info);
                    }
                }
                resp.setResultData(tmpInfos);
            }
        }
    }

    private void handleLabelDate(JSONObject json, Response resp) {
        if(resp.getResultCode()==0) {
            JSONArray dat = json.optJSONArray("data");
            if(dat!=null && dat.length()>0) {
                ArrayList<CircleLabelInfo> tmpInfos= new ArrayList<CircleLabelInfo>();
                for(int i=0;i<dat.length();i++){
                    JSONObject obj=dat.optJSONObject(i);
                    if(obj!=null){
                        CircleLabelInfo info=new CircleLabelInfo();
                        info.lab_id=obj.optInt("lab_id");
                        info.name=obj.optString("name");
                        // Every parsed label starts unselected. isSelected is never read from the
                        // response.
                        info.isSelected=false;
                        tmpInfos.add(info);
                    }
                }
                resp.setResultData(tmpInfos);
            }
        }
    }

    private void handleCircleDetailDate(JSONObject json, Response resp) {
        if(resp.getResultCode()==0) {
            JSONObject dat = json.optJSONObject("data");
            if(dat!=null){
                // The detail view fills the same post model from a single data object. It adds the
                // images and labels lists and the comment_count, create_time and att_id fields,
                // which the list handlers leave unset.
                CricleCateInInfo info=new CricleCateInInfo();
                info.nick_name=dat.optString("nick_name");
                info.head_img=dat.optString("head_img");
                info.user_id=dat.optString("user_id");
                info.circle_id=dat.optString("circle_id");
                info.circle_title=dat.optString("circle_title");
                info.content=dat.optString("content");
                info.like_count=dat.optString("like_count");
                info.like_id=dat.optString("like_id");

                // images is always initialised, so it is an empty list rather than null when the
                // key is absent or the array is empty.
                info.images=new ArrayList<>();
                JSONArray imgs=dat.optJSONArray("images");
                if(imgs!=null && imgs.length()>0){
                    for(int i=0;i<imgs.length();i++){
                        try{
                            // An element that getString rejects is dropped by the empty catch, so
                            // the list keeps only the readable entries, in their original order.
                            info.images.add(imgs.getString(i));
                        }catch(JSONException e){

                        }

                    }
                }

                // labels follows the same rule as images: it is always non-null, and unreadable
                // elements are skipped.
                info.labels=new ArrayList<>();
                JSONArray labels=dat.optJSONArray("labels");
                if(labels!=null && labels.length()>0){
                    for(int i=0;i<labels.length();i++){
                        try{
                            info.labels.add(labels.getString(i));
                        }catch(JSONException e){

                        }

                    }
                }
                // comment_count is stored as a string, like the other counters on this model.
                info.comment_count=dat.optString("comment_count");
                info.create_time=dat.optString("create_time");
                info.att_id=dat.optString("att_id");
                resp.setResultData(info);
            }
        }
    }

    private void handleCircleCommentsDate(JSONObject json, Response resp) {
        if(resp.getResultCode()==0) {
            JSONArray dat = json.optJSONArray("data");
            if(dat!=null && dat.length()>0) {
                // Each object in the array becomes one CircleCommentInfo, in server order.
                // Non-object elements are skipped.
                ArrayList<CircleCommentInfo> tmpInfos=new ArrayList<>();
                for(int i=0;i<dat.length();i++){
                    JSONObject obj=dat.optJSONObject(i);
                    if(obj!=null){
                        CircleCommentInfo info=new CircleCommentInfo();
                        info.nick_name=obj.optString("nick_name");
                        info.head_img=obj.optString("head_img");
                        info.circle_id=obj.optString("circle_id");
                        info.comment=obj.optString("comment");
                        info.create_time=obj.optString("create_time");
                        info.comment_id=obj.optString("comment_id");
                        // p_comment and p_nick_name are empty strings when their keys are absent.
                        info.p_comment=obj.optString("p_comment");
                        info.p_nick_name=obj.optString("p_nick_name");
                        tmpInfos.add(info);
                    }
                }
                resp.setResultData(tmpInfos);
            }
        }
    }

    private void handleCircleUpvoteDate(JSONObject json, Response resp) {
        if(resp.getResultCode()==0){
            JSONObject dat=json.optJSONObject("data");
            if(dat!=null){
                UpvoteInfo info=new UpvoteInfo();
                info.like_count=dat.optString("like_count");
                // islike takes the numeric like_id and is 0 when absent, while like_count stays a
                // string.
                info.islike=dat.optInt("like_id");
                resp.setResultData(info);
            }
        }
    }

    private void handleCircleDoCommentDate(JSONObject json, Response resp) {
        if(resp.getResultCode()==0) {
            JSONObject dat = json.optJSONObject("data");
            if(dat!=null){
                // A single comment object uses the same key mapping as the comment list, so the
                // result has the same shape as a listed comment.
                CircleCommentInfo info=new CircleCommentInfo();
                info.nick_name=dat.optString("nick_name");
                info.head_img=dat.optString("head_img");
                info.circle_id=dat.optString("circle_id");
                info.comment=dat.optString("comment");
                info.create_time=dat.optString("create_time");
                info.comment_id=dat.optString("comment_id");
                info.p_comment=dat.optString("p_comment");
                info.p_nick_name=dat.optString("p_nick_name");
                resp.setResultData(info);
            }
        }
    }

    private void handleCirclePublishList(JSONObject json, Response resp) {
        if(resp.getResultCode()==0) {
            JSONObject dat = json.optJSONObject("data");
            if(dat!=null){
                CricleCateInInfo info=new CricleCateInInfo();
                // Only circle_id is filled. It is read as an int and then converted, so a missing
                // or non-numeric value becomes "0" rather than an empty string.
                info.circle_id=String.valueOf(dat.optInt("circle_id"));
                resp.setResultData(info);
            }
        }
    }

    /**
     * Returns 0 for every action id and tag, 5010 included.
     */
    @Override
    public int getMethod(int actionId, Object tag) {
        if (actionId == 5010) {
            return 0;
        }
        return 0;
    }
}
