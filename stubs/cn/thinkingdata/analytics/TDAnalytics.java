// Stand-in for ThinkingData's TDAnalytics (cn.thinkingdata.analytics, SDK 3.x); own code. Static calls act on the
// instance made by the first init; the settings they give are kept for tests to read.
package cn.thinkingdata.analytics;

import android.util.Log;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import org.json.JSONObject;

public final class TDAnalytics {
    public interface TDDynamicSuperPropertiesHandler {
        JSONObject getDynamicSuperProperties();
    }

    public static final Map<String, ThinkingAnalyticsSDK> sInstances = new ConcurrentHashMap<>();

    private static final String DISTINCT_ID = UUID.randomUUID().toString();
    private static volatile boolean sLogEnabled;
    private static volatile int sAutoTrackTypes;
    static volatile TDDynamicSuperPropertiesHandler sDynamicSuperProperties;

    private TDAnalytics() {}

    public static void init(TDConfig config) {
        sInstances.putIfAbsent(config.getName(), new ThinkingAnalyticsSDK(config));
        log("init " + config.getName() + " " + config.mServerUrl + " " + config.mMode);
    }

    public static void calibrateTime(long timestamp) {
    }

    public static String getDistinctId() {
        return DISTINCT_ID;
    }

    public static void login(String accountId) {
        log("login " + accountId);
    }

    public static void setDynamicSuperProperties(TDDynamicSuperPropertiesHandler handler) {
        sDynamicSuperProperties = handler;
    }

    public static void enableLog(boolean enable) {
        sLogEnabled = enable;
        log("enableLog " + enable);
    }

    public static void enableAutoTrack(int autoTrackTypes) {
        sAutoTrackTypes = autoTrackTypes;
        log("enableAutoTrack " + autoTrackTypes);
    }

    /** Stand-in only: what enableLog was last given. */
    public static boolean isLogEnabled() {
        return sLogEnabled;
    }

    /** Stand-in only: what enableAutoTrack was last given. */
    public static int getAutoTrackTypes() {
        return sAutoTrackTypes;
    }

    static void log(String msg) {
        Log.i("ThinkingData(stub)", msg);
    }
}
