package com.lorrera.xiyouji.api;

import cn.raltero.framework.http.JsonResult;
import cn.raltero.framework.model.EmptyDto;

import com.lorrera.xiyouji.model.AliPolicyInfo;
import com.lorrera.xiyouji.model.AppVersionInfo;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * @功能描述：公共接口
 */
public interface PublicApi {
    //获取短信验证码接口
    @FormUrlEncoded
    @POST("PublicApi/getSmsCode")
    Call<JsonResult<EmptyDto>> getSmsCode(
            @Field("mobile") String mobile,
            @Field("type") int type
    );

    //添加分享记录
    @FormUrlEncoded
    @POST("PublicApi/addShare")
    Call<JsonResult<EmptyDto>> addShareRecord(
            @Field("share_type") int share_type,
            @Field("target_id") int target_id);

    //获取阿里云OSS上传参数
    @POST("PublicApi/get_upload_policy")
    Call<JsonResult<AliPolicyInfo>> get_upload_policy();

    //检查升级接口
    @FormUrlEncoded
    @POST("PublicApi/checkVersion")
    Call<JsonResult<AppVersionInfo>> checkVersion(
            @Field("origin") int origin);
}
