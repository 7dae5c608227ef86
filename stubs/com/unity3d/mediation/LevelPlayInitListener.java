// Stand-in for Unity LevelPlay's LevelPlayInitListener; not the vendor's code.
package com.unity3d.mediation;

public interface LevelPlayInitListener {
    void onInitFailed(LevelPlayInitError error);

    void onInitSuccess(LevelPlayConfiguration configuration);
}
