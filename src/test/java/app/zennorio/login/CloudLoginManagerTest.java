/*
 * Tests the CloudLoginManager singleton under Robolectric. The tests cover how a login info JSON
 * string decides launch validity and whether a cloud login is sent, how results reach the
 * registered UserListener and when their platform is replaced, the two server-backed login paths,
 * and the game event broadcast. Every test uses the same instance. setUp therefore clears the
 * platform and registers a fresh listener that puts every callback into one queue, which the tests
 * poll in order.
 */
package app.zennorio.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import app.sdk.internal.core.module.user.zennorio.ZennoRioUserModule;
import app.zennorio.server.CloudLoginServer;

import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.WakeupRet;
import com.tencent.ysdk.shell.framework.d;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CloudLoginManagerTest {

    /**
     * Login mode 3 with a QQ login code and a pay token. The tests expect it to be valid and
     * recorded, and to come back from the server as QQ with a 32-character open_id.
     */
    static final String CLOUD_AUTH = "{\"hostAppid\":\"1106\",\"hostUserID\":\"host-1\",\"offerid\":\"off-1\","
            + "\"loginMode\":3,\"cloudPayToken\":\"pay-1\",\"loginCode\":\"qq-code-1\",\"platform\":2}";
    /**
     * Login mode 2 with no code. The tests expect it to be valid and recorded, and to come back as
     * WX with a 32-character pf.
     */
    static final String CLOUD_LOGIN = "{\"hostAppid\":\"1106\",\"hostUserID\":\"host-2\",\"loginMode\":2,\"platform\":1}";

    /**
     * The same instance across all tests, so login info and platform set in one test carry into
     * the next unless setUp resets them.
     */
    private final CloudLoginManager manager = CloudLoginManager.getInstance();
    /**
     * Typed as Object so login, wakeup and relation results all land in one queue and their order
     * can be checked.
     */
    private final BlockingQueue<Object> received = new LinkedBlockingQueue<>();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        d.k().start(app, null, "1106", false, true);
        // Clears any platform left by an earlier test; the forwarding test needs its first result
        // to keep its own QQ platform.
        manager.setPlatform(null);
        manager.setUserListener(new UserListener() {
            @Override
            public void OnLoginNotify(UserLoginRet ret) {
                received.add(ret);
            }

            @Override
            public void OnWakeupNotify(WakeupRet ret) {
                received.add(ret);
            }

            @Override
            public void OnRelationNotify(UserRelationRet ret) {
                received.add(ret);
            }
        });
    }

    /**
     * Sets the info, checks it reads back unchanged, and joins the two flags as valid/recorded,
     * for example true/false for mode 1.
     */
    private String validity(String loginInfo) {
        manager.setLoginInfo(loginInfo);
        assertEquals(loginInfo, manager.getLoginInfo());
        return manager.isCloudLaunchInfoValid() + "/" + manager.userCloudLoginRecord();
    }

    @Test
    public void loginInfoValidityFollowsTheLoginMode() {
        // Mode 1 is valid but not recorded, and modes 2 and 3 are both. Mode 7, a missing
        // hostUserID, or text that is not JSON gives false for both.
        assertEquals("true/false", validity("{\"hostAppid\":\"1106\",\"hostUserID\":\"host-1\",\"loginMode\":1}"));
        assertEquals("true/true", validity(CLOUD_LOGIN));
        assertEquals("true/true", validity(CLOUD_AUTH));
        assertEquals("false/false", validity("{\"hostAppid\":\"1106\",\"hostUserID\":\"host-1\",\"loginMode\":7}"));
        assertEquals("false/false", validity("{\"hostAppid\":\"1106\",\"loginMode\":3}"));
        assertEquals("false/false", validity("not json"));
    }

    @Test
    public void resultsAreForwardedWithThePlatformOverriddenOnceSet() throws Exception {
        UserLoginRet first = new UserLoginRet();
        first.platform = ePlatform.QQ.val();
        first.open_id = "open-1";
        // With no platform set yet, the result passes through as the same object and keeps QQ.
        manager.OnLoginNotify(first);
        assertSame(first, received.poll());
        assertEquals(ePlatform.QQ.val(), first.platform);

        UserLoginRet copy = new UserLoginRet();
        // loginBeforeCheck returns the stored result's platform (QQ), not the WX passed in, and
        // copies its open_id into copy. From then on WX replaces the platform of later results, as
        // second shows.
        assertEquals(ePlatform.QQ.val(), manager.loginBeforeCheck(ePlatform.WX, copy));
        assertEquals("open-1", copy.open_id);

        UserLoginRet second = new UserLoginRet();
        manager.OnLoginNotify(second);
        assertEquals(ePlatform.WX.val(), second.platform);

        WakeupRet wakeup = new WakeupRet();
        manager.OnWakeupNotify(wakeup);
        UserRelationRet relation = new UserRelationRet();
        manager.OnRelationNotify(relation);
        // Drops the second login result so the next two polls check that wakeup and relation
        // arrive in the order sent.
        received.poll();
        assertSame(wakeup, received.poll());
        assertSame(relation, received.poll());
    }

    /** Logs in for loginInfo through a stand-in server that signs with key, and returns the result. */
    private UserLoginRet loginThroughServer(String loginInfo, String key) throws Exception {
        // Only the key changes between calls, so a key that differs from the manager's makes the
        // server refuse.
        CloudLoginServer server = new CloudLoginServer("YOUR_SECRET_ID", key);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        try {
            manager.setLoginInfo(loginInfo);
            manager.setupCGLoginInfo();
            // Returns null when nothing arrives within 20 seconds, so the caller's first field
            // read then throws instead of the test hanging.
            return (UserLoginRet) received.poll(20, TimeUnit.SECONDS);
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
            server.stop();
        }
    }

    @Test
    public void qqCodeLoginGoesThroughTheServer() throws Exception {
        UserLoginRet ret = loginThroughServer(CLOUD_AUTH, "YOUR_SECRET_KEY");
        assertEquals(0, ret.ret);
        assertEquals(ePlatform.QQ.val(), ret.platform);
        // open_id has 32 characters and differs from access_token, and a second login with the
        // same info returns the same open_id.
        assertEquals(32, ret.open_id.length());
        assertNotEquals(ret.open_id, ret.access_token);
        assertEquals(ret.open_id, loginThroughServer(CLOUD_AUTH, "YOUR_SECRET_KEY").open_id);

        // Signing with another key gives ret -1, flag 401 and no open_id, so the failure code
        // reaches the listener.
        UserLoginRet refused = loginThroughServer(CLOUD_AUTH, "another key");
        assertEquals(-1, refused.ret);
        assertEquals(401, refused.flag);
        assertNull(refused.open_id);
    }

    @Test
    public void cloudCheckLoginGoesThroughTheServer() throws Exception {
        UserLoginRet ret = loginThroughServer(CLOUD_LOGIN, "YOUR_SECRET_KEY");
        assertEquals(0, ret.ret);
        assertEquals(ePlatform.WX.val(), ret.platform);
        // On this path pf has 32 characters and differs from pf_key.
        assertEquals(32, ret.pf.length());
        assertNotEquals(ret.pf, ret.pf_key);
    }

    @Test
    public void plainLaunchOrInvalidInfoSendsNothing() throws Exception {
        manager.setLoginInfo("{\"hostAppid\":\"1106\",\"hostUserID\":\"host-1\",\"loginMode\":1}");
        manager.setupCGLoginInfo();
        manager.setLoginInfo("{\"hostAppid\":\"1106\",\"loginMode\":3}");
        manager.setupCGLoginInfo();
        // Neither mode 1 nor info without hostUserID makes a request, so nothing reaches the
        // listener within one second.
        assertNull(received.poll(1, TimeUnit.SECONDS));
    }

    @Test
    public void gameEventIsBroadcastToTheCloudPlatform() {
        manager.sendGameEvent("{\"event\":\"level_up\"}");
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // Takes the most recent broadcast, the one this call sent.
        Intent intent = sent.get(sent.size() - 1);
        assertEquals(ZennoRioUserModule.ACTION_GAME_EVENT, intent.getAction());
        assertEquals("{\"event\":\"level_up\"}", intent.getStringExtra(ZennoRioUserModule.EXTRA_INFO));
    }
}
