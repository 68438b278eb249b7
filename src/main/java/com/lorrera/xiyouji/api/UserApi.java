package com.lorrera.xiyouji.api;

import cn.raltero.framework.http.JsonResult;
import cn.raltero.framework.model.EmptyDto;

import com.lorrera.xiyouji.model.XYMultipleItem;
import com.lorrera.xiyouji.ui.littlevideo.model.LittleVideoInfo;
import com.lorrera.xiyouji.ui.user.model.UserAttentionInfo;
import com.lorrera.xiyouji.ui.user.model.UserInfo;
import com.lorrera.xiyouji.ui.user.model.XYPersonInfo;
import com.lorrera.xiyouji.ui.video.model.XYVideoListInfo;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * @功能描述：用户接口
 */

public interface UserApi {

    //获取用户余额
    @POST("User/getUserBalance")
    Call<JsonResult<UserInfo>> getUserBalance();

    //获取用户信息
    @POST("User/getMyUser")
    Call<JsonResult<UserInfo>> getMyUser();

    //获取用户首页信息
    @FormUrlEncoded
    @POST("User/getUserInfo")
    Call<JsonResult<XYPersonInfo>> getUserInfo(
            @Field("user_id") int user_id);

    //小视频列表
    @FormUrlEncoded
    @POST("User/userLittleVideoList")
    Call<JsonResult<ArrayList<LittleVideoInfo>>> userLittleVideoList(
            @Field("page") int page,
            @Field("rows") int rows,
            @Field("user_id") int user_id
    );

    //用户关注
    @FormUrlEncoded
    @POST("User/attention")
    Call<JsonResult<UserAttentionInfo>> attention(
            @Field("parent_id") int parent_id);

    //用户浏览列表(新闻)
    @FormUrlEncoded
    @POST("User/getBrowseList")
    Call<JsonResult<ArrayList<XYMultipleItem>>> getBrowseNewsList(
            @Field("page") int page,
            @Field("pagecount") int pagecount,
            @Field("browse_type") int browse_type);

    //用户浏览列表视频
    @FormUrlEncoded
    @POST("User/getBrowseList")
    Call<JsonResult<ArrayList<XYVideoListInfo>>> getBrowseVideoList(
            @Field("page") int page,
            @Field("pagecount") int pagecount,
            @Field("browse_type") int browse_type);

    //用户收藏列表(新闻)
    @FormUrlEncoded
    @POST("User/getCollectList")
    Call<JsonResult<ArrayList<XYMultipleItem>>> getNewsCollectList(
            @Field("page") int page,
            @Field("pagecount") int pagecount,
            @Field("target_type") int target_type);

    //用户收藏列表(视频)
    @FormUrlEncoded
    @POST("User/getCollectList")
    Call<JsonResult<ArrayList<XYVideoListInfo>>> getVideoCollectList(
            @Field("page") int page,
            @Field("pagecount") int pagecount,
            @Field("target_type") int target_type);

    //用户删除浏览
    @FormUrlEncoded
    @POST("User/delBrowseBatch")
    Call<JsonResult<EmptyDto>> delBrowseBatch(
            @Field("browse_type") int browse_type,
            @FieldMap Map<String, Object> params);

    //用户清空浏览
    @FormUrlEncoded
    @POST("User/clearBrowse")
    Call<JsonResult<EmptyDto>> clearBrowse(
            @Field("browse_type") int browse_type);

    //用户清空收藏
    @FormUrlEncoded
    @POST("User/clearCollect")
    Call<JsonResult<EmptyDto>> clearCollect(
            @Field("target_type") int target_type);

    //用户删除收藏
    @FormUrlEncoded
    @POST("User/deleteCollectBatch")
    Call<JsonResult<EmptyDto>> deleteCollectBatch(
            @Field("target_type") int target_type,
            @FieldMap Map<String, Object> params);
}
