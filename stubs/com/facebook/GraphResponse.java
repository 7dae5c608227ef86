// Stand-in for the Facebook SDK's GraphResponse (facebook-core); own code.
package com.facebook;

import org.json.JSONObject;

public final class GraphResponse {
    private final JSONObject mJson;
    private final FacebookRequestError mError;

    GraphResponse(JSONObject json, FacebookRequestError error) {
        mJson = json;
        mError = error;
    }

    public FacebookRequestError getError() {
        return mError;
    }

    public JSONObject getJSONObject() {
        return mJson;
    }
}
