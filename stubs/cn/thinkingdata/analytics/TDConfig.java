// Stand-in for ThinkingData's TDConfig (cn.thinkingdata.analytics, SDK 3.x); own code.
package cn.thinkingdata.analytics;

import android.content.Context;
import java.util.TimeZone;

public class TDConfig {
    /**
     * The stub's ModeEnum has only NORMAL, while the ThinkingData SDK's ModeEnum also has DEBUG
     * and DEBUG_ONLY.
     */
    public enum ModeEnum { NORMAL }

    final String mAppId;
    final String mServerUrl;
    volatile TimeZone mTimeZone = TimeZone.getDefault();
    volatile ModeEnum mMode = ModeEnum.NORMAL;

    private TDConfig(String appId, String serverUrl) {
        mAppId = appId;
        mServerUrl = serverUrl;
    }

    public static TDConfig getInstance(Context context, String appId, String serverUrl) {
        return new TDConfig(appId, serverUrl);
    }

    public void setDefaultTimeZone(TimeZone timeZone) {
        mTimeZone = timeZone;
    }

    public void setMode(ModeEnum mode) {
        mMode = mode;
    }

    public String getName() {
        return mAppId;
    }
}
