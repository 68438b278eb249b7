package com.lorrera.xiyouji.api;

import cn.raltero.framework.http.JsonResult;
import cn.raltero.framework.model.EmptyDto;

import com.lorrera.xiyouji.model.UserLike;
import com.lorrera.xiyouji.model.XYHeadLineCommentInfo;
import com.lorrera.xiyouji.model.XYHeadLineDeatilInfo;
import com.lorrera.xiyouji.model.XYHeadSimiInfo;
import com.lorrera.xiyouji.ui.headline.model.NewsCollectInfo;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * @功能描述：头条接口
 */

public interface NewsApi {
    //头条相似视频
    @POST("NewsIndex/newsRecomVedioList")
    Call<JsonResult<ArrayList<XYHeadSimiInfo>>> newsRecomVedioList();

    //删除视频
    @FormUrlEncoded
    @POST("NewsIndex/delete_news")
    Call<JsonResult<EmptyDto>> deleteNews(
            @Field("news_id") int news_id);

    //视频点赞切换(1－点赞,2－踩)
    @FormUrlEncoded
    @POST("NewsIndex/likeNews")
    Call<JsonResult<XYHeadLineDeatilInfo>> likeNews(
            @Field("news_id") int news_id,
            @Field("like_type") int like_type);

    //视频收藏
    @FormUrlEncoded
    @POST("NewsIndex/collect")
    Call<JsonResult<NewsCollectInfo>> collectNews(
            @Field("news_id") int news_id);

    //新闻详情
    @FormUrlEncoded
    @POST("NewsIndex/newsDetail")
    Call<JsonResult<XYHeadLineDeatilInfo>> newsDetail(
            @Field("news_id") int news_id);

    //点赞状态切换(1－赞,2－踩)
    @FormUrlEncoded
    @POST("NewsIndex/likeNewsSwitch")
    Call<JsonResult<XYHeadLineDeatilInfo>> likeNewsSwitch(
            @Field("news_id") int news_id,
            @Field("like_type") int like_type);


    //新闻评论点赞
    @FormUrlEncoded
    @POST("NewsIndex/likeComment")
    Call<JsonResult<UserLike>> likeComment(
            @Field("comment_id") int comment_id);

    //新闻评论
    @FormUrlEncoded
    @POST("NewsIndex/comment")
    Call<JsonResult<XYHeadLineCommentInfo>> comment(
            @Field("news_id") int news_id,
            @Field("parent_id") int parent_id,
            @Field("comment") String comment);

    //新闻评论列表
    @FormUrlEncoded
    @POST("NewsIndex/commentList")
    Call<JsonResult<ArrayList<XYHeadLineCommentInfo>>> commentList(
            @Field("news_id") int news_id,
            @Field("parent_id") int parent_id,
            @Field("page") int page,
            @Field("pagecount") int pagecount,
            @Field("need_sub_list") int need_sub_list);

    //新闻删除评论
    @FormUrlEncoded
    @POST("NewsIndex/delComment")
    Call<JsonResult<XYHeadLineCommentInfo>> delComment(
            @Field("comment_id") int comment_id);

}
