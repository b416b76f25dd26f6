// Stand-in for MoEngage's in-app messaging (com.moengage.inapp.MoEInAppHelper; the SDK is not
// served): there are no in-app campaigns, so showing them on a screen does nothing.
package com.moengage.inapp;

import android.content.Context;

public final class MoEInAppHelper {
    private static final MoEInAppHelper INSTANCE = new MoEInAppHelper();

    public static MoEInAppHelper getInstance() {
        return INSTANCE;
    }

    public void showInApp(Context context) {
    }
}
