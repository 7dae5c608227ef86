// Stand-in for the Facebook SDK's FacebookRequestError (facebook-core); own code.
package com.facebook;

public final class FacebookRequestError {
    private final String mErrorMessage;

    FacebookRequestError(String errorMessage) {
        mErrorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }
}
