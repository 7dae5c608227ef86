// Stand-in for the Facebook SDK's AccessToken (facebook-core); own code. It also carries the signed-in account's
// name and picture address, which the Graph stand-in answers with.
package com.facebook;

public final class AccessToken {
    private final String mUserId;
    final String mName;
    final String mPictureUrl;

    public AccessToken(String token, String userId, String name, String pictureUrl) {
        mUserId = userId;
        mName = name;
        mPictureUrl = pictureUrl;
    }

    public String getUserId() {
        return mUserId;
    }
}
