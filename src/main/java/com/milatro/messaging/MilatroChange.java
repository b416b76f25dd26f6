package com.milatro.messaging;

/**
 * One change to a conversation or message, handed to the ChangeEventListener.
 */
public class MilatroChange {
    public enum Type {
        INSERT, UPDATE, DELETE
    }

    private final Type changeType;
    private final Object object;

    public MilatroChange(Type changeType, Object object) {
        this.changeType = changeType;
        this.object = object;
    }

    public Type getChangeType() {
        return changeType;
    }

    public Object getObject() {
        return object;
    }
}
