/*
 * Feeds JSON replies straight into QqCodeLoginResponse and FreeLoginResponse, with no server, and
 * checks the fields they fill. For the QQ reply, the cases are a missing body, a non-zero code, a
 * missing data object, and a full reply converted to CloudLoginInfo with its expiry times. For the
 * free-login reply, reading of data stops at the first missing key.
 */
package app.zennorio.login.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.sdk.internal.core.common.util.JsonData;
import app.sdk.internal.core.module.user.zennorio.model.CloudLoginInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginResponseTest {

    /**
     * A null json is passed on as null instead of being wrapped, so the reply with no body can be
     * tested.
     */
    private static QqCodeLoginResponse qqReply(String json) throws Exception {
        QqCodeLoginResponse response = new QqCodeLoginResponse();
        response.a(0, json == null ? null : new JsonData(json));
        return response;
    }

    @Test
    public void qqCodeReplyFailuresKeepTheirCodes() throws Exception {
        QqCodeLoginResponse empty = qqReply(null);
        // No body leaves a_5 at 1002 and b at 103105. A reply with code 401 keeps -1 and 401 even
        // though data has ret 0. A reply with no data object gives -1 and 103106 and the fail
        // message.
        assertEquals(1002, empty.a_5);
        assertEquals(103105, empty.b);
        QqCodeLoginResponse refused = qqReply("{\"code\":401,\"errmsg\":\"wrong digest\",\"data\":{\"ret\":0}}");
        assertEquals(-1, refused.a_5);
        assertEquals(401, refused.b);
        QqCodeLoginResponse noData = qqReply("{\"code\":0}");
        assertEquals(-1, noData.a_5);
        assertEquals(103106, noData.b);
        assertEquals("qq code login fail", noData.toCloudLoginInfo().msg);
    }

    @Test
    public void qqCodeReplyGivesTokensAndExpiryTimes() throws Exception {
        long before = System.currentTimeMillis() / 1000;
        CloudLoginInfo info = qqReply("{\"code\":0,\"data\":{\"ret\":0,\"openID\":\"open-1\",\"accessToken\":\"at\","
                + "\"payToken\":\"pt\",\"expiresIn\":7200}}").toCloudLoginInfo();
        assertEquals(0, info.ret);
        assertEquals("qq code login succ!", info.msg);
        assertEquals("open-1", info.open_id);
        assertEquals("pt", info.payToken);
        // With create_timestamp T and expiresIn 7200, the access token expires at T + 7200, and
        // the login expires at T + 518400, a fixed amount not read from the reply.
        assertEquals(info.create_timestamp + 7200, info.accessTokenExpireTime);
        assertEquals(info.create_timestamp + 518400, info.loginExpireTime);
        // create_timestamp is in seconds and within one of the time taken just before parsing.
        assertEquals(before, info.create_timestamp, 1);
    }

    @Test
    public void freeLoginReplyStopsAtTheFirstMissingKey() throws Exception {
        FreeLoginResponse response = new FreeLoginResponse();
        response.a(0, new JsonData("{\"code\":0,\"errmsg\":\"ok\",\"data\":{\"ret\":5,\"pf\":\"pf-1\"}}"));
        // data's ret 5 is read but its errmsg is missing, so reading stops there and pf stays null
        // although the reply contains it.
        assertEquals(0, response.a_5);
        assertEquals(5, response.dataRet);
        assertNull(response.dataErrMsg);
        assertNull(response.pf);
    }
}
