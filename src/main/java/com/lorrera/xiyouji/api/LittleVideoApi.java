package com.lorrera.xiyouji.api;

import cn.raltero.framework.http.JsonResult;
import cn.raltero.framework.model.EmptyDto;

import com.raltero.view.advert.AdvertInfo;
import com.lorrera.xiyouji.ui.littlevideo.model.ActivityLittleVideoVote;
import com.lorrera.xiyouji.ui.littlevideo.model.LittleVideoActivityInfo;
import com.lorrera.xiyouji.ui.littlevideo.model.LittleVideoCateInfo;
import com.lorrera.xiyouji.ui.littlevideo.model.LittleVideoInfo;
import com.lorrera.xiyouji.ui.littlevideo.model.LittleVideoWeiXiTypeInfo;
import com.lorrera.xiyouji.ui.littlevideo.model.TxUploadKeyInfo;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * @文件描述：小视频接口
 */

public interface LittleVideoApi {
    //小视频轮播图
    @POST("NewsLittleVideo/bannerList")
    Call<JsonResult<ArrayList<AdvertInfo>>> bannerList();

    //小视频分类列表
    @POST("NewsLittleVideo/cateList")
    Call<JsonResult<ArrayList<LittleVideoCateInfo>>> cateList();

    //小视频列表
    @FormUrlEncoded
    @POST("NewsLittleVideo/littleVideoList")
    Call<JsonResult<ArrayList<LittleVideoInfo>>> littleVideoList(
            @Field("page") int page,
            @Field("rows") int rows,
            @Field("search") String search,
            @Field("wei_xi_type") int wei_xi_type,
            @Field("sort_type") int sort_type);

    //小视频详情流
    @FormUrlEncoded
    @POST("NewsLittleVideo/littleVideoDetailList")
    Call<JsonResult<ArrayList<LittleVideoInfo>>> littleVideoDetailList(
            @Field("page") int page,
            @Field("rows") int rows,
            @FieldMap Map<String, Integer> params);

    //小视频详情
    @FormUrlEncoded
    @POST("NewsLittleVideo/littleVideoDetailInfo")
    Call<JsonResult<LittleVideoInfo>> littleVideoDetailInfo(@Field("news_id") int news_id);

    //上传小视频
    @FormUrlEncoded
    @POST("NewsLittleVideo/addNewsLittleVideo")
    Call<JsonResult<EmptyDto>> addNewsLittleVideo(
            @Field("title") String title,
            @Field("image") String image,
            @Field("vedio_addr") String vedio_addr,
            @Field("activity_id") int activity_id,
            @Field("wei_xi_type") int wei_xi_type,
            @Field("is_draft") int is_draft,
            @Field("bg_music_id") int bg_music_id,
            @Field("file_id") String file_id,
            @Field("draft_video_url") String draft_video_url,
            @Field("draft_video_md5") String draft_video_md5,
            @Field("draft_edit_data") String draft_edit_data,
            @Field("news_id") int news_id);

    //获取小视频微戏类型
    @POST("NewsLittleVideo/weiXiTypeList")
    Call<JsonResult<ArrayList<LittleVideoWeiXiTypeInfo>>> weiXiTypeList();

    /*
    小视频活动接口
     */
    //配置好当前活动
    @FormUrlEncoded
    @POST("ActivityLittleVideo/getCurrentActivity")
    Call<JsonResult<LittleVideoActivityInfo>> getCurrentActivity(
            @Field("activity_id") int activity_id);

    //获取活动的banner图
    @FormUrlEncoded
    @POST("ActivityLittleVideo/bannerList")
    Call<JsonResult<ArrayList<AdvertInfo>>> littleVideoActivityBannerList(
            @Field("activity_id") int activity_id);

    //获取活动的排行榜
    @FormUrlEncoded
    @POST("ActivityLittleVideo/getActivityRankList")
    Call<JsonResult<ArrayList<LittleVideoInfo>>> getActivityRankList(
            @Field("page") int page,
            @Field("rows") int rows,
            @Field("activity_id") int activity_id,
            @Field("wei_xi_type") int wei_xi_type);

    //小视频活动点赞
    @FormUrlEncoded
    @POST("ActivityLittleVideo/doVoteSwitch")
    Call<JsonResult<ActivityLittleVideoVote>> doVoteSwitch(
            @Field("activity_id") int activity_id,
            @Field("news_id") int news_id);

    /*
    音乐接口
     */
    //根据背景音乐获取小视频列表
    @FormUrlEncoded
    @POST("NewsLittleVideo/littleVideoListByMusicId")
    Call<JsonResult<ArrayList<LittleVideoInfo>>> littleVideoListByMusicId(
            @Field("page") int page,
            @Field("rows") int rows,
            @Field("search") String search,
            @Field("bg_music_id") int bg_music_id,
            @Field("sort_type") int sort_type);


    /*
    公共接口
     */

    //获取腾讯云上传key
    @POST("PublicApi/getVedioUploadKey")
    Call<JsonResult<TxUploadKeyInfo>> getVedioUploadKey();
}
