/*
 * Keeps the logged-in user's profile, login credentials, IM sign-in data, share settings and
 * verification stages in one private SharedPreferences file. Callers reach that file through a
 * lazily created shared instance. Bulk setters copy chosen fields of a UserInfo into the file and
 * write them at once with commit, while getters rebuild a fresh UserInfo from the keys they cover,
 * filling absent keys with empty strings or zeros. Each setter opens its own editor, whereas clear
 * and commit act on one editor kept for the life of the object, so removeUserInfo must call them
 * in that order. Several setters write overlapping key sets, so a later call overwrites only the
 * keys it names and leaves the rest in place.
 */
package com.lorrera.xiyouji.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorrera.xiyouji.XiTouTiaoApplication;
import com.lorrera.xiyouji.ui.user.model.UserInfo;

/**
 * 存储已登陆用户的个人信息数据
 */
public class UserInfoPreferences {

    /**
     * The strings below are the stored preference keys; renaming one leaves values already saved
     * under the old name unreadable by the getters.
     */
    public static final String ACTIVITY_LINK = "activity_link";
    public static final String ABOUT_US_LINK = "about_us_link";
    public static final String FRIEND_SHARE_URL = "friend_share_url";
    public static final String FRIEND_SHARE_IMAGE = "friend_share_image";
    public static final String FRIEND_SHARE_TITTLE = "friend_share_tittle";
    public static final String FRIEND_SHARE_LINK = "friend_share_link";
    public static final String FRIEND_SHARE_DETAIL = "friend_share_detail";
    public static final String OPEN_ID = "open_id";
    public static final String UNION_ID = "unionid";
    public static final String THIRD_TYPE = "third_type";
    public static final String USER_DES = "user_des";
    private static final String ICO = "ico";
    private static final String NAME = "name";
    private static final String TEL = "tel";
    private static final String PWD = "pwd";
    private static final String TOKEN = "token";
    private static final String SEX = "sex";
    public static final String GENDER = "gender";
    public static final String TOPIC = "topic";
    private static final String ISANCHOR = "isAnchor";
    private static final String BIRTHDAY = "birthday";
    private static final String FANSCOUNT = "fansCount";
    private static final String CARECOUNT = "careCount";
    private static final String POINTS = "points";
    private static final String LIVE_ID = "live_id";
    private static final String BALANCE = "balance";
    public static final String PROVINCE = "province";
    public static final String CITY = "city";
    public static final String DISTRICT = "district";
    public static final String CREATE_TIME = "create_time";
    public static final String WITHDRAW_AMOUNT = "withdraw_amount";
    public static final String USER_TYPE = "user_type";
    public static final String IM_USER = "im_user";   //IM 用户名
    public static final String IM_SIGN = "im_sign";   //IM 登录签名
    public static final String HAS_NEW_WEI_HEADLINE = "has_new_wei_headline";   //0&1 0：没有发布微头条 1：发布过微头条
    public static final String REAL_STAGE = "real_stage";
    public static final String XXM_ERVIEW_STAGE = "xxm_review_stage";
    public static final String PROVINVE_NAME = "provinve_name";
    public static final String CITY_NAME = "city_name";
    public static final String DISTRICT_NAME = "district_name";
    public static final String WITHDRAW_COUNT = "withdraw_count";
    public static final String PROFIR_TOTAL = "profit_total";
    public static final String FROZEN_BALANCE = "balance_frozen";
    public static final String GIGTS_AMOUNT = "gifts_amount";
    /**
     * The user id is stored as a string under this key; setUserId converts the int and getUserId
     * parses it back.
     */
    private static final String USER_ID = "userId";
    /**
     * Shared instance built by getInstance; removeUserInfo clears through this field rather than
     * through the object it is called on.
     */
    private static UserInfoPreferences sInstance;
    private final String FILE_NAME = "user_data";
    private SharedPreferences mUserInfoSp;
    /**
     * Long-lived editor used only by clear and commit; changes staged on it stay invisible to
     * reads until commit is called.
     */
    private SharedPreferences.Editor mEditor;
    private Context context;

    /**
     * Opens the private user_data file once, and every getter and setter of this object works
     * through that same handle.
     */
    public UserInfoPreferences(Context context) {
        this.context = context;
        mUserInfoSp = context.getSharedPreferences(
                FILE_NAME, Context.MODE_PRIVATE);
        mEditor = mUserInfoSp.edit();
    }

    /**
     * Lazily builds the instance from the application context on the first call and returns that
     * same object on later calls.
     */
    public static UserInfoPreferences getInstance() {
        if (sInstance == null) {
            sInstance = new UserInfoPreferences(XiTouTiaoApplication.getContext());
        }
        return sInstance;
    }

