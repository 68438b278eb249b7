/*
 * Maps numeric request codes to relative API paths and joins them to a configurable server base to
 * build full request URLs. It also builds image URLs and checks whether a string looks like a web
 * address. The static initializer fills REQUEST_URL_MAP once, when the class loads, and getApiUrl
 * only reads it afterwards. getApiUrl and createImageUrl both prefix the value of getServer, which
 * is looked up again on every call. isHttpUrl uses no shared state, only a regular expression, and
 * the final class keeps no instance state, so every member is used through static calls.
 */
package com.lorrera.xiyouji.common;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * APP数据接口请求地址类
 *
 */
public final class FusionUrl {

    /**
     * Keyed by the int request code passed to getApiUrl, with a value that is a path relative to
     * the server base. Because it is a HashMap, putting the same code twice keeps only the later
     * path, so a new entry needs a code not already used in the block below. Several different
     * codes share one path, for example 2014 and 2027, and both keys then build identical URLs.
     */
    private static final Map<Integer, String> REQUEST_URL_MAP = new HashMap<Integer, String>();
    static {
        // Entries are grouped by leading digits, from 1xxx up to 15xxx, but their order has no
        // effect on lookups because a HashMap is unordered; order would matter only if a key
        // repeated. Each path goes through createUrlAndCodeData, which returns it unchanged, so
        // the stored value is exactly the string literal.
        REQUEST_URL_MAP.put(1005, createUrlAndCodeData("api/PublicApi/get_upload_policy"));   //1005 获取上传七牛凭证
        REQUEST_URL_MAP.put(1006, createUrlAndCodeData("api/PublicApi/check_guide_img"));   //1006 检查引导图
        // Most paths end in "?", so a query string can be appended directly to the result. For
        // example, getApiUrl(2003) yields the server base followed by "api/Auth/register?", and
        // appending parameters after it gives the full request. The two 1xxx entries above carry
        // no trailing "?".
        REQUEST_URL_MAP.put(2003, createUrlAndCodeData("api/Auth/register?"));   //2003注册
        REQUEST_URL_MAP.put(2001, createUrlAndCodeData("api/Auth/login?"));  //2001 登录
        REQUEST_URL_MAP.put(2031, createUrlAndCodeData("api/Auth/login_out?"));  //2031登出
        REQUEST_URL_MAP.put(2030, createUrlAndCodeData("api/Auth/bind_moible?"));  //2030绑定手机
        REQUEST_URL_MAP.put(2004, createUrlAndCodeData("api/Auth/lookPwd?"));  //2004 找回密码
        REQUEST_URL_MAP.put(2006, createUrlAndCodeData("api/Personal/my?"));  //2006 个人中心的信息
        REQUEST_URL_MAP.put(2016, createUrlAndCodeData("api/Personal/charge?"));  //2016 充值接口
        REQUEST_URL_MAP.put(2015, createUrlAndCodeData("api/Personal/liveEdit?"));  //2015 编辑信息
        REQUEST_URL_MAP.put(2007, createUrlAndCodeData("api/PlayBack/paybackList?"));  //2007 回放列表
        REQUEST_URL_MAP.put(2017, createUrlAndCodeData("api/Personal/live_info?"));  //2017 直播历史
        REQUEST_URL_MAP.put(2018, createUrlAndCodeData("api/Personal/edit_password?"));  //2018 修改密码
        REQUEST_URL_MAP.put(2012, createUrlAndCodeData("api/Personal/message_list?"));  //2012 消息列表
        REQUEST_URL_MAP.put(2013, createUrlAndCodeData("api/Personal/message_Detail?"));  //2013 消息详情
        REQUEST_URL_MAP.put(2014, createUrlAndCodeData("api/Personal/bankList?"));  //2014 银行卡列表
        REQUEST_URL_MAP.put(2019, createUrlAndCodeData("api/Personal/profitList?"));  //2019 收益明细
        REQUEST_URL_MAP.put(2020, createUrlAndCodeData("api/Personal/cashlist?"));  //2020 提现记录
        REQUEST_URL_MAP.put(2021, createUrlAndCodeData("api/PlayBack/delplay?"));  //2021 删除回放
        REQUEST_URL_MAP.put(2022, createUrlAndCodeData("api/PlayBack/hisList?"));  //2022 观看历史
        REQUEST_URL_MAP.put(2023, createUrlAndCodeData("api/PlayBack/addplay?"));  //2023 挑选加入回放
        REQUEST_URL_MAP.put(2024, createUrlAndCodeData("api/PlayBack/editplay?"));  //2024 回放标题修改(根据Id)
        REQUEST_URL_MAP.put(2025, createUrlAndCodeData("api/Personal/cash?"));  //2025 我要提现
        REQUEST_URL_MAP.put(2026, createUrlAndCodeData("api/Personal/get_share_info?"));  //2026 我的分销
        REQUEST_URL_MAP.put(2027, createUrlAndCodeData("api/Personal/bankList?"));  //2027 银行卡列表
        REQUEST_URL_MAP.put(3001, createUrlAndCodeData("api/Live/recommendList?"));  //3001 推荐列表
        REQUEST_URL_MAP.put(3002, createUrlAndCodeData("api/Live/hotList?"));  //3002 热门列表
        REQUEST_URL_MAP.put(3003, createUrlAndCodeData("api/Live/allList?"));  //3003 全部列表
        REQUEST_URL_MAP.put(3004, createUrlAndCodeData("api/Live/cate?"));  //3004 分类
        REQUEST_URL_MAP.put(3005, createUrlAndCodeData("api/Live/cateLive?"));  //3005 分类下的列表
        REQUEST_URL_MAP.put(3006, createUrlAndCodeData("api/Live/slide?"));  //3006 轮播列表
        REQUEST_URL_MAP.put(3007, createUrlAndCodeData("api/Live/hotlaber?"));  //3007 预告列表
        REQUEST_URL_MAP.put(3008, createUrlAndCodeData("api/Live/search?"));  //3008  //关键字搜索
        REQUEST_URL_MAP.put(3009, createUrlAndCodeData("api/Personal/followList?"));  //3009  //直播关注列表
        // 3005, 3010, 3011 and 3012 all resolve to the same "api/Live/cateLive?" path, so any
        // difference between those requests has to come from the appended parameters, not from the
        // URL itself.
        REQUEST_URL_MAP.put(3010, createUrlAndCodeData("api/Live/cateLive?"));  //3010  //三打哈类型列表
        REQUEST_URL_MAP.put(3011, createUrlAndCodeData("api/Live/cateLive?"));  //3011  //打赏排行列表
        REQUEST_URL_MAP.put(3012, createUrlAndCodeData("api/Live/cateLive?"));  //3012  //关注
        REQUEST_URL_MAP.put(4004, createUrlAndCodeData("api/Anchor/anchor_online_list?"));  //4004  //获取直播房间观众信息等
        REQUEST_URL_MAP.put(4015, createUrlAndCodeData("api/LiveRoom/sendMsg?"));  //4015  //发言
        REQUEST_URL_MAP.put(4016, createUrlAndCodeData("api/LiveRoom/historyMsgList?"));  //4016  //历史发言列表
        REQUEST_URL_MAP.put(4010, createUrlAndCodeData("api/LiveRoom/anchorinfo?"));  //4010  //房间信息
        REQUEST_URL_MAP.put(4011, createUrlAndCodeData("api/LiveRoom/paybackList?"));  //4011  //房间精彩推荐
        REQUEST_URL_MAP.put(4012, createUrlAndCodeData("api/LiveRoom/attention?"));  //4012  //房间关注主播
        REQUEST_URL_MAP.put(4021, createUrlAndCodeData("api/PublicApi/genImsin?"));  //4021  //创建IMSI
        REQUEST_URL_MAP.put(4013, createUrlAndCodeData("Follow/cancerAttention?"));  //4013  //取消关注主播
        REQUEST_URL_MAP.put(4014, createUrlAndCodeData("api/LiveRoom/liveroom_viewer_list?"));  //4014  //房间观众列表
        REQUEST_URL_MAP.put(4017, createUrlAndCodeData("api/LiveRoom/liveGoodList?"));  //4017  //房间商品信息
        REQUEST_URL_MAP.put(4018, createUrlAndCodeData("api/LiveRoom/statuslive?"));  //4018  //房间状态
        REQUEST_URL_MAP.put(4005, createUrlAndCodeData("api/LiveRoom/intolive?"));  //4005  //进入直播房间
        REQUEST_URL_MAP.put(4019, createUrlAndCodeData("api/LiveBaoLi/process_detail?"));  //4019  //直播房间赠送礼物
        REQUEST_URL_MAP.put(4002, createUrlAndCodeData("api/Anchor/start_live?"));  //4002  //开始直播
        REQUEST_URL_MAP.put(4022, createUrlAndCodeData("api/Anchor/anchorApplyStatus?"));  //4022  //检查主播认证状态
        REQUEST_URL_MAP.put(4001, createUrlAndCodeData("api/Anchor/anchor_apply?"));  //4001  //主播注册
        REQUEST_URL_MAP.put(4003, createUrlAndCodeData("api/Anchor/edit_room?"));  //4003  //设置直播间名称
        REQUEST_URL_MAP.put(4007, createUrlAndCodeData("api/Anchor/anchorinfo?"));  //4007  //认证用户信息
        REQUEST_URL_MAP.put(4006, createUrlAndCodeData("api/Anchor/end_live?"));  //4006  //结束直播
        REQUEST_URL_MAP.put(4023, createUrlAndCodeData("/api/Live/getTroupeList?"));  //4023  //剧团列表
        REQUEST_URL_MAP.put(5001, createUrlAndCodeData("/api/Circle/cateList?"));  //5001  //朋友圈分类列表
        REQUEST_URL_MAP.put(5002, createUrlAndCodeData("api/Circle/cirleList?"));  //5002  //朋友圈信息列表
        REQUEST_URL_MAP.put(5003, createUrlAndCodeData("api/Circle/labelList?"));  //5003   //热门标签
        REQUEST_URL_MAP.put(5004, createUrlAndCodeData("api/Circle/detail?"));  //5004  //朋友圈详情
        REQUEST_URL_MAP.put(5005, createUrlAndCodeData("api/Circle/commendList?"));  //5005  //评论列表
        REQUEST_URL_MAP.put(5006, createUrlAndCodeData("api/Circle/like?"));  //5006 对朋友圈点赞
        REQUEST_URL_MAP.put(5007, createUrlAndCodeData("api/Circle/commend?"));  //5007 朋友圈评论
        REQUEST_URL_MAP.put(5008, createUrlAndCodeData("api/Circle/relationList?"));  //5008 朋友圈关联列表
        REQUEST_URL_MAP.put(5009, createUrlAndCodeData("api/Circle/cirleSearchList?"));  //5009 朋友圈搜索

        REQUEST_URL_MAP.put(5010, createUrlAndCodeData("/api/Circle/publicCircle?"));  //5010 朋友圈发布
        REQUEST_URL_MAP.put(7001, createUrlAndCodeData("api/ActivityFoZhu/getActivityStage?"));  //7001 活动仙石列表
        REQUEST_URL_MAP.put(7002, createUrlAndCodeData("api/ActivityFoZhu/activityBuyItem?"));  //7002 活动商品购买
        // The only entry built with createNewUrlAndCodeData, which also returns its argument
        // unchanged, so getApiUrl(7003) is the server base plus "Personal/buyFozhu?" exactly as
        // written here.
        REQUEST_URL_MAP.put(7003, createNewUrlAndCodeData("Personal/buyFozhu?"));  //7003 直购组合套餐式购买
        REQUEST_URL_MAP.put(6001, createUrlAndCodeData("api/ShopMy/addressList?"));  //6001 我的地址列表
        REQUEST_URL_MAP.put(6002, createUrlAndCodeData("api/ShopMy/addressAdd?"));  //6002     添加收货地址
        REQUEST_URL_MAP.put(6003, createUrlAndCodeData("api/ShopMy/addressEdit?"));  //6003  //编辑收货地址
        REQUEST_URL_MAP.put(6004, createUrlAndCodeData("api/ShopMy/addressDel?"));  //6004     删除收货地址
        REQUEST_URL_MAP.put(6005, createUrlAndCodeData("api/ShopMy/addressSetDefault?"));  //6005    设置默认地址
        REQUEST_URL_MAP.put(6006, createUrlAndCodeData("api/ShopMy/orderList?"));  //6006     商城订单列表
        REQUEST_URL_MAP.put(6007, createUrlAndCodeData("api/ShopMy/orderDetails?"));  //6007     订单详情
        REQUEST_URL_MAP.put(6008, createUrlAndCodeData("api/ShopMy/orderCancel?"));  //6008    订单取消
        REQUEST_URL_MAP.put(6009, createUrlAndCodeData("api/ShopIndex/comment?"));  //6009    订单评价
        REQUEST_URL_MAP.put(6010, createUrlAndCodeData("api/ShopOrder/payment?"));  //6010     商城支付
        REQUEST_URL_MAP.put(8001, createUrlAndCodeData("api/ShopIndex/classLists?"));  //8001   商城分类接口
        REQUEST_URL_MAP.put(8002, createUrlAndCodeData("api/ShopIndex/goodsLists?"));  //8002   商品列表接口
        REQUEST_URL_MAP.put(8003, createUrlAndCodeData("api/ShopIndex/goodsDetail?"));  //8003  商品详情
        REQUEST_URL_MAP.put(8004, createUrlAndCodeData("api/ShopOrder/preMakeOrder?"));  //8004  创建订单前置操作
        REQUEST_URL_MAP.put(8005, createUrlAndCodeData("api/ShopOrder/makeOrder?"));  //8005  创建订单
        REQUEST_URL_MAP.put(8006, createUrlAndCodeData("api/ShopOrder/cartList?"));  //8006   购物车列表
        REQUEST_URL_MAP.put(8007, createUrlAndCodeData("api/ShopOrder/addCart?"));  //8007   添加购物车列表
        REQUEST_URL_MAP.put(8008, createUrlAndCodeData("api/ShopOrder/delCart?"));  //8008   移除购物车中商品
        REQUEST_URL_MAP.put(8009, createUrlAndCodeData("api/ShopIndex/bannerList?"));  //8009   banner
        // 8009 and 8011 both map to "api/ShopIndex/bannerList?", so either code builds the same
        // URL.
        REQUEST_URL_MAP.put(8011, createUrlAndCodeData("api/ShopIndex/bannerList?"));  //8011   banner
        REQUEST_URL_MAP.put(8012, createUrlAndCodeData("api/ShopIndex/hotRecommend?"));  //8012    热销推荐
        REQUEST_URL_MAP.put(8013, createUrlAndCodeData("api/ShopIndex/hotSearch?"));  //8013   热门搜索
        REQUEST_URL_MAP.put(8014, createUrlAndCodeData("api/ShopIndex/goodsSpec?"));  //8014   商品规格
        REQUEST_URL_MAP.put(8015, createUrlAndCodeData("api/ShopOrder/editCart?"));  //8015   修改购物车
        REQUEST_URL_MAP.put(8016, createUrlAndCodeData("api/ShopMy/collectList?"));  //8016   收藏列表
        REQUEST_URL_MAP.put(8017, createUrlAndCodeData("api/ShopIndex/flashSale?"));  //8017   限时抢购
        REQUEST_URL_MAP.put(8018, createUrlAndCodeData("api/ShopIndex/commentList?"));  //8018   商品评论
        REQUEST_URL_MAP.put(8019, createUrlAndCodeData("/api/ShopIndex/comment_count?"));  //8019  评论数
        REQUEST_URL_MAP.put(8010, createUrlAndCodeData("/api/ShopMy/collect?"));  //8010  商品收藏
        REQUEST_URL_MAP.put(9001, createUrlAndCodeData("api/NewsIndex/allChannelList?"));  //9001  获取咨询总类型
        REQUEST_URL_MAP.put(9002, createUrlAndCodeData("api/NewsIndex/channelList?"));  //9002  获取咨询栏目
        REQUEST_URL_MAP.put(9003, createUrlAndCodeData("api/NewsIndex/newsEditChannel?"));  //9003  编辑新闻栏目
        REQUEST_URL_MAP.put(9005, createUrlAndCodeData("api/NewsIndex/newsDetail?"));  //9005  获取新闻详情
        REQUEST_URL_MAP.put(9006, createUrlAndCodeData("api/NewsIndex/commentList?"));  //9006  获取新闻评论
        REQUEST_URL_MAP.put(9007, createUrlAndCodeData("api/NewsIndex/commentNews?"));  //9007  发表评论
        REQUEST_URL_MAP.put(9008, createUrlAndCodeData("api/User/attention?"));  //9008  关注（取消）
        REQUEST_URL_MAP.put(9009, createUrlAndCodeData("api/NewsIndex/collect?"));  //9009  收藏（取消）
        REQUEST_URL_MAP.put(9010, createUrlAndCodeData("api/NewsIndex/likeComment?"));  //9010  新闻评论点赞
        REQUEST_URL_MAP.put(9011, createUrlAndCodeData("api/NewsIndex/likeNews?"));  //9011  新闻点赞
        REQUEST_URL_MAP.put(9012, createUrlAndCodeData("api/NewsIndex/labelList?"));  //9012  谈资标签列表
        REQUEST_URL_MAP.put(9013, createUrlAndCodeData("api/NewsIndex/newsSearchList?"));  //9013   搜索新闻
        REQUEST_URL_MAP.put(9014, createUrlAndCodeData("api/NewsIndex/delete_news?"));  //9014   删除新闻
        REQUEST_URL_MAP.put(10001, createUrlAndCodeData("api/Orgnize/detail?"));  //10001   资助机构详情
        REQUEST_URL_MAP.put(10002, createUrlAndCodeData("api/Orgnize/liveList?"));  //10002   机构列表
        REQUEST_URL_MAP.put(10003, createUrlAndCodeData("api/LiveBaoLi/anchorinfo?"));  //10003   资助详情主播信息
        REQUEST_URL_MAP.put(10004, createUrlAndCodeData("api/Support/getInfo?"));  //10004   资助详情
        REQUEST_URL_MAP.put(10005, createUrlAndCodeData("api/Support/getSupportCount?"));  //10005   资助数量
        REQUEST_URL_MAP.put(10006, createUrlAndCodeData("api/Support/getOrderList?"));  //10006   资助列表
        REQUEST_URL_MAP.put(10007, createUrlAndCodeData("api/Support/getSupportRank?"));  //10007   资助排行
        REQUEST_URL_MAP.put(10008, createUrlAndCodeData("api/Support/addSupportGoods?"));  //10008   添加资助父商品
        REQUEST_URL_MAP.put(10009, createUrlAndCodeData("api/Support/getList?"));  //10009   资助家庭的列表
        REQUEST_URL_MAP.put(10010, createUrlAndCodeData("api/Support/addSupport?"));  //10010   资助商品
        REQUEST_URL_MAP.put(10011, createUrlAndCodeData("api/Support/getAddress?"));  //10011   资助时获得用户信息
        REQUEST_URL_MAP.put(11001, createUrlAndCodeData("api/Vedio/getCateList?"));  //11001   视频分类列表
        REQUEST_URL_MAP.put(11003, createUrlAndCodeData("api/Vedio/getVedioList?"));  //11003   视频列表
        REQUEST_URL_MAP.put(11005, createUrlAndCodeData("api/Vedio/commentVedio?"));  //11005   视频评论
        REQUEST_URL_MAP.put(11006, createUrlAndCodeData("api/Vedio/collectVedio?"));  //11006   收藏/取消 视频
        REQUEST_URL_MAP.put(11007, createUrlAndCodeData("api/Vedio/like?"));  //11007  点赞/取消 视频
        REQUEST_URL_MAP.put(11008, createUrlAndCodeData("api/Vedio/likeComment?"));  //11008  点赞/取消 评论
        REQUEST_URL_MAP.put(11009, createUrlAndCodeData("api/Vedio/getUserVedioComment?"));  //11009  视频评论请求列表

        // Codes from 12001 on reuse paths already registered under older codes: 12001 matches
        // 3004's "api/Live/cate?" and 12002 matches 3003's "api/Live/allList?". Both keys stay
        // valid and produce identical URLs.
        REQUEST_URL_MAP.put(12001, createUrlAndCodeData("api/Live/cate?"));  //12001  直播分类
        REQUEST_URL_MAP.put(12002, createUrlAndCodeData("api/Live/allList?"));  //12002    全部直播列表
        REQUEST_URL_MAP.put(12003, createUrlAndCodeData("api/Live/getReserveTaskList?"));  //12003  预约任务列表
        REQUEST_URL_MAP.put(12004, createUrlAndCodeData("api/LiveRoom/userinfo?"));  //12004    用户信息
        REQUEST_URL_MAP.put(12005, createUrlAndCodeData("api/Live/addReserveVedio?"));  //12005  添加预约视频
        REQUEST_URL_MAP.put(12015, createUrlAndCodeData("api/Live/removeReserveVedio?"));  //12015  预约直播移除
        REQUEST_URL_MAP.put(12006, createUrlAndCodeData("api/Live/addReserveTask?"));  //12006    添加预约任务
        REQUEST_URL_MAP.put(12007, createUrlAndCodeData("api/Live/getMyReserveTask?"));  //12007  我的预约任务
        REQUEST_URL_MAP.put(12008, createUrlAndCodeData("api/Live/upReserveTask?"));  //12008  修改预约任务
        REQUEST_URL_MAP.put(12009, createUrlAndCodeData("api/Live/addReserveTime?"));  //12009     添加预约时间
        REQUEST_URL_MAP.put(12010, createUrlAndCodeData("api/Live/getMusicList?"));  //12010  音乐列表
        // 12011, 12012 and 12014 repeat the paths of 2007, 2015 and 4006, so switching between the
        // old and new code of each pair does not change the URL.
        REQUEST_URL_MAP.put(12011, createUrlAndCodeData("api/PlayBack/paybackList?"));  //12011 主播回放列表
        REQUEST_URL_MAP.put(12012, createUrlAndCodeData("api/Personal/liveEdit?"));  //12012 编辑直播间
        REQUEST_URL_MAP.put(12014, createUrlAndCodeData("api/Anchor/end_live?"));  //12014 结束直播
        REQUEST_URL_MAP.put(12016, createUrlAndCodeData("api/Anchor/edit_live_title?"));  //12016 修改直播标题
        REQUEST_URL_MAP.put(12017, createUrlAndCodeData("api/Live/upReserveTask?"));  //12017编辑标题
        REQUEST_URL_MAP.put(12018, createUrlAndCodeData("api/Live/deleteReserveTask?"));  //12018删除预约任务
        REQUEST_URL_MAP.put(12019, createUrlAndCodeData("api/Live/getMusicRecommendList?"));  //12019编辑背景音
        REQUEST_URL_MAP.put(12020, createUrlAndCodeData("api/Live/getMusicList?"));  //12020编辑背景音
        REQUEST_URL_MAP.put(12024, createUrlAndCodeData("api/ShopLive/goodsLists?"));  //12024导入商品
        REQUEST_URL_MAP.put(12025, createUrlAndCodeData("api/ShopLive/addLiveGoods?"));  //12025添加直播商品
        REQUEST_URL_MAP.put(12026, createUrlAndCodeData("api/ShopLive/anchorLiveGoodList?"));  //12026上架商品列表
        REQUEST_URL_MAP.put(12027, createUrlAndCodeData("api/ShopLive/delLiveGoods?"));  //12027下架商品
        REQUEST_URL_MAP.put(12028, createUrlAndCodeData("api/ShopLive/viewerLiveGoodList?"));  //12028观众已导入商品

        REQUEST_URL_MAP.put(13001, createUrlAndCodeData("api/User/getUserInfo?"));  //13001 用户信息
        REQUEST_URL_MAP.put(13002, createUrlAndCodeData("api/User/getDynamic?"));  //13002 用户动态列表
        REQUEST_URL_MAP.put(13003, createUrlAndCodeData("api/User/getUserVedio?"));  //13003 用户视频列表
        REQUEST_URL_MAP.put(13004, createUrlAndCodeData("api/User/getUserAttentionList?"));  //13004 用户关注列表
        REQUEST_URL_MAP.put(13005, createUrlAndCodeData("api/User/getMyUser?"));  //13005 我的用户信息
        REQUEST_URL_MAP.put(13006, createUrlAndCodeData("api/Personal/cashlist?"));  //13006 提现记录
        REQUEST_URL_MAP.put(13007, createUrlAndCodeData("api/User/getUserFeedback?"));  //13007 反馈列表
        REQUEST_URL_MAP.put(13008, createUrlAndCodeData("api/User/addUserFeedback?"));  //13008 添加反馈
        REQUEST_URL_MAP.put(13009, createUrlAndCodeData("api/Personal/getCommonProblemList?"));  //13009 常见问题
        REQUEST_URL_MAP.put(13010, createUrlAndCodeData("api/Personal/message_list?"));  //13010 我的消息列表
        REQUEST_URL_MAP.put(13013, createUrlAndCodeData("api/Mechanism/getMechanismList?"));  //13013 资助机构列表
        REQUEST_URL_MAP.put(13014, createUrlAndCodeData("api/User/getUserNews?"));  //13014 用户新闻列表
        REQUEST_URL_MAP.put(13015, createUrlAndCodeData("api/User/UpdateUserInfo?"));  //13015 保存信息
        REQUEST_URL_MAP.put(13016, createUrlAndCodeData("api/User/attention?"));  //13016 用户关注
        // 13017 to 13020 repeat the login, register, password recovery and logout paths of 2001,
        // 2003, 2004 and 2031, so each pair builds the same URL.
        REQUEST_URL_MAP.put(13017, createUrlAndCodeData("api/Auth/login?"));  //13017 登陆接口
        REQUEST_URL_MAP.put(13018, createUrlAndCodeData("api/Auth/register?"));  //13018 注册接口
        REQUEST_URL_MAP.put(13019, createUrlAndCodeData("api/Auth/lookPwd?"));  //13019 找回密码
        REQUEST_URL_MAP.put(13020, createUrlAndCodeData("api/Auth/login_out?"));  //13020 退出登录
        REQUEST_URL_MAP.put(13021, createUrlAndCodeData("api/User/getUserWithdrawList?"));  //13021 提取记录列表
        REQUEST_URL_MAP.put(13022, createUrlAndCodeData("api/User/getBrowseList?"));  //13022 浏览历史列表
        REQUEST_URL_MAP.put(13023, createUrlAndCodeData("api/User/getCollectList?"));  //13023 收藏列表
        REQUEST_URL_MAP.put(13024, createUrlAndCodeData("api/Mechanism/getCateList?"));  //13024  机构分类列表
        REQUEST_URL_MAP.put(13025, createUrlAndCodeData("api/PlayBack/delplay?"));  //13025  删除回放接口

        REQUEST_URL_MAP.put(13026, createUrlAndCodeData("api/Personal/edit_password?"));  //13026  修改密码
        REQUEST_URL_MAP.put(13027, createUrlAndCodeData("api/PublicApi/getAbout?"));  //13027  关于我们
        REQUEST_URL_MAP.put(13033, createUrlAndCodeData("api/PublicApi/getFriendShareInfo?"));  //13033  邀请好友
        REQUEST_URL_MAP.put(13028, createUrlAndCodeData("api/Anchor/anchorinfo?"));  //13028  主播显示信息请求
        REQUEST_URL_MAP.put(13029, createUrlAndCodeData("api/User/getUserAttentionList?"));  //13029  他人关注用户列表
        REQUEST_URL_MAP.put(13030, createUrlAndCodeData("api/User/getUserFansList?"));  //13030   他人粉丝列表
        REQUEST_URL_MAP.put(13031, createUrlAndCodeData("api/Personal/ApplyWithdraw?"));  //13031   我的申请提现
        REQUEST_URL_MAP.put(13032, createUrlAndCodeData("api/User/getUserBalance?"));  //13032   我的余额(反馈)
        // 13032 and 13034 both point at "api/User/getUserBalance?"; only the code differs.
        REQUEST_URL_MAP.put(13034, createUrlAndCodeData("api/User/getUserBalance?"));  //13034  我的余额
        REQUEST_URL_MAP.put(13043, createUrlAndCodeData("api/Personal/WxbankList?"));  //13043   银行卡列表
        REQUEST_URL_MAP.put(13044, createUrlAndCodeData("api/Personal/payTypeList?"));  //13044   支付方式列表
        REQUEST_URL_MAP.put(13011, createUrlAndCodeData("api/Personal/getRechargeList?"));  //13011   充值列表
        REQUEST_URL_MAP.put(13012, createUrlAndCodeData("api/Personal/charge?"));  //13012   充值
        REQUEST_URL_MAP.put(13041, createUrlAndCodeData("api/Personal/userChargeStatic?"));  //13041   充值总览
        REQUEST_URL_MAP.put(13042, createUrlAndCodeData("api/Personal/userChargeLog?"));  //13042   流水记录
        REQUEST_URL_MAP.put(13035, createUrlAndCodeData("api/User/userDoPay?"));  //13035   支付
        REQUEST_URL_MAP.put(13037, createUrlAndCodeData("api/User/userOrderList?"));  //13037   订单列表
        REQUEST_URL_MAP.put(13038, createUrlAndCodeData("api/User/userDoCancelPay?"));  //13038   取消订单
        REQUEST_URL_MAP.put(13039, createUrlAndCodeData("api/User/userDoRefund?"));  //13039   申请退款
        REQUEST_URL_MAP.put(13040, createUrlAndCodeData("api/User/userDoContinuePay?"));  //13040 继续支付


        // 14001, 14002 and 14004 share paths with 9002, 9001 and 9005 (channelList, allChannelList
        // and newsDetail), while 14003's newsList has no older twin.
        REQUEST_URL_MAP.put(14001, createUrlAndCodeData("api/NewsIndex/channelList?"));  //14001  新闻获取栏目
        REQUEST_URL_MAP.put(14002, createUrlAndCodeData("api/NewsIndex/allChannelList?"));  //14002  新闻获取更多栏目
        REQUEST_URL_MAP.put(14003, createUrlAndCodeData("api/NewsIndex/newsList?"));  //14003  新闻列表
        REQUEST_URL_MAP.put(14004, createUrlAndCodeData("api/NewsIndex/newsDetail?"));  //14004  获取新闻详情
        REQUEST_URL_MAP.put(14006, createUrlAndCodeData("api/NewsIndex/commentList?"));  //14006  评论列表
        REQUEST_URL_MAP.put(14007, createUrlAndCodeData("api/NewsIndex/likeNews?"));  //14007  喜欢新闻
        REQUEST_URL_MAP.put(14008, createUrlAndCodeData("api/NewsIndex/publishWeiNews?"));  //14008  发布新闻
        REQUEST_URL_MAP.put(14009, createUrlAndCodeData("api/NewsIndex/likeComment?"));  //14009  新闻评论点赞
        REQUEST_URL_MAP.put(14010, createUrlAndCodeData("api/NewsIndex/collect?"));  //14010  收藏新闻
        REQUEST_URL_MAP.put(14011, createUrlAndCodeData("api/NewsIndex/comment?"));  //14011  评论新闻
        REQUEST_URL_MAP.put(14012, createUrlAndCodeData("api/NewsIndex/newsRecomVedioList?"));  //14012  新闻推荐视频列表
        REQUEST_URL_MAP.put(14013, createUrlAndCodeData("api/NewsIndex/commentLikeUserList?"));  //14013  喜欢列表
        REQUEST_URL_MAP.put(14014, createUrlAndCodeData("api/NewsIndex/hotSearch?"));  //14014  搜索
        REQUEST_URL_MAP.put(14015, createUrlAndCodeData("api/NewsIndex/newsSearchList?"));  //14015  新闻后台搜索
        REQUEST_URL_MAP.put(14016, createUrlAndCodeData("api/NewsIndex/editChannel?"));  //14016  新闻分类编辑


        // Codes in this group are not contiguous: 15006, 15012 and 15016 have no entry, so
        // getApiUrl returns null for them, just as for any other unregistered code.
        REQUEST_URL_MAP.put(15001, createUrlAndCodeData("api/perform/dateList?"));  //15001  演出日期筛选列表
        REQUEST_URL_MAP.put(15002, createUrlAndCodeData("api/perform/newPerform?"));  //15002  新建演出
        REQUEST_URL_MAP.put(15003, createUrlAndCodeData("api/perform/userPerformList?"));  //15003  用户演出列表
        REQUEST_URL_MAP.put(15004, createUrlAndCodeData("api/perform/newEvent?"));  //15004  用户申请举办活动
        REQUEST_URL_MAP.put(15005, createUrlAndCodeData("api/perform/userPerformInfo?"));  //15005  用户申请举办活动结果
        REQUEST_URL_MAP.put(15007, createUrlAndCodeData("api/perform/period?"));  //15007  时间段
        REQUEST_URL_MAP.put(15008, createUrlAndCodeData("api/perform/performList?"));  //15008  演出详情列表全部
        REQUEST_URL_MAP.put(15023, createUrlAndCodeData("api/perform/performInfo?"));  //15023  按时间筛选详情列表
        REQUEST_URL_MAP.put(15009, createUrlAndCodeData("api/perform/editPerform?"));  //15009  编辑票务列表
        REQUEST_URL_MAP.put(15010, createUrlAndCodeData("api/perform/event?"));  //15010   活动列表
        REQUEST_URL_MAP.put(15018, createUrlAndCodeData("api/perform/delPerform?"));  //15018  删除演出
        REQUEST_URL_MAP.put(15011, createUrlAndCodeData("api/UserProfit/sellerTicketProfitStatic?"));  //15011  票务收益统计
        REQUEST_URL_MAP.put(15013, createUrlAndCodeData("api/UserProfit/sellerTicketProfitList?"));  //15013   票务收益列表
        REQUEST_URL_MAP.put(15014, createUrlAndCodeData("api/UserProfit/sellerPerformTicketList?"));  //15014   销售代售筛选
        REQUEST_URL_MAP.put(15015, createUrlAndCodeData("api/UserProfit/sellerVideoTicketList?"));  //15015   回放代售筛选
        REQUEST_URL_MAP.put(15017, createUrlAndCodeData("api/UserProfit/getGiftProfit?"));  //15017   礼物代售
    }

