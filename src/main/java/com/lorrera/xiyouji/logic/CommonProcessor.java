/*
 * Handles two shared actions: 1006 parses the guide screen's images and video, and 1005 parses
 * access-key, token, bucket and host settings. One lazily created instance passes each request to
 * the inherited connect, and processRespContent then routes the two action ids to their handlers.
 * Each routed handler sets result data only on result code 0 with a data object present.
 */
package com.lorrera.xiyouji.logic;

import cn.raltero.framework.net.AbstractRequestProcessor;
import cn.raltero.framework.net.Request;
import cn.raltero.framework.net.Response;

import com.lorrera.xiyouji.base.BaseProcessor;
import com.lorrera.xiyouji.model.AliPolicyInfo;
import com.lorrera.xiyouji.model.XYGuideImageInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommonProcessor extends BaseProcessor {
    private static AbstractRequestProcessor sSingleton;

    /**
     * Synchronized lazy creation, so all callers share one processor.
     */
    public static synchronized AbstractRequestProcessor getInstance() {
        if(sSingleton == null) {
            sSingleton = new CommonProcessor();
        }
        return sSingleton;
    }

    @Override
    protected void getProcessRunnable(Request request) {
        this.connect(request);
    }

    @Override
    protected void processRespContent(Request request, JSONObject json, Response resp) {
        // Only 1005 and 1006 are routed; any other id sets nothing here.
        switch (request.getActionId()) {
            case 1005:
                handleAliPolicyReturn(json, resp);
                break;
            case 1006:
                handleGuileImage(json, resp);
                break;
        }
    }

    private void handleGuileImage(JSONObject json, Response resp) {
        if(resp.getResultCode()==0) {
            JSONObject dat=json.optJSONObject("data");
            if(dat!=null){
                XYGuideImageInfo xyGuideImageInfo=new XYGuideImageInfo();
                xyGuideImageInfo.version_no=dat.optInt("version_no");
                xyGuideImageInfo.default_image=dat.optString("default_image");
                xyGuideImageInfo.default_video=dat.optString("default_video");
                xyGuideImageInfo.guide_image_list=new ArrayList<String>();
                JSONArray guideImages=dat.optJSONArray("guide_image_list");
                // The null check sits in the loop condition, so a missing guide_image_list leaves
                // an empty list instead of throwing.
                for(int i=0;guideImages!=null&&i<guideImages.length();i++){
                    // optString returns the string form of each element, so non-string entries are
                    // added as text.
                    String guile=guideImages.optString(i);
                    xyGuideImageInfo.guide_image_list.add(guile);
                }
                resp.setResultData(xyGuideImageInfo);
            }
        }

    }

    private void handleImgUploadData(JSONObject json, Response resp) {
        if(resp.getResultCode()==0) {
            JSONArray dat=json.optJSONArray("data");
            if(dat!=null && dat.length()>0){
                ArrayList<String> imagePaths=new ArrayList<>();
                for(int i=0;i<dat.length();i++){
                    imagePaths.add(dat.optString(i));
                }
                resp.setResultData(imagePaths);
            }
        }
    }

    private void handleAliPolicyReturn(JSONObject json, Response resp) {
        if(resp.getResultCode()==0) {
            JSONObject dat=json.optJSONObject("data");
            if(dat!=null){
                AliPolicyInfo aliInfo=new AliPolicyInfo();
                aliInfo.AccessKeySecret=dat.optString("AccessKeySecret");
                aliInfo.AccessKeyId=dat.optString("AccessKeyId");
                aliInfo.Expiration=dat.optString("Expiration");
                aliInfo.SecurityToken=dat.optString("SecurityToken");
                aliInfo.bucket=dat.optString("bucket");
                aliInfo.dir=dat.optString("dir");
                aliInfo.host=dat.optString("host");
                // Only imageHost is given an explicit empty-string default; the other keys rely on
                // optString's own default.
                aliInfo.imageHost=dat.optString("imageHost","");
                resp.setResultData(aliInfo);
            }
        }
    }

    /**
     * Returns 0 for every action id and tag.
     */
    @Override
    public int getMethod(int actionId, Object tag) {
        return 0;
    }
}
