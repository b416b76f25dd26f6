package com.appsflyer.oaid;

import android.content.Context;

/**
 * Stand-in for AppsFlyer's optional OAID add-on (com.appsflyer:oaid, not served on Maven Central):
 * reads the Open Anonymous Device Identifier of Chinese devices. No OAID provider runs here, so
 * fetch() finds none.
 */
public class OaidClient {
    public OaidClient(Context context) {
    }

    public void setLogging(boolean logging) {
    }

    public Info fetch() {
        return null;
    }

    /** An identifier and its limit-ad-tracking flag. */
    public static class Info {
        private final String id;
        private final Boolean lat;

        public Info(String id, Boolean lat) {
            this.id = id;
            this.lat = lat;
        }

        public String getId() {
            return id;
        }

        public Boolean getLat() {
            return lat;
        }
    }
}
