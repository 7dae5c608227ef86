// Stand-in for Google Play services' AdvertisingIdClient: the id a device would give, made once (a random UUID) and
// kept in the app's SharedPreferences. Not the vendor's code.
package com.google.android.gms.ads.identifier;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class AdvertisingIdClient {
    private static final String PREFS = "gms_ads_identifier_stand_in";
    private static final String KEY_ID = "advertising_id";

    private AdvertisingIdClient() {
    }

    public static Info getAdvertisingIdInfo(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        SharedPreferences prefs = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        synchronized (AdvertisingIdClient.class) {
            String id = prefs.getString(KEY_ID, null);
            if (id == null) {
                id = UUID.randomUUID().toString();
                prefs.edit().putString(KEY_ID, id).commit();
            }
            return new Info(id, false);
        }
    }

    public static final class Info {
        private final String mId;

        public Info(String id, boolean limitAdTrackingEnabled) {
            mId = id;
        }

        public String getId() {
            return mId;
        }
    }
}
