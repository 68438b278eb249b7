package com.lorrera.xiyouji.model;

import android.content.Context;

/**
 * 用户概要摘要信息，用于在Profile列表页面展示
 */
public interface ProfileSummary {

    /**
     * 用户名称
     */
    String getName();

    /**
     * 用户IM 账号
     */
    String getIdentify();

    /**
     * 用户头像
     */
    String getAvatarUrl();

    /**
     * 用户个性签名
     */
    String getDescription();

    /**
     * 提供默认头像资源
     *
     * @return 默认头像资源ID
     */
    int getAvatarRes();

    /**
     * 处理用户Profile页面点击事件
     *
     * @param context 上下文信息
     */
    void onClick(Context context);

}