    /**
     * Writes everything staged on mEditor synchronously and returns whether the write succeeded;
     * the editors the setters open are not affected.
     */
    public boolean commit() {
        return mEditor.commit();
    }

    /**
     * Only stages removal of every key on mEditor; nothing is deleted until commit runs.
     */
    public void clear() {
        mEditor.clear();
    }

    /**
     * Saves the login response: identity, credentials, token, counters, balance and IM data. It
     * does not write the province, city or district keys, which only setUserData2 fills. Balance
     * is narrowed to float, so it reads back with float precision only. A null string field
     * removes its key, and getUserInfo then returns the empty default for it.
     */
    public void setUserData(UserInfo info) {
        mUserInfoSp.edit()
                .putString(USER_ID, info.userId)
                .putString(NAME, info.name)
                .putString(ICO, info.ico)
                .putString(TEL, info.tel)
                .putString(PWD, info.pwd)
                .putString(SEX, info.sex)
                .putString(BIRTHDAY, info.birthday)
                .putString(TOKEN, info.token)
                .putInt(FANSCOUNT, info.fansCount)
                .putInt(CARECOUNT, info.careCount)
                .putInt(POINTS, info.points)
                .putInt(LIVE_ID, info.live_id)
                .putFloat(BALANCE, (float) info.balance)
                .putString(IM_USER, info.im_user)
                .putString(IM_SIGN, info.im_sign)
                .commit();
    }

    //更新个人资料
    public void setUserData2(UserInfo info) {
        // Refreshes the editable profile and wallet fields. It does not write userId, tel, pwd or
        // token, so those keep the values from setUserData. Each key must keep one type across all
        // writers, because reading a key with a getter of a different type throws
        // ClassCastException.
        mUserInfoSp.edit()
                .putString(NAME, info.name)
                .putString(GIGTS_AMOUNT, info.gifts_amount)
                .putString(USER_DES, info.user_des)
                .putFloat(WITHDRAW_AMOUNT, (float) info.withdraw_amount)   //提现金额
                .putInt(USER_TYPE, info.user_type)
                .putString(ICO, info.ico)
                .putString(CREATE_TIME, info.createTime)
                .putInt(FANSCOUNT, info.fansCount)
                .putInt(CARECOUNT, info.careCount)
                .putInt(POINTS, info.points)
                .putFloat(BALANCE, (float) info.balance)
                .putInt(LIVE_ID, info.live_id)
                .putString(BIRTHDAY, info.birthday)
                .putInt(DISTRICT, info.district)
                .putInt(CITY, info.city)
                .putInt(PROVINCE, info.province)
                .putString(SEX, info.sex)
                .putString(ABOUT_US_LINK, info.about_us_link)
                .putString(PROVINVE_NAME, info.provinve_name)
                .putString(CITY_NAME, info.city_name)
                .putString(DISTRICT_NAME, info.district_name)
                .putString(WITHDRAW_COUNT, info.withdraw_count)
                .putFloat(PROFIR_TOTAL, (float) info.profit_total)
                .putFloat(FROZEN_BALANCE, (float) info.balance_frozen)
                .putString(IM_USER, info.im_user)
                .putString(IM_SIGN, info.im_sign)
                .commit();
    }

    //更新用户的余额
    public void setUserBalance(UserInfo info) {
        // Rewrites only the balance key, leaving the rest of the profile as it was.
        mUserInfoSp.edit()
                .putFloat(BALANCE, (float) info.balance)
                .commit();
    }