    /**
     * The server setting: the system property "xiyouji.server", by default the app's server. Tests
     * and the start point it at the local stand-in.
     */
    public static String getServer() {
        // System.getProperty returns the default only when "xiyouji.server" is unset. It is read
        // afresh on each call, so setting the property after this class has loaded still changes
        // later URLs. The result is used as a prefix with no separator added, so the base's own
        // trailing "/" is what separates it from the "api/..." paths.
        return System.getProperty("xiyouji.server", "http://api.opera-live.example/");
    }

    /**
     * Returns its argument unchanged. Its only caller is entry 7003, which therefore gets the same
     * stored value createUrlAndCodeData would have produced.
     */
    private static String createNewUrlAndCodeData(String code) {
        return code;
    }

    /**
     * Returns its argument unchanged, so each map value is the literal path from the static block.
     * Every entry except 7003 passes through it during class initialization.
     */
    private static String createUrlAndCodeData(String code) {
        return code;
    }

    public static String createImageUrl(final String imagePath) {
        if (imagePath.startsWith("http")) {
            return imagePath;
        } else {
            return getServer() + imagePath;
        }
    }

    /**
     * Builds the full URL for a code by joining the current server base, read from getServer on
     * every call, to the registered path. For a code with no entry, such as 15006, it returns null
     * instead, so the result must be checked before use. The int is boxed to Integer for the map
     * lookup.
     */
    public static String getApiUrl(final int code) {
        if (REQUEST_URL_MAP.containsKey(code)) {
            return getServer() + REQUEST_URL_MAP.get(code);
        }
        // Unregistered codes end up here rather than throwing, so a mistyped code shows up only
        // where the null is later used.
        return null;
    }

    /**
     * 判断链接地址是否为正确的http地址
     *
     * @param strUrl 要判断的url地址
     * @return true/false
     */
    public static boolean isHttpUrl(String strUrl) {
        boolean bResult;
        String regex = "(((https|http)?://)?([a-z0-9]+[.])|(www.))"
                + "\\w+[.|\\/]([a-z0-9]{0,})?[[.]([a-z0-9]{0,})]+((/[\\S&&[^,;\u4E00-\u9FA5]]+)+)?"
                + "([.][a-z0-9]{0,}+|/?)";
        // Trimming first lets leading or trailing spaces pass the check; a null strUrl throws
        // NullPointerException here.
        strUrl = strUrl.trim();
        Pattern p = Pattern.compile(regex);
        Matcher match = p.matcher(strUrl);
        // bResult simply mirrors the result of matches(); there is no separate partial-match
        // outcome.
        if (match.matches()) {
            bResult = true;
        } else {
            bResult = false;
        }
        return bResult;
    }
}
