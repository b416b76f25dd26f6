// Stand-in for MoEngage's MoEInboxHelper (the MoEngage SDK is not served). There is no MoEngage
// inbox service here, so a fetch finds no messages.
package com.moengage.inbox.core;

import android.content.Context;
import com.moengage.inbox.core.model.InboxData;
import java.util.Collections;

public class MoEInboxHelper {
    private static final MoEInboxHelper INSTANCE = new MoEInboxHelper();

    public static MoEInboxHelper getInstance() {
        return INSTANCE;
    }

    public InboxData fetchAllMessages(Context context) {
        return new InboxData(Collections.emptyList());
    }
}
