/*
 * Runs the SDK end to end under Robolectric, in the order a game would call it. It starts a local
 * HTTP server on the role-upload port and loads the asset config. It then brings the SDK up on a
 * Robolectric activity and sets the logged-in user. Next it fires the register, login, role,
 * order, payment, voice and forum calls, printing each callback to standard output. Configuration
 * is loaded first, and the user and order are stored before the events that report them.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.webkit.WebView;

import com.calvevia.GameFunction;
import com.calvevia.sdk.ChannelSdk;
import com.calvevia.sdk.bean.PayData;
import com.calvevia.sdk.bean.UserInfo;
import com.calvevia.sdk.config.Configurationer;
import com.calvevia.sdk.constant.UrlHome;
import com.calvevia.sdk.manager.ChannelSdkManager;
import com.calvevia.sdk.manager.ThirdManager;
import com.standin.BackendServer;
import com.web.WebShowActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.TimeUnit;

/**
 * 示例：游戏接入SDK（Robolectric下运行）
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {
    @Test
    public void run() throws Exception {
        // Copies android.util.Log output to standard output, which is where every outside
        // service's log shows up in the console.
        ShadowLog.stream = System.out;
        // The port 8996 comes from ROLE_URL, so role uploads reach this server instead of failing
        // and only being logged as errors.
        BackendServer.start(UrlHome.ROLE_URL);
        Application app = RuntimeEnvironment.getApplication();
        Configurationer.init(app);
        ThirdManager.initApplication(app);
        Activity activity = Robolectric.setupActivity(Activity.class);
        ChannelSdk.getInstance().init(activity);
        ThirdManager.onResumeEvent(activity);
        // Grant result 0 is PackageManager.PERMISSION_GRANTED; the test shows these arrays
        // forwarded to one platform as "permissions 1 [READ_PHONE_STATE][0]".
        ThirdManager.onRequestPermissionsResult(activity, 1, new String[]{"READ_PHONE_STATE"}, new int[]{0});
        // Set before the register and login events, because the test shows those events carrying
        // this uid and token.
        ChannelSdkManager.getInstance().setUserInfo(new UserInfo("10086", "token-10086"));
        ThirdManager.sendRegisterEvent();
        ThirdManager.sendLoginEvent();
        GameFunction game = GameFunction.getInstance();
        game.channelRegister(new JSONObject().put("roleId", "r1").put("roleName", "hero").put("level", 1));
        game.channelRealInformation(new JSONObject().put("roleId", "r1").put("level", 2));
        game.userListData(new JSONObject().put("guide", 1).put("guideName", "intro"));
        game.setTradingListener((paid, orderNo) -> System.out.println("trading " + orderNo + " paid=" + paid));
        JSONObject order = new JSONObject().put("product_name", "gem").put("product_id", "p1").put("amount", 6);
        // Stored before the create-order event, which reports the PayData fields.
        PayData.getInstance().setJsonData(order);
        ThirdManager.sendCreateOrderEvent();
        game.startTrading(activity, order, "order-1", "http://localhost:8996/notify");
        game.initYuyin(activity, new JSONObject().put("roleId", "r1"), (code, msg) -> System.out.println("voice " + code + " " + msg));
        game.openForum(activity, "10086", "s1", "r1", "2");
        // Robolectric only records an activity start, so the forum page is built by hand from the
        // recorded intent, whose data URI it loads.
        WebShowActivity page = Robolectric.buildActivity(WebShowActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        System.out.println("forum " + shadowOf((WebView) shadowOf(page).getContentView()).getLastLoadedUrl());
        // Runs the main-looper tasks due within two seconds, such as the voice-ready answer and,
        // per the test, the register and login events delayed by two seconds.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        // Gives the upload threads time to reach the local server before the test ends.
        Thread.sleep(1000);
        ThirdManager.onPauseEvent(activity);
        game.exitGameScene();
    }
}
