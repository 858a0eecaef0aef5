/*
 * Checks GameFunction and ThirdManager through the Android log, where every outside service writes
 * what it receives under its own tag. Each test drives calls, then searches one tag's collected
 * ShadowLog messages for expected substrings. setUp gives each test fresh platforms, the asset
 * configuration and user u1 with token t1. Tests that need started platforms call start(). Delayed
 * main-looper work is run with idle, and background uploads are waited on by polling the log.
 */
package com.calvevia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;

import com.calvevia.sdk.ChannelSdk;
import com.calvevia.sdk.bean.PayData;
import com.calvevia.sdk.bean.UserInfo;
import com.calvevia.sdk.config.Configurationer;
import com.calvevia.sdk.constant.UrlHome;
import com.calvevia.sdk.manager.ChannelSdkManager;
import com.calvevia.sdk.manager.ThirdManager;
import com.calvevia.thirdmodule.JHSdkFunction;
import com.standin.BackendServer;
import com.standin.OutsideSdk;
import com.web.WebShowActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.*;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class GameFunctionTest {
    private final GameFunction game = GameFunction.getInstance();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // Clearing the static instance makes the next getInstance build a new object with every
        // platform null. Otherwise platforms started by an earlier test would still receive events
        // here.
        Field instance = JHSdkFunction.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // Reloads the asset configuration, undoing the custom JSON that
        // whatConfigDoesNotEnableGetsNothing loads.
        Configurationer.init(RuntimeEnvironment.getApplication());
        activity = Robolectric.setupActivity(Activity.class);
        // Every test sees this user, which is why user-carrying events show
        // {"uid":"u1","token":"t1"}.
        ChannelSdkManager.getInstance().setUserInfo(new UserInfo("u1", "t1"));
    }

    /** The SDK's start, as a game runs it. */
    private void start() {
        // Application-level init runs before the activity-level init, matching the order in which
        // an app creates them.
        ThirdManager.initApplication(RuntimeEnvironment.getApplication());
        ChannelSdk.getInstance().init(activity);
    }

    /**
     * Joins one tag's messages with newlines; with no messages under the tag, it returns "", which
     * tests compare against to prove a service got nothing.
     */
    private static String logs(String tag) {
        StringBuilder all = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            all.append(item.msg).append('\n');
        }
        return all.toString();
    }

    /**
     * Each part must appear somewhere in the tag's joined log; on failure, the message shows the
     * whole log for that tag.
     */
    private static void assertLogs(String tag, String... parts) {
        for (String part : parts) {
            assertTrue(tag + " lacks " + part + " in:\n" + logs(tag), logs(tag).contains(part));
        }
    }

    /**
     * Advances the main looper's clock by ms, running every task due by then, including delayed
     * posts.
     */
    private void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
    }

    @Test
    public void channelEventsReachAggregationChannel() throws Exception {
        game.exitGameScene();
        game.userListData(new JSONObject().put("guide", 1));
        game.teamOperate(new JSONObject().put("guildId", "g1"));
        game.changeGuildRole(new JSONObject().put("type", "join"));
        game.changeGuild(new JSONObject().put("guideId", "d1"));
        assertLogs("Channel", "exitGameScene", "userListData {\"guide\":1}", "teamOperate {\"guildId\":\"g1\"}",
                "changeGuildRole {\"type\":\"join\"}", "changeGuild {\"guideId\":\"d1\"}");
    }

    @Test
    public void roleUploadsReachBackendWithType() throws Exception {
        BackendServer.start(UrlHome.ROLE_URL);
        game.channelRealInformation(new JSONObject().put("roleId", "r1"));
        game.channelRegister(new JSONObject().put("roleId", "r2"));
        // Polls at most 100 times 100 ms, 10 seconds, until MessageManager has logged twice. A
        // success log comes after the server logs the body, so the Backend log is complete by
        // then.
        for (int i = 0; i < 100 && ShadowLog.getLogsForTag("MessageManager").size() < 2; i++) {
            Thread.sleep(100);
        }
        // channelRealInformation gives type 1 and channelRegister type 0; the server's log line
        // also holds the request path, which the substring check ignores.
        assertLogs("Backend", "{\"type\":1,\"role\":{\"roleId\":\"r1\"}}", "{\"type\":0,\"role\":{\"roleId\":\"r2\"}}");
        assertLogs("996", "getPayService", "getSDKVersionName");
    }

    @Test
    public void openForumLoadsPageWithConfigAndCallerValues() {
        game.openForum(activity, "u1", "s1", "r1", "5");
        WebShowActivity page = Robolectric.buildActivity(WebShowActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        WebView view = (WebView) shadowOf(page).getContentView();
        // appid 1001 and sdkchannel calvevia come from the asset config; userId, serverId, roleId
        // and level are the call's arguments, in this order.
        assertEquals(UrlHome.LOGIN_URL + "?appid=1001&userId=u1&sdkchannel=calvevia&serverId=s1&roleId=r1&level=5",
                shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void tradingAnswerReachesListener() throws Exception {
        List<String> answers = new ArrayList<>();
        game.setTradingListener((paid, orderNo) -> answers.add(orderNo + " " + paid));
        game.startTrading(activity, new JSONObject().put("amount", 6), "o1", "http://localhost/notify");
        OutsideSdk.paid = true;
        try {
            game.startTrading(activity, new JSONObject(), "o2", null);
        } finally {
            OutsideSdk.paid = false;
        }
        assertEquals(Arrays.asList("o1 false", "o2 true"), answers);
        // The trailing 10 is a channel id the test never passes, added on the way to pay.
        assertLogs("Channel", "pay o1 {\"amount\":6} http://localhost/notify 10");
    }

    @Test
    public void startedPlatformsGetEventsLifecycleAndPermissions() throws Exception {
        start();
        assertTrue(ThirdManager.is996Init);
        game.sendGDTEvent("E1", new JSONObject().put("k", "v"));
        game.sendKuaiEvent("E2");
        game.sendOCPCEvent("E3", new JSONObject().put("k", "v"));
        ThirdManager.onResumeEvent(activity);
        ThirdManager.onPauseEvent(activity);
        ThirdManager.onRequestPermissionsResult(activity, 7, new String[]{"p"}, new int[]{0});
        assertLogs("996", "preInit com.calvevia", "init sj1001 sjkey sj10", "onResume", "onPause");
        assertLogs("Juliang", "init [jl1001, jlchannel]");
        assertLogs("GDT", "init [gdt1001, gdtkey]", "E1 {\"k\":\"v\"}", "onResume");
        assertLogs("Kuaishou", "init [ks1001, calvevia, kschannel]", "E2 null", "onResume", "onPause");
        assertLogs("OCPC", "init [ocpc1001, ocpckey, ocpcmessage, true]", "E3 {\"k\":\"v\"}", "permissions 7 [p][0]");
    }

    @Test
    public void whatConfigDoesNotEnableGetsNothing() throws Exception {
        // Empty sj_app_key; no open_kuaishou, yet GDT starts; no open_OCPC.
        Configurationer.load("{\"sj_app_id\":\"a\",\"sj_app_key\":\"\",\"sj_channel_id\":\"c\",\"open_juliang\":\"0\","
                + "\"open_GDT\":\"1\",\"GDT_set_id\":\"g\",\"GDT_secret_key\":\"k\",\"open_yuyin\":\"2\"}");
        start();
        List<String> heard = new ArrayList<>();
        game.initYuyin(activity, new JSONObject(), (code, msg) -> heard.add(msg));
        ThirdManager.sendRegisterEvent();
        ThirdManager.sendLoginEvent();
        game.sendGDTEvent("E1", null);
        idle(2000);
        assertFalse(ThirdManager.is996Init);
        assertFalse(logs("996").contains("set"));
        assertTrue(heard.isEmpty());
        assertLogs("GDT", "init [g, k]", "E1 null");
        for (String tag : new String[]{"Juliang", "Kuaishou", "OCPC", "Voice"}) {
            assertEquals(tag, "", logs(tag));
        }
    }

    @Test
    public void voiceStartsThenCallbackHears() throws Exception {
        List<String> heard = new ArrayList<>();
        game.initYuyin(activity, new JSONObject().put("roleId", "r1"), (code, msg) -> heard.add(code + " " + msg));
        idle(0);
        assertEquals(Arrays.asList("0 Voice ready"), heard);
        assertLogs("Voice", "init [{\"roleId\":\"r1\"}]");
    }

    @Test
    public void registerAndLoginFireAfterTwoSecondsWithUser() throws Exception {
        start();
        ThirdManager.sendRegisterEvent();
        ThirdManager.sendLoginEvent();
        idle(1999);
        assertFalse(logs("OCPC").contains("REGISTER"));
        idle(1);
        String user = "{\"uid\":\"u1\",\"token\":\"t1\"}";
        assertLogs("996", "setRegister u1", "setLogin u1");
        assertLogs("Juliang", "REGISTER calvevia");
        assertLogs("OCPC", "REGISTER " + user, "LOGIN " + user);
        assertLogs("Kuaishou", "REGISTER " + user);
        assertLogs("GDT", "REGISTER " + user, "LOGIN " + user);
    }

    @Test
    public void orderAndPayEventsCarryPayData() throws Exception {
        start();
        PayData.getInstance().setJsonData(new JSONObject().put("product_name", "gem").put("product_id", "p1").put("amount", 6));
        ThirdManager.sendCreateOrderEvent();
        ThirdManager.sendPayEvent();
        String order = "{\"product_name\":\"gem\",\"product_id\":\"p1\",\"amount\":6}";
        assertLogs("Kuaishou", "COMPLETE_ORDER " + order, "PURCHASE " + order);
        assertLogs("GDT", "COMPLETE_ORDER " + order, "PURCHASE " + order);
        assertLogs("OCPC", "PURCHASE " + order);
        assertLogs("Juliang", "PURCHASE gem,p1,calvevia,6");
    }

    @Test
    public void roleEventsFollowTypeAndNeedEveryKey() {
        start();
        Map<String, Object> role = new HashMap<>();
        for (String key : new String[]{"role_id", "role_name", "server_name", "server_id", "level"}) {
            role.put(key, key + "1");
        }
        ThirdManager.sendRoleEvent("create", role);
        ThirdManager.sendRoleEvent("upgrade", role);
        ThirdManager.sendRoleEvent("other", role);
        role.remove("level");
        assertThrows(NullPointerException.class, () -> ThirdManager.sendRoleEvent("create", role));
        assertLogs("OCPC", "CREATE_ROLE {", "\"role_id\":\"role_id1\"");
        assertFalse(logs("OCPC").contains("UPGRADE"));
        assertLogs("Kuaishou", "CREATE_ROLE {", "UPGRADE {");
        assertLogs("GDT", "CREATE_ROLE {", "UPGRADE {");
        // Three lines are init, CREATE_ROLE and UPGRADE, proving that "other" and the failing call
        // sent nothing to this platform.
        assertEquals(3, ShadowLog.getLogsForTag("GDT").size());
    }
}
