/*
 * Holds the values of one transaction as an immutable object built through TransactionDataBuilder.
 * These are status and click codes, a token, ids, a timestamp, a user agent, a destination app and
 * a version string. Callers get a builder from newBuilder, chain setters and call build, which
 * copies all ten builder fields into final fields. Ten public string constants with key names sit
 * alongside these values.
 */
package app.payment2;

public class TransactionData {

    /**
     * Text key names held as static fields, not tied to any instance; the constructor and getters
     * do not use them.
     */
    public static String appIdKey = "appID";
    public static String zpTokenKey = "zptranstoken";
    public static String userAgentKey = "userAgent";
    public static String timeStampKey = "timeStamp";
    public static String sdkVersionKey = "sdkVersion";
    public static String destAppKey = "destApp";
    public static String transactionIdKey = "transactionId";
    public static String appTransIdKey = "appTransId";
    public static String statusCodeKey = "statusCode";
    public static String clickIdKey = "ZTSClickID";

    /**
     * Copied once from the builder in the constructor and never changed; int and long fields are
     * 0, and String fields null, when the matching setter was not called.
     */
    private final int statusCode;
    private final String zpToken;
    private final String transactionId;
    private final long timeStamp;
    private final String userAgent;
    private final String destApp;
    private final String appTransId;
    private final String sdkVersion;
    private final int clickCode;
    private final String clickId;

    public static TransactionDataBuilder newBuilder() {
        return new TransactionDataBuilder();
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getClickId() {
        return clickId;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public String getDestApp() {
        return destApp;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public int getClickCode() {
        return clickCode;
    }

    public String getAppTransId() {
        return appTransId;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getZpToken() {
        return zpToken;
    }

    /**
     * Private, reached only through build; it reads each value through the builder's getters, so
     * the result reflects the builder at the moment build runs.
     */
    private TransactionData(TransactionDataBuilder builder) {
        this.statusCode = builder.getStatusCode();
        this.zpToken = builder.getZpToken();
        this.transactionId = builder.getTransactionId();
        this.timeStamp = builder.getTimeStamp();
        this.userAgent = builder.getUserAgent();
        this.destApp = builder.getDestApp();
        this.appTransId = builder.getAppTransId();
        this.sdkVersion = builder.getSdkVersion();
        this.clickCode = builder.getClickCode();
        this.clickId = builder.getClickId();
    }

    /**
     * Mutable collector for the ten values; every setter returns this so calls can be chained, and
     * a setter called twice keeps only the last value.
     */
    public static final class TransactionDataBuilder {

        private int statusCode;
        private String zpToken;
        private String transactionId;
        private long timeStamp;
        private String userAgent;
        private String destApp;
        private String appTransId;
        private String sdkVersion;
        private int clickCode;
        private String clickId;

        /**
         * Creates a fresh TransactionData on each call; later setter calls on this builder affect
         * only objects built afterwards.
         */
        public TransactionData build() {
            return new TransactionData(this);
        }

        public int getStatusCode() {
            return statusCode;
        }

        public String getClickId() {
            return clickId;
        }

        public String getSdkVersion() {
            return sdkVersion;
        }

        public String getDestApp() {
            return destApp;
        }

        public String getUserAgent() {
            return userAgent;
        }

        public int getClickCode() {
            return clickCode;
        }

        public long getTimeStamp() {
            return timeStamp;
        }

        public String getAppTransId() {
            return appTransId;
        }

        public String getTransactionId() {
            return transactionId;
        }

        public String getZpToken() {
            return zpToken;
        }

        /**
         * statusCode and clickCode are plain ints with no range check; any value, including a
         * negative one, is stored as given.
         */
        public TransactionDataBuilder setStatusCode(int statusCode) {
            this.statusCode = statusCode;
            return this;
        }

        public TransactionDataBuilder setClickId(String clickId) {
            this.clickId = clickId;
            return this;
        }

        public TransactionDataBuilder setSdkVersion(String sdkVersion) {
            this.sdkVersion = sdkVersion;
            return this;
        }

        public TransactionDataBuilder setDestApp(String destApp) {
            this.destApp = destApp;
            return this;
        }

        public TransactionDataBuilder setUserAgent(String userAgent) {
            this.userAgent = userAgent;
            return this;
        }

        public TransactionDataBuilder setClickCode(int clickCode) {
            this.clickCode = clickCode;
            return this;
        }

        public TransactionDataBuilder setAppTransId(String appTransId) {
            this.appTransId = appTransId;
            return this;
        }

        public TransactionDataBuilder setTransactionId(String transactionId) {
            this.transactionId = transactionId;
            return this;
        }

        public TransactionDataBuilder setZpToken(String zpToken) {
            this.zpToken = zpToken;
            return this;
        }

        /**
         * Private so that instances come only from TransactionData.newBuilder.
         */
        private TransactionDataBuilder() {
        }
    }
}
