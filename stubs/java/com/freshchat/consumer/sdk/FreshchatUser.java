// Stand-in for the Freshchat SDK's user details (see Freshchat.java).
package com.freshchat.consumer.sdk;

public class FreshchatUser {
    private String firstName;

    public String getFirstName() {
        return firstName;
    }

    public FreshchatUser setFirstName(String firstName) {
        this.firstName = firstName;
        return this;
    }
}
