// Stand-in for the ZaloPay payment SDK (not served on a public registry): there is no ZaloPay app or
// payment service here, so every order answers PAYMENT_APP_NOT_FOUND and nothing is paid.
package vn.zalopay.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import vn.zalopay.sdk.listeners.PayOrderListener;

public class ZaloPaySDK {
    private static final ZaloPaySDK INSTANCE = new ZaloPaySDK();
    private int appId;
    private Environment environment = Environment.SANDBOX;

    public static void init(int appId, Environment environment) {
        INSTANCE.appId = appId;
        INSTANCE.environment = environment;
    }

    public static ZaloPaySDK getInstance() {
        return INSTANCE;
    }

    public void payOrder(Activity activity, String zpTransToken, String uriScheme, PayOrderListener listener) {
        listener.onPaymentError(ZaloPayError.PAYMENT_APP_NOT_FOUND, zpTransToken, "");
    }

    /** A result intent comes only from the ZaloPay app, which never answers here. */
    public void onResult(Intent intent) {
    }

    public void navigateToZaloPayOnStore(Context context) {
    }
}