    /**
     * Rebuilds the whole profile from the file in one pass. Keys that were never written come back
     * as empty strings or 0, never null, so callers can compare fields without null checks.
     */
    public UserInfo getUserInfo() {
        UserInfo mUserInfo = new UserInfo();
        mUserInfo.userId = mUserInfoSp.getString(USER_ID, "");
        mUserInfo.gifts_amount = mUserInfoSp.getString(GIGTS_AMOUNT, "");
        mUserInfo.withdraw_count = mUserInfoSp.getString(WITHDRAW_COUNT, "");
        mUserInfo.name = mUserInfoSp.getString(NAME, "");
        mUserInfo.ico = mUserInfoSp.getString(ICO, "");
        mUserInfo.user_des = mUserInfoSp.getString(USER_DES, "");
        mUserInfo.tel = mUserInfoSp.getString(TEL, "");
        mUserInfo.pwd = mUserInfoSp.getString(PWD, "");
        mUserInfo.sex = mUserInfoSp.getString(SEX, "");
        mUserInfo.birthday = mUserInfoSp.getString(BIRTHDAY, "");
        mUserInfo.token = mUserInfoSp.getString(TOKEN, "");
        mUserInfo.fansCount = mUserInfoSp.getInt(FANSCOUNT, 0);
        mUserInfo.careCount = mUserInfoSp.getInt(CARECOUNT, 0);
        mUserInfo.province = mUserInfoSp.getInt(PROVINCE, 0);
        mUserInfo.city = mUserInfoSp.getInt(CITY, 0);
        mUserInfo.district = mUserInfoSp.getInt(DISTRICT, 0);
        mUserInfo.points = mUserInfoSp.getInt(POINTS, 0);
        mUserInfo.withdraw_amount = mUserInfoSp.getFloat(WITHDRAW_AMOUNT, 0.00f);
        mUserInfo.user_type = mUserInfoSp.getInt(USER_TYPE, 0);
        mUserInfo.balance = mUserInfoSp.getFloat(BALANCE, 0.00f);
        mUserInfo.profit_total = mUserInfoSp.getFloat(PROFIR_TOTAL, 0.00f);
        mUserInfo.balance_frozen = mUserInfoSp.getFloat(FROZEN_BALANCE, 0.00f);
        mUserInfo.createTime = mUserInfoSp.getString(CREATE_TIME, "");
        mUserInfo.provinve_name = mUserInfoSp.getString(PROVINVE_NAME, "");
        mUserInfo.city_name = mUserInfoSp.getString(CITY_NAME, "");
        mUserInfo.district_name = mUserInfoSp.getString(DISTRICT_NAME, "");
        mUserInfo.live_id = mUserInfoSp.getInt(LIVE_ID, 0);
        mUserInfo.im_user = mUserInfoSp.getString(IM_USER, "");
        mUserInfo.im_sign = mUserInfoSp.getString(IM_SIGN, "");
        return mUserInfo;
    }

    /**
     * Returns only the fields needed to sign in again: phone, password, name and IM credentials.
     * All other UserInfo fields keep their defaults.
     */
    public UserInfo getLoginUserInfo() {
        UserInfo mUserInfo = new UserInfo();
        mUserInfo.tel = mUserInfoSp.getString(TEL, "");
        mUserInfo.pwd = mUserInfoSp.getString(PWD, "");
        mUserInfo.name = mUserInfoSp.getString(NAME, "");
        mUserInfo.im_user = mUserInfoSp.getString(IM_USER, "");
        mUserInfo.im_sign = mUserInfoSp.getString(IM_SIGN, "");
        return mUserInfo;
    }

    public void setUserId(int userId) {
        // userId is read back as a string everywhere else
        mUserInfoSp.edit().putString(USER_ID, String.valueOf(userId)).commit();
    }

    public void setIco(String ico) {
        mUserInfoSp.edit().putString(ICO, ico).commit();
    }

    public void setName(String name) {
        mUserInfoSp.edit().putString(NAME, name).commit();
    }

    /**
     * Parses the stored string. With no stored id, the default "0" parses to 0, while stored text
     * that is not a decimal integer makes Integer.valueOf throw NumberFormatException.
     */
    public int getUserId() {
        return Integer.valueOf(mUserInfoSp.getString(USER_ID, "0"));
    }

    public String getName() {
        return mUserInfoSp.getString(NAME, "");
    }

    public String getToken() {
        return mUserInfoSp.getString(TOKEN, "");
    }

    /**
     * Despite its name and empty parameter list, this overwrites the token with an empty string,
     * so getToken afterwards returns the same value as when no token was ever saved.
     */
    public void setToken() {
        mUserInfoSp.edit().putString(TOKEN, "").commit();
    }

    public String getTel() {
        return mUserInfoSp.getString(TEL, "");
    }

    public String getPwd() {
        return mUserInfoSp.getString(PWD, "");
    }

    public void setPwd(String pwd) {
        mUserInfoSp.edit().putString(PWD, pwd).commit();
    }

    public String getHeadIcon() {
        return mUserInfoSp.getString(ICO, "");
    }

    /**
     * Returns the flag last passed to setIsAnchor, or 0 if it was never set; neither bulk setter
     * writes this key.
     */
    public int isAnchor() {
        return mUserInfoSp.getInt(ISANCHOR, 0);
    }

    public void setIsAnchor(int isAnchor) {
        mUserInfoSp.edit().putInt(ISANCHOR, isAnchor).commit();
    }

    /**
     * Live id as written by setUserData or setUserData2, or 0 if neither has run.
     */
    public int getLiveId() {
        return mUserInfoSp.getInt(LIVE_ID, 0);
    }

    public void setTopic(String topic) {
        mUserInfoSp.edit().putString(TOPIC, topic).commit();
    }

    public String getTopic() {
        return mUserInfoSp.getString(TOPIC, "");
    }

