// Stand-in for the ZaloPay payment SDK's order callback (see vn.zalopay.sdk.ZaloPaySDK).
package vn.zalopay.sdk.listeners;

import vn.zalopay.sdk.ZaloPayError;

public interface PayOrderListener {
    void onPaymentSucceeded(String transactionId, String transToken, String appTransID);

    void onPaymentCanceled(String zpTransToken, String appTransID);

    void onPaymentError(ZaloPayError error, String zpTransToken, String appTransID);
}
