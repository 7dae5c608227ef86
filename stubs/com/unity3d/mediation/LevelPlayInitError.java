// Stand-in for Unity LevelPlay's LevelPlayInitError (the stand-in's init never fails); not the vendor's code.
package com.unity3d.mediation;

public class LevelPlayInitError {
    private final String mErrorMessage;

    public LevelPlayInitError(int errorCode, String errorMessage) {
        mErrorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }
}
