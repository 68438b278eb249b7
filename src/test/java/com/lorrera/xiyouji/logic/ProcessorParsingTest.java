/*
 * Copies the sample replies for eight endpoints into one data folder and serves it from a
 * StandInServer for the class. Processor actions go through a BaseFrameworkActivity screen whose
 * success hook records the response. send clears the last result, waits for the next one and
 * requires code 0, so each test asserts only on parsed models, and any error reply throws. One
 * test swaps two reply files for an empty list and restores them in finally. The login test writes
 * the token and the user into stored preferences.
 */
package com.lorrera.xiyouji.logic;

import static com.lorrera.xiyouji.Await.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.raltero.framework.activity.BaseFrameworkActivity;
import cn.raltero.framework.http.Http;
import cn.raltero.framework.net.Processor;
import cn.raltero.framework.net.Request;
import cn.raltero.framework.net.Response;

import com.lorrera.xiyouji.StandIns;
import com.lorrera.xiyouji.db.UserInfoPreferences;
import com.lorrera.xiyouji.model.LiveRoomInfo;
import com.lorrera.xiyouji.model.XYChannelListInfo;
import com.lorrera.xiyouji.model.XYChargeListInfo;
import com.lorrera.xiyouji.model.XYMultipleItem;
import com.lorrera.xiyouji.server.StandInServer;
import com.lorrera.xiyouji.ui.perform.model.XYPerformInfo;
import com.lorrera.xiyouji.ui.user.model.UserInfo;
import com.lorrera.xiyouji.ui.video.model.XYVideoListInfo;
import com.lorrera.xiyouji.utils.Utils;
import com.orhanobut.hawk.Hawk;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The processors' parsing of the stand-in's sample replies into the models the screens read. */
@RunWith(RobolectricTestRunner.class)
public class ProcessorParsingTest {
    /**
     * Each path is copied as api/ plus the path plus .json, one for every endpoint the tests call.
     */
    private static final String[] REPLIES = {"NewsIndex/newsList", "NewsIndex/allChannelList",
            "LiveRoom/intolive", "Vedio/getVedioList", "perform/performList", "Auth/login",
            "Personal/getRechargeList", "User/getMyUser"};
    /**
     * Kept so that the empty-page test can overwrite reply files in place while the server runs.
     */
    private static File data;
    private static StandInServer standIn;

    public static class Screen extends BaseFrameworkActivity {
        Response result;

        @Override protected int getSystemBarColor() { return 0; }
        @Override protected void initViews() { }
        @Override protected void initEvents() { }
        @Override protected void initData() { }

        @Override
        public Request processNetAction(Processor processor, int actionId, Object data) {
            return super.processNetAction(processor, actionId, data);
        }

        @Override
        protected void onProcessUiResult(Request request, Response response) {
            result = response;
        }

        @Override
        protected void onProcessErrorUiResult(Request request, Response response) {
            // Error replies are not expected here, and this throws with the action id and the
            // Volley error.
            throw new AssertionError(request.getActionId() + ": " + response.getVolleyError());
        }
    }

    @BeforeClass
    public static void startStandIn() throws Exception {
        // A copy of the sample replies, so that a test may swap one for an empty list.
        data = StandIns.copyOfSamples();
        for (String reply : REPLIES) {
            StandIns.copySamples(data, "api/" + reply + ".json");
        }
        standIn = StandIns.start(data);
    }

    @AfterClass
    public static void stopStandIn() {
        StandIns.stop(standIn);
    }

    private Screen screen;

    @Before
    public void setUp() {
        // Each test starts with an empty token, and the login test then checks the token it
        // receives in its place.
        Http.token = "";
        screen = Robolectric.buildActivity(Screen.class).setup().get();
    }

    private Response send(Processor processor, int actionId, Object requestData) throws Exception {
        // Cleared first because one test may send several actions through the same screen, and the
        // wait would otherwise end on the previous result.
        screen.result = null;
        screen.processNetAction(processor, actionId, requestData);
        await(() -> screen.result != null);
        // The description is the assert message, so a non-zero code shows the server's reason.
        assertEquals(screen.result.getResultDesc(), 0, screen.result.getResultCode());
        return screen.result;
    }

    @SuppressWarnings("unchecked")
    private <T> T parsed(Processor processor, int actionId, Object requestData) throws Exception {
        return (T) send(processor, actionId, requestData).getResultData();
    }

    @Test
    public void headlinesTakeTheirViewTypeFromNewsTypeAndKeepTheirImages() throws Exception {
        // Action 14003 is the headline list. Item types 1001 and 2001 follow each item's
        // news_type, image paths come back as full URLs on the server's address, and an item
        // without a play time gets an empty string.
        List<XYMultipleItem> items = parsed(XYHeadLineProcessor.getInstance(), 14003, null);

        assertEquals(5, items.size());
        assertEquals(1001, items.get(0).getItemType());
        assertEquals(2001, items.get(1).getItemType());
        assertEquals(3, items.get(1).images.size());
        assertEquals(standIn.url() + "img/cover2.png", items.get(1).images.get(1));
        assertEquals("", items.get(0).play_time);
        assertEquals("04:36", items.get(2).play_time);
        assertEquals(2103, items.get(2).news_id);
    }

    @Test
    public void channelsAreSplitIntoChosenAndOthers() throws Exception {
        // Action 14002 returns a map with the chosen channels under cates and the others under
        // cates1, three of each in the sample.
        Map<String, List<XYChannelListInfo>> channels = parsed(XYHeadLineProcessor.getInstance(), 14002, null);

        assertEquals(3, channels.get("cates").size());
        assertEquals("京剧", channels.get("cates").get(1).channel_name);
        assertEquals(3, channels.get("cates1").size());
        assertEquals(4, channels.get("cates1").get(0).channel_id);
    }

