// Stand-in for the ZaloPay payment SDK's environments (see ZaloPaySDK).
package vn.zalopay.sdk;

public enum Environment {
    SANDBOX, PRODUCTION
}
