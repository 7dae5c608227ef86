package app.avatar

// GraphResponseHandler's answer for the "/me/picture" request.
interface FaceBookAvatarCallback {
    fun onFailed(msg: String)

    fun onCompleted(url: String)
}
