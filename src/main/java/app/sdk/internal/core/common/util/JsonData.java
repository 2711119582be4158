/*
 * Parses reply text into a JSONObject; malformed text throws JSONException from the constructor.
 */
package app.sdk.internal.core.common.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A server reply, parsed.
 */
public class JsonData extends JSONObject {

    public JsonData(String json) throws JSONException {
        super(json);
    }
}
