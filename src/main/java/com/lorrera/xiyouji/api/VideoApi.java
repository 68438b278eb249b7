package com.lorrera.xiyouji.api;

import cn.raltero.framework.http.JsonResult;
import cn.raltero.framework.model.EmptyDto;

import com.lorrera.xiyouji.ui.video.model.VideoCollectInfo;
import com.lorrera.xiyouji.ui.video.model.XYVideoCommentInfo;
import com.lorrera.xiyouji.ui.video.model.XYVideoDetailInfo;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * @功能描述：新闻视频API
 */
public interface VideoApi {
    //视频详情
    @FormUrlEncoded
    @POST("Vedio/getVedioInfo")
    Call<JsonResult<XYVideoDetailInfo>> getVedioInfo(
            @Field("vid") int vid);

    //视频点赞和切换点赞状态 1赞 2－踩
    @FormUrlEncoded
    @POST("Vedio/like")
    Call<JsonResult<EmptyDto>> likeVedio(
            @Field("vid") int vid,
            @Field("type") int type);

    //视频收藏和切换收藏状态
    @FormUrlEncoded
    @POST("Vedio/collectVedio")
    Call<JsonResult<VideoCollectInfo>> collectVedio(
            @Field("vid") int vid);

    //视频评论
    @FormUrlEncoded
    @POST("Vedio/commentVedio")
    Call<JsonResult<XYVideoCommentInfo>> commentVedio(
            @Field("vid") int vid,
            @Field("parent_id") int parent_id,
            @Field("comment") String comment);

    //视频评论列表
    @FormUrlEncoded
    @POST("Vedio/getVedioComment")
    Call<JsonResult<ArrayList<XYVideoCommentInfo>>> getVedioComment(
            @Field("vid") int vid,
            @Field("page") int page,
            @Field("pagecount") int pagecount);

    //删除视频评论
    @FormUrlEncoded
    @POST("Vedio/delComment")
    Call<JsonResult<XYVideoCommentInfo>> delComment(
            @Field("comment_id") int comment_id);

    //视频评论点赞
    @FormUrlEncoded
    @POST("Vedio/likeComment")
    Call<JsonResult<EmptyDto>> likeVideoComment(
            @Field("comment_id") int comment_id,
            @Field("position") int position);

    //获取二级评论
    @FormUrlEncoded
    @POST("Vedio/getParentComment")
    Call<JsonResult<ArrayList<XYVideoCommentInfo>>> getParentComment(
            @Field("comment_id") int comment_id,
            @Field("page") int page,
            @Field("pagecount") int pagecount);

}
