// Stand-in for IronSource's SupersonicConfig (adapter settings object); not the vendor's code.
package com.ironsource.adapters.supersonicads;

public class SupersonicConfig {
    private static final SupersonicConfig INSTANCE = new SupersonicConfig();

    private SupersonicConfig() {
    }

    public static SupersonicConfig getConfigObj() {
        return INSTANCE;
    }

    public void setClientSideCallbacks(boolean clientSideCallbacks) {
    }
}
