// Stand-in for Unity LevelPlay's LevelPlayConfiguration (handed to onInitSuccess; nothing in it is read); not the vendor's code.
package com.unity3d.mediation;

public class LevelPlayConfiguration {
    LevelPlayConfiguration() {
    }
}
