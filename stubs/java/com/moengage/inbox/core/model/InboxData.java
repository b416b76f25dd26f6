// Stand-in for MoEngage's inbox InboxData (the MoEngage SDK is not served): the messages an inbox
// fetch returns.
package com.moengage.inbox.core.model;

import java.util.List;

public class InboxData {
    public final List<InboxMessage> inboxMessages;

    public InboxData(List<InboxMessage> inboxMessages) {
        this.inboxMessages = inboxMessages;
    }
}