    public void setActivityLink(String link) {
        mUserInfoSp.edit().putString(ACTIVITY_LINK, link).commit();
    }

    public String getActivityLink() {
        return mUserInfoSp.getString(ACTIVITY_LINK, "");
    }

    /**
     * Filled only by setUserData2 from the profile data.
     */
    public String getAboutUsLink() {
        return mUserInfoSp.getString(ABOUT_US_LINK, "");
    }

    /**
     * 设置推荐好友分享的相关数据
     */

    public void setFriendShareData(UserInfo info) {
        // Stores the five share fields in one commit; getFriendShareInfo reads the same five keys
        // back, each defaulting to an empty string.
        mUserInfoSp.edit()
                .putString(FRIEND_SHARE_URL, info.friend_share_url)
                .putString(FRIEND_SHARE_IMAGE, info.friend_share_image)
                .putString(FRIEND_SHARE_TITTLE, info.friend_share_tittle)
                .putString(FRIEND_SHARE_LINK, info.friend_share_link)
                .putString(FRIEND_SHARE_DETAIL, info.friend_share_detail)
                .commit();
    }

    public UserInfo getFriendShareInfo() {
        UserInfo mUserInfo = new UserInfo();
        mUserInfo.friend_share_url = mUserInfoSp.getString(FRIEND_SHARE_URL, "");
        mUserInfo.friend_share_image = mUserInfoSp.getString(FRIEND_SHARE_IMAGE, "");
        mUserInfo.friend_share_tittle = mUserInfoSp.getString(FRIEND_SHARE_TITTLE, "");
        mUserInfo.friend_share_link = mUserInfoSp.getString(FRIEND_SHARE_LINK, "");
        mUserInfo.friend_share_detail = mUserInfoSp.getString(FRIEND_SHARE_DETAIL, "");
        return mUserInfo;
    }

    /**
     * 发布微头条
     */

    public void setNewWeiPubish(int hasNewWeiHeadline) {
        // Stored as given with no range check; getNewWeiPubish returns 0 when the flag was never
        // set or after removeUserInfo.
        mUserInfoSp.edit().putInt(HAS_NEW_WEI_HEADLINE, hasNewWeiHeadline).commit();
    }

    public int getNewWeiPubish() {
        return mUserInfoSp.getInt(HAS_NEW_WEI_HEADLINE, 0);
    }

    /**
     * 保存用户的认证数据
     */

    public void setUserAuthData(UserInfo info) {
        // Both stages are stored as ints in one commit and read back by getUserAuthInfo, each
        // defaulting to 0 when unsaved.
        mUserInfoSp.edit()
                .putInt(REAL_STAGE, info.real_stage)
                .putInt(XXM_ERVIEW_STAGE, info.xxm_review_stage)
                .commit();
    }

    public UserInfo getUserAuthInfo() {
        UserInfo mUserInfo = new UserInfo();
        mUserInfo.real_stage = mUserInfoSp.getInt(REAL_STAGE, 0);
        mUserInfo.xxm_review_stage = mUserInfoSp.getInt(XXM_ERVIEW_STAGE, 0);
        return mUserInfo;
    }

    /**
     * 存储第三方登录的用户信息
     */

    public void setWeiChatInfo(UserInfo info) {
        // Shares the ICO, NAME and SEX keys with the profile setters, so a third-party login
        // overwrites the avatar, name and sex that getUserInfo later returns.
        mUserInfoSp.edit()
                .putString(ICO, info.ico)
                .putString(NAME, info.name)
                .putString(OPEN_ID, info.open_id)
                .putString(UNION_ID, info.unionid)
                .putString(SEX, info.sex)
                .putString(THIRD_TYPE, info.third_type)
                .commit();
    }

    public UserInfo getWeiChatInfo() {
        UserInfo mUserInfo = new UserInfo();
        mUserInfo.name = mUserInfoSp.getString(NAME, "");
        mUserInfo.ico = mUserInfoSp.getString(ICO, "");
        mUserInfo.sex = mUserInfoSp.getString(SEX, "");
        mUserInfo.unionid = mUserInfoSp.getString(UNION_ID, "");
        mUserInfo.open_id = mUserInfoSp.getString(OPEN_ID, "");
        mUserInfo.third_type = mUserInfoSp.getString(THIRD_TYPE, "");
        return mUserInfo;
    }

    /**
     * clear the SharedPreferences.
     */
    public void removeUserInfo() {
        // Works through the shared instance. clear stages removal of every key in the file,
        // including share links, topic and auth stages, and commit applies it. With the two calls
        // reversed, the data would stay on disk until some later commit.
        sInstance.clear();
        sInstance.commit();
    }

}
