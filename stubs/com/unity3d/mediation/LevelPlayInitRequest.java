// Stand-in for Unity LevelPlay's LevelPlayInitRequest (8.x, with legacy ad formats); not the vendor's code.
package com.unity3d.mediation;

import java.util.List;

public class LevelPlayInitRequest {
    private LevelPlayInitRequest(Builder builder) {
    }

    public static class Builder {
        public Builder(String appKey) {
        }

        public Builder withLegacyAdFormats(List<LevelPlay.AdFormat> adFormats) {
            return this;
        }

        public Builder withUserId(String userId) {
            return this;
        }

        public LevelPlayInitRequest build() {
            return new LevelPlayInitRequest(this);
        }
    }
}
