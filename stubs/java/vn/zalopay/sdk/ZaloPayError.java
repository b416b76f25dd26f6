// Stand-in for the ZaloPay payment SDK's error kinds (see ZaloPaySDK).
package vn.zalopay.sdk;

public enum ZaloPayError {
    UNKNOWN, PAYMENT_APP_NOT_FOUND
}
