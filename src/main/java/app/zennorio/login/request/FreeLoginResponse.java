/*
 * Holds the parsed reply to the cloud login check. The top-level code and errmsg go into inherited
 * fields, and ret, errmsg, pf and pfKey are read from the nested data object.
 */
package app.zennorio.login.request;

import app.sdk.internal.core.common.log.Logger;
import app.sdk.internal.core.common.util.JsonData;

import com.tencent.ysdk.shell.framework.k.g;

import org.json.JSONException;
import org.json.JSONObject;

public class FreeLoginResponse extends g {
    public JSONObject dataJson;
    public int dataRet;
    public String dataErrMsg;
    public String pf;
    public String pfKey;

    @Override
    public void b(JsonData root) {
        // Only the code is logged, not the reply body.
        Logger.debug("YSDK_FREE_LOGIN", "parseJson:" + (root != null ? "code=" + root.optInt("code") : ""));

        try {
            // A null root leaves every field at its default.
            if (root != null) {
                // getInt, getString and getJSONObject throw on a missing key, so parsing stops at
                // the first absent field, later fields keep their defaults, and the exception is
                // only printed.
                this.a_5 = root.getInt("code");
                this.c = root.optString("errmsg");
                dataJson = root.getJSONObject("data");
                this.dataRet = dataJson.getInt("ret");
                this.dataErrMsg = dataJson.getString("errmsg");
                this.pf = dataJson.getString("pf");
                this.pfKey = dataJson.getString("pfKey");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String toString() {
        // pf and pfKey are left out of this text.
        return "ZennoRioFreeloginResponse{" +
                "dataRet=" + dataRet +
                ", dataErrMsg='" + dataErrMsg + '\'' +
                ", ret="+a_5+
                ", flag="+b+
                ", msg='"+c+'\'' +
                '}';
    }
}
