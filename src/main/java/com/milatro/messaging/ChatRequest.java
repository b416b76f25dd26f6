package com.milatro.messaging;

/**
 * A live-chat request routed to this agent: a new chat, or one transferred from another agent.
 */
public class ChatRequest {
    public enum RequestType {
        NORMAL, TRANSFER
    }

    public String convId;
    public String customerId;
    public String customerName;
    public RequestType requestType = RequestType.NORMAL;
    public boolean timedOut;

    public String getConvId() {
        return convId;
    }

    public RequestType getRequestType() {
        return requestType;
    }
}
