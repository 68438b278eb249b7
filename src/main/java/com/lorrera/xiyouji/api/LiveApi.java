package com.lorrera.xiyouji.api;

import cn.raltero.framework.http.JsonResult;
import cn.raltero.framework.model.EmptyDto;

import com.lorrera.xiyouji.model.LiveApplyStatusInfo;
import com.lorrera.xiyouji.model.LiveRoomInfo;
import com.lorrera.xiyouji.model.XYAudienceInfo;
import com.lorrera.xiyouji.ui.live.model.BGMMusicInfo;
import com.lorrera.xiyouji.ui.live.model.GiftInfo;
import com.lorrera.xiyouji.ui.user.model.UserInfo;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * @功能描述：直播接口
 */

public interface LiveApi {
    //获取服务器音乐列表
    @FormUrlEncoded
    @POST("Live/getMusicList")
    Call<JsonResult<ArrayList<BGMMusicInfo>>> getMusicList(
            @Field("page") int page,
            @Field("pagecount") int pagecount,
            @Field("keyword") String keyword,
            @Field("music_type") int music_type,
            @Field("is_collect") int is_collect);

    //检查音乐是否在服务器存在
    @FormUrlEncoded
    @POST("Live/checkMusicServerExist")
    Call<JsonResult<BGMMusicInfo>> checkMusicServerExist(
            @Field("file_md5") String file_md5);

    //上传音乐到服务器
    @FormUrlEncoded
    @POST("Live/uploadMusicToServer")
    Call<JsonResult<EmptyDto>> uploadMusicToServer(
            @Field("music_name") String music_name,
            @Field("music_author") String music_author,
            @Field("music_path") String music_path,
            @Field("file_md5") String file_md5,
            @Field("music_time") int music_time,
            @Field("file_size") long file_size,
            @Field("music_type") int music_type);

    //音乐详情
    @FormUrlEncoded
    @POST("Live/musicDetail")
    Call<JsonResult<BGMMusicInfo>> getMusicDetail(
            @Field("music_id") int music_id,
            @Field("collect_type") int collect_type);

    //收藏音乐
    @FormUrlEncoded
    @POST("Live/collectMusic")
    Call<JsonResult<BGMMusicInfo>> collectMusic(
            @Field("music_id") int music_id,
            @Field("collect_type") int collect_type);



    /*
    直播接口
     */
    //直播申请状态查询
    @POST("Anchor/anchorApplyStatus")
    Call<JsonResult<LiveApplyStatusInfo>> anchorApplyStatus();

    //直播间信息
    @FormUrlEncoded
    @POST("LiveRoom/intolive")
    Call<JsonResult<LiveRoomInfo>> intolive(
            @Field("live_id") int live_id);

    //直播间用户信息查询
    @FormUrlEncoded
    @POST("LiveRoom/userinfo")
    Call<JsonResult<XYAudienceInfo>> userInfo(
            @Field("user_id") int user_id);

    //直播间观众列表　
    @FormUrlEncoded
    @POST("LiveRoom/liveroom_viewer_list")
    Call<JsonResult<ArrayList<XYAudienceInfo>>> liveroom_viewer_list(
            @Field("live_id") int live_id,
            @Field("page") int page,
            @Field("pagecount") int pagecount);

    //礼物列表
    @FormUrlEncoded
    @POST("LiveRoom/giftList")
    Call<JsonResult<ArrayList<GiftInfo>>> giftList(
            @Field("page") int page,
            @Field("pagecount") int pagecount);

    //赠送礼物
    @FormUrlEncoded
    @POST("LiveRoom/sendGift")
    Call<JsonResult<UserInfo>> sendGift(
            @Field("live_id") int live_id,
            @Field("gift_id") int gift_id,
            @Field("paytype") int paytype);

    //结束直播
    @FormUrlEncoded
    @POST("LiveRoom/endlive")
    Call<JsonResult<EmptyDto>> endlive(
            @Field("live_id") int live_id);

    //上传群id
    @FormUrlEncoded
    @POST("Anchor/upGroupid")
    Call<JsonResult<EmptyDto>> upGroupid(
            @Field("groupid") String groupid,
            @Field("title") String title);

    //结束直播
    @POST("Anchor/end_live")
    Call<JsonResult<EmptyDto>> end_live();

}
