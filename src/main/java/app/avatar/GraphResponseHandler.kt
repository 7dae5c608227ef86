/*
 * Turns a finished Facebook Graph request into an avatar picture URL for a FaceBookAvatarCallback.
 * A response error or a body that is not a JSON object reports onFailed and stops early; otherwise
 * the body is logged and a string field is read from a nested object.
 */
package app.avatar

import app.prefs.Logger
import com.facebook.FacebookRequestError
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import security.StringDecryptor

class GraphResponseHandler(val callback: FaceBookAvatarCallback) : GraphRequest.Callback {
    override fun onCompleted(response: GraphResponse) {
        // 解析返回的JSON
        val error: FacebookRequestError? = response.error
        if (error != null) {
            callback.onFailed(StringDecryptor.decrypt("", "") + error.errorMessage)
            return
        }
        // A null jsonObject means no JSON object body is available, so failure is reported without
        // any error detail.
        val json = response.jsonObject ?: run {
            callback.onFailed(StringDecryptor.decrypt("", ""))
            return
        }
        Logger.log(StringDecryptor.decrypt("", "") + json)
        // 提取头像URL；失败时仍以空串回调 onCompleted
        var picUrl = ""
        try {
            val picJson = json.getJSONObject(StringDecryptor.decrypt("", ""))
            picUrl = picJson.getString(StringDecryptor.decrypt("", ""))

            Logger.log(StringDecryptor.decrypt("", "") + picUrl)

        } catch (e: Exception) {

            // A null exception message is concatenated as the text "null".
            callback.onFailed(StringDecryptor.decrypt("", "") + e.message)
        }
        callback.onCompleted(picUrl)
    }
}
