// Stand-in for MoEngage's user-attribute helper (com.moengage.core.MoEHelper): keeps the attributes
// of the current user in memory; logoutUser forgets them. Nothing is sent.
package com.moengage.core;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * One lazily created instance holds a map that callers get live from getAttributes; setUniqueId
 * and setAlias write the same key, so the later call wins.
 */
public final class MoEHelper {
    private static MoEHelper instance;

    private final Map<String, Object> attributes = new HashMap<>();

    private MoEHelper() {
    }

    public static synchronized MoEHelper getInstance(Context context) {
        if (instance == null) {
            instance = new MoEHelper();
        }
        return instance;
    }

    public Map<String, Object> getAttributes() {
        return attributes;
    }

    public void setUniqueId(String id) {
        attributes.put("USER_ATTRIBUTE_UNIQUE_ID", id);
    }

    public void setAlias(String alias) {
        attributes.put("USER_ATTRIBUTE_UNIQUE_ID", alias);
    }

    public void setFullName(String name) {
        attributes.put("USER_ATTRIBUTE_USER_NAME", name);
    }

    public void setEmail(String email) {
        attributes.put("USER_ATTRIBUTE_USER_EMAIL", email);
    }

    public void setUserAttribute(String name, Object value) {
        attributes.put(name, value);
    }

    public void logoutUser() {
        attributes.clear();
    }
}
