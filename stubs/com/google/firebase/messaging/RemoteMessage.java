// Stand-in for Firebase Messaging's RemoteMessage (firebase-messaging); own code. The public constructor lets a test or
// the example make a message.
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.Map;

public final class RemoteMessage {
    public static final class Notification {
        private final String mTitle;
        private final String mBody;

        /**
         * Unlike the library's Notification, which the SDK builds from an incoming message, this
         * one is made by the caller with only a title and body.
         */
        public Notification(String title, String body) {
            mTitle = title;
            mBody = body;
        }

        public String getTitle() {
            return mTitle;
        }

        public String getBody() {
            return mBody;
        }
    }

    private final String mFrom;
    private final Map<String, String> mData;
    private final Notification mNotification;

    public RemoteMessage(String from, Map<String, String> data, Notification notification) {
        mFrom = from;
        mData = data == null ? Collections.emptyMap() : Collections.unmodifiableMap(data);
        mNotification = notification;
    }

    public String getFrom() {
        return mFrom;
    }

    public Map<String, String> getData() {
        return mData;
    }

    public Notification getNotification() {
        return mNotification;
    }
}
