/*
 * Holds one shared client per endpoint interface, each built by Http.http.createApi and kept in a
 * constant for callers to use.
 */
package com.lorrera.xiyouji.api;

import cn.raltero.framework.http.Http;

/**
 * @功能描述：API
 */

public interface API {
    /**
     * Interface fields are static and final, so each client is created once, when API is first
     * initialized.
     */
    NewsApi NEWS_API = Http.http.createApi(NewsApi.class);
    PublicApi PUBLIC_API = Http.http.createApi(PublicApi.class);
    LittleVideoApi LITTLE_VIDEO_API = Http.http.createApi(LittleVideoApi.class);
    UserApi USER_API = Http.http.createApi(UserApi.class);
    LiveApi LIVE_API = Http.http.createApi(LiveApi.class);
    VideoApi VIDEO_API = Http.http.createApi(VideoApi.class);
}
