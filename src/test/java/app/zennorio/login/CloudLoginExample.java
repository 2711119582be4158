/*
 * Runs the whole login flow once and prints what happens instead of asserting it. The JVM's http
 * proxy properties point at a local CloudLoginServer, so the manager's requests reach it. The SDK
 * is started first. Each login info string is then set, checked and submitted in turn, and the
 * loop waits on a queue that the listener fills. After the server is stopped and the properties
 * are cleared, a game event is sent and the broadcast it produced is printed.
 */
package app.zennorio.login;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import app.zennorio.server.CloudLoginServer;

import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.WakeupRet;
import com.tencent.ysdk.shell.framework.d;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Plays YSDK's part: a cloud-auth login, then a cloud login, through the stand-in server; then a game event. */
@RunWith(RobolectricTestRunner.class)
public class CloudLoginExample {

    @Test
    public void run() throws Exception {
        CloudLoginServer server = new CloudLoginServer("YOUR_SECRET_ID", "YOUR_SECRET_KEY");
        // The proxy host and port send the manager's plain http requests to the local server; the
        // finally block removes them again so later tests run without them.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        Application app = RuntimeEnvironment.getApplication();
        // Started before any manager call, in the same order as CloudLoginManagerTest's setUp.
        d.k().start(app, null, "1106", false, true);
        BlockingQueue<UserLoginRet> results = new LinkedBlockingQueue<>();
        CloudLoginManager manager = CloudLoginManager.getInstance();
        manager.setUserListener(new UserListener() {
            @Override
            public void OnLoginNotify(UserLoginRet ret) {
                results.add(ret);
            }

            @Override
            public void OnWakeupNotify(WakeupRet ret) {
            }

            @Override
            public void OnRelationNotify(UserRelationRet ret) {
            }
        });
        try {
            // Auth info first, then the plain cloud login, so the output shows both server paths
            // in one run.
            for (String loginInfo : new String[] {CloudLoginManagerTest.CLOUD_AUTH, CloudLoginManagerTest.CLOUD_LOGIN}) {
                System.out.println("setLoginInfo " + loginInfo);
                manager.setLoginInfo(loginInfo);
                System.out.println("isCloudLaunchInfoValid: " + manager.isCloudLaunchInfoValid());
                System.out.println("userCloudLoginRecord: " + manager.userCloudLoginRecord());
                manager.setupCGLoginInfo();
                // Waits up to 20 seconds for OnLoginNotify; if no result arrives, poll returns
                // null and null is printed, so the run does not hang.
                System.out.println("listener got: " + results.poll(20, TimeUnit.SECONDS));
            }
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
            server.stop();
        }
        // Runs after the server has stopped and needs no request. The event goes out as a
        // broadcast, read back through Robolectric's shadow of the application, and get(0) is the
        // first broadcast sent in this run.
        manager.sendGameEvent("{\"event\":\"level_up\"}");
        Intent event = shadowOf(app).getBroadcastIntents().get(0);
        System.out.println("sendGameEvent broadcast: " + event.getAction() + " " + event.getExtras());
    }
}
