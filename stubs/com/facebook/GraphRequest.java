// Stand-in for the Facebook SDK's GraphRequest (facebook-core); own code. Answers "me" and "/me/picture" from the
// signed-in account the access token carries (see LoginManager.userSignsIn), on the main looper; anything else is an error.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject json, GraphResponse response);
    }

    private final AccessToken mAccessToken;
    private final String mGraphPath;
    private final Callback mCallback;

    /**
     * The parameters and the HTTP method are dropped, so a request for chosen fields still gets
     * only the id and name.
     */
    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod,
                        Callback callback) {
        mAccessToken = accessToken;
        mGraphPath = graphPath;
        mCallback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, "me", null, HttpMethod.GET,
                callback == null ? null : response -> callback.onCompleted(response.getJSONObject(), response));
    }

    public void executeAsync() {
        GraphResponse response = answer();
        Log.i("GraphRequest(stub)", mGraphPath + " -> " + (response.getError() != null
                ? response.getError().getErrorMessage() : response.getJSONObject()));
        if (mCallback != null) {
            new Handler(Looper.getMainLooper()).post(() -> mCallback.onCompleted(response));
        }
    }

    private GraphResponse answer() {
        if (mAccessToken == null) {
            return new GraphResponse(null, new FacebookRequestError("no access token"));
        }
        String path = mGraphPath == null ? "" : mGraphPath.startsWith("/") ? mGraphPath.substring(1) : mGraphPath;
        try {
            if (path.equals("me")) {
                return new GraphResponse(new JSONObject().put("id", mAccessToken.getUserId())
                        .put("name", mAccessToken.mName), null);
            }
            // Answers in the data/url JSON form whatever the parameters are, while the real Graph
            // API gives this form only when redirect=false is passed.
            if (path.equals("me/picture")) {
                return new GraphResponse(new JSONObject().put("data",
                        new JSONObject().put("url", mAccessToken.mPictureUrl)), null);
            }
        } catch (JSONException e) {
            return new GraphResponse(null, new FacebookRequestError(e.getMessage()));
        }
        return new GraphResponse(null, new FacebookRequestError("unknown graph path " + mGraphPath));
    }
}
