// Stand-in for ThinkingData's ThinkingAnalyticsSDK (cn.thinkingdata.analytics, SDK 3.x); own code. Keeps and logs every
// event (with the dynamic super properties under it, event keys winning) and every user_setOnce property; logs user_set.
package cn.thinkingdata.analytics;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import org.json.JSONException;
import org.json.JSONObject;

public class ThinkingAnalyticsSDK {
    public static final class Event {
        public final String name;
        public final JSONObject properties;

        Event(String name, JSONObject properties) {
            this.name = name;
            this.properties = properties;
        }
    }

    private final TDConfig mConfig;
    private final List<Event> mTrackedEvents = new CopyOnWriteArrayList<>();
    private final List<JSONObject> mUserSetOnce = new CopyOnWriteArrayList<>();

    ThinkingAnalyticsSDK(TDConfig config) {
        mConfig = config;
    }

    /**
     * Nothing is sent anywhere: the merged event is only kept in memory and logged, whereas the
     * real SDK queues events for upload to its server.
     */
    public void track(String eventName, JSONObject properties) {
        JSONObject all = new JSONObject();
        try {
            TDAnalytics.TDDynamicSuperPropertiesHandler handler = TDAnalytics.sDynamicSuperProperties;
            copyInto(handler == null ? null : handler.getDynamicSuperProperties(), all);
            copyInto(properties, all);
        } catch (JSONException e) {
            TDAnalytics.log("track " + eventName + ": " + e);
        }
        mTrackedEvents.add(new Event(eventName, all));
        TDAnalytics.log("track " + eventName + " " + all);
    }

    public void user_setOnce(JSONObject properties) {
        mUserSetOnce.add(copy(properties));
        TDAnalytics.log("user_setOnce " + properties);
    }

    /**
     * Only logs the properties and keeps nothing; the real SDK reports user_set properties to its
     * server.
     */
    public void user_set(JSONObject properties) {
        TDAnalytics.log("user_set " + properties);
    }

    public String getTimeString(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        format.setTimeZone(mConfig.mTimeZone);
        return format.format(date);
    }

    /** Stand-in only: every tracked event, oldest first (live list). */
    public List<Event> getTrackedEvents() {
        return mTrackedEvents;
    }

    /** Stand-in only: every user_setOnce argument, oldest first (live list). */
    public List<JSONObject> getUserSetOnceProperties() {
        return mUserSetOnce;
    }

    private static JSONObject copy(JSONObject source) {
        JSONObject target = new JSONObject();
        try {
            copyInto(source, target);
        } catch (JSONException e) {
            TDAnalytics.log("copy: " + e);
        }
        return target;
    }

    private static void copyInto(JSONObject source, JSONObject target) throws JSONException {
        if (source == null) {
            return;
        }
        for (Iterator<String> keys = source.keys(); keys.hasNext(); ) {
            String key = keys.next();
            target.put(key, source.get(key));
        }
    }
}
