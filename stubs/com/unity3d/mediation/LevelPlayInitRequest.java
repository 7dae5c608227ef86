// Stand-in for Unity LevelPlay's LevelPlayInitRequest (8.x, with legacy ad formats); not the vendor's code.
package com.unity3d.mediation;

import java.util.ArrayList;
import java.util.List;

public class LevelPlayInitRequest {
    private final String mAppKey;
    private final String mUserId;
    private final List<LevelPlay.AdFormat> mLegacyAdFormats;

    private LevelPlayInitRequest(Builder builder) {
        mAppKey = builder.mAppKey;
        mUserId = builder.mUserId;
        mLegacyAdFormats = builder.mLegacyAdFormats;
    }

    public String getAppKey() {
        return mAppKey;
    }

    public String getUserId() {
        return mUserId;
    }

    public List<LevelPlay.AdFormat> getLegacyAdFormats() {
        return mLegacyAdFormats;
    }

    public static class Builder {
        private final String mAppKey;
        private String mUserId;
        private List<LevelPlay.AdFormat> mLegacyAdFormats = new ArrayList<>();

        public Builder(String appKey) {
            mAppKey = appKey;
        }

        public Builder withLegacyAdFormats(List<LevelPlay.AdFormat> adFormats) {
            mLegacyAdFormats = new ArrayList<>(adFormats);
            return this;
        }

        public Builder withUserId(String userId) {
            mUserId = userId;
            return this;
        }

        public LevelPlayInitRequest build() {
            return new LevelPlayInitRequest(this);
        }
    }
}