    @Test
    public void aRoomKeepsTheRequestedLiveIdAndItsOwnCounts() throws Exception {
        HashMap<String, Object> request = new HashMap<>();
        // live_id is sent as a string and the room keeps that value, alongside the counts and
        // share info parsed from the reply.
        request.put("live_id", "12");
        LiveRoomInfo room = parsed(FollowProcessor.getInstance(), 4005, request);

        assertEquals("12", room.live_id);
        assertEquals(87, room.care_count);
        assertEquals(5210, room.fans_count);
        assertEquals(412, room.total_number);
        assertEquals("rtmp://127.0.0.1/live/1008", room.rtmpPullUrl);
        assertEquals(4, room.share_info.share_type);
        assertEquals(1008, room.share_info.share_target_id);
    }

    @Test
    public void videosAndPerformsKeepPriceAndShareInfo() throws Exception {
        List<XYVideoListInfo> videos = parsed(XYVideoProcessor.getInstance(), 11003, null);
        assertEquals(2, videos.size());
        // Prices parse to doubles and are compared exactly with delta 0, while video and image
        // paths are made absolute on the server's URL.
        assertEquals(6.0, videos.get(1).price, 0);
        assertEquals("96:40", videos.get(1).play_time);
        assertEquals(standIn.url() + "video/clip.mp4", videos.get(1).vedio_path);

        List<XYPerformInfo> performs = parsed(PerformProcessor.getInstance(), 15008, null);
        assertEquals(2, performs.size());
        assertEquals(502, performs.get(1).perform_id);
        assertEquals(2, performs.get(1).order_status);
        assertEquals(29.9, performs.get(1).price, 0);
        assertEquals(standIn.url() + "img/cover1.png", performs.get(1).share_info.image);
    }

    @Test
    public void anEmptyPageGivesVideosNoDataAndPerformsAnEmptyList() throws Exception {
        // A reply with code 0 and an empty data array.
        byte[] empty = "{\"error_no\":0,\"error_msg\":\"\",\"data\":[]}".getBytes(StandardCharsets.UTF_8);
        File videos = new File(data, "api/Vedio/getVedioList.json");
        File performs = new File(data, "api/perform/performList.json");
        // The original bytes are kept so that finally can restore them for the other tests, which
        // read the same folder.
        byte[] videoReply = Files.readAllBytes(videos.toPath());
        byte[] performReply = Files.readAllBytes(performs.toPath());
        Files.write(videos.toPath(), empty);
        Files.write(performs.toPath(), empty);
        try {
            // The video list screens end paging on null data; the perform list screen shows its empty view.
            assertNull(parsed(XYVideoProcessor.getInstance(), 11003, null));
            assertTrue(((List<?>) parsed(PerformProcessor.getInstance(), 15008, null)).isEmpty());
        } finally {
            Files.write(videos.toPath(), videoReply);
            Files.write(performs.toPath(), performReply);
        }
    }

    @Test
    public void loginKeepsTokenAndUserUntilTheTokenIsBlanked() throws Exception {
        assertFalse(Utils.isLogIn());
        HashMap<String, Object> request = new HashMap<>();
        request.put("mobile", "13800138000");
        request.put("password", "pw-1");
        // Action 13017 is expected to store the returned token both in Http.token and in Hawk
        // under TOKEN, and the user in UserInfoPreferences with an empty pwd.
        send(XYUserProcessor.getInstance(), 13017, request);

        assertEquals("tok_10086_standin", Http.token);
        assertEquals("tok_10086_standin", Hawk.get("TOKEN"));
        UserInfoPreferences preferences = UserInfoPreferences.getInstance();
        assertEquals(10086, preferences.getUserId());
        assertEquals("", preferences.getUserInfo().pwd);
        assertEquals("xy_10086", preferences.getUserInfo().im_user);
        assertTrue(Utils.isLogIn());

        // setToken with no argument blanks the stored token, after which isLogIn reports false.
        preferences.setToken();
        assertFalse(Utils.isLogIn());

        // The older login action (2001) keeps no password either.
        send(UserProcessor.getInstance(), 2001, request);
        assertEquals("", preferences.getUserInfo().pwd);
    }

    @Test
    public void rechargeAmountsKeepTheirIdsAndPrices() throws Exception {
        // Action 13011 keeps price as a string such as 30.00, and keeps the title as given.
        List<XYChargeListInfo> amounts = parsed(XYUserProcessor.getInstance(), 13011, null);

        assertEquals(4, amounts.size());
        assertEquals(2, amounts.get(1).recharge_id);
        assertEquals("30.00", amounts.get(1).price);
        assertEquals("300戏豆", amounts.get(1).title);
    }

    @Test
    public void myInfoCarriesTheFollowedUsersAndStoresTheIncome() throws Exception {
        // Action 13005 parses the profile with its counts and two followed users, and the income
        // figures are checked on the stored copy below.
        UserInfo me = parsed(XYUserProcessor.getInstance(), 13005, null);

        assertEquals("戏迷老周", me.name);
        assertEquals(12, me.fansCount);
        assertEquals(3, me.dynamicCount);
        assertEquals(2, me.follow.size());
        assertEquals("林婉秋", me.follow.get(1).nick_name);
        // The income screen reads these back from the preferences.
        UserInfo stored = UserInfoPreferences.getInstance().getUserInfo();
        // Compared with a 1e-4 tolerance because the amounts are doubles.
        assertEquals(128.6, stored.profit_total, 1e-4);
        assertEquals(30.0, stored.withdraw_amount, 1e-4);
    }
}
