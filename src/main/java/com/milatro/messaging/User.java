/*
 * Describes a chat user by id, display details, client environment details and a role. Every field
 * but userId has a setter; userId comes only from the constructor or direct field access.
 */
package com.milatro.messaging;

/**
 * A chat user, as a conversation participant or the signed-in user.
 */
public class User {
    public enum Role {
        ADMIN("admin"), MEMBER("member");

        private final String value;

        Role(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        /**
         * Only the exact string "admin" gives ADMIN. "Admin", "owner" and null all give MEMBER,
         * since equals with a null argument returns false.
         */
        public static Role getRole(String value) {
            return ADMIN.value.equals(value) ? ADMIN : MEMBER;
        }
    }

    public String userId;
    public String name;
    public String avatarUrl;
    public String email;
    public String phone;
    public String location;
    /**
     * browser through userAgent describe the user's client; they are independent nullable strings
     * with no defaults.
     */
    public String browser;
    public String platform;
    public String device;
    public String ipAddress;
    public String hostName;
    public String userAgent;
    /**
     * Defaults to MEMBER, matching getRole's fallback for unrecognised strings.
     */
    public Role role = Role.MEMBER;

    /**
     * Leaves userId null; with no setter for it, only the public field can fill it later.
     */
    public User() {
    }

    public User(String userId) {
        this.userId = userId;
    }

    public String getUserId() { return userId; }
    public String getName() { return name; }
    public String getAvatarUrl() { return avatarUrl; }
    public String getEmail() { return email; }
    public String getPhone() { return phone; }
    public String getLocation() { return location; }
    public String getBrowser() { return browser; }
    public String getPlatform() { return platform; }
    public String getDevice() { return device; }
    public String getIpAddress() { return ipAddress; }
    public String getHostName() { return hostName; }
    public String getUserAgent() { return userAgent; }
    public Role getRole() { return role; }
    public void setName(String name) { this.name = name; }
    public void setAvatarUrl(String avatarUrl) { this.avatarUrl = avatarUrl; }
    public void setEmail(String email) { this.email = email; }
    public void setPhone(String phone) { this.phone = phone; }
    public void setLocation(String location) { this.location = location; }
    public void setBrowser(String browser) { this.browser = browser; }
    public void setPlatform(String platform) { this.platform = platform; }
    public void setDevice(String device) { this.device = device; }
    public void setIpAddress(String ipAddress) { this.ipAddress = ipAddress; }
    public void setHostName(String hostName) { this.hostName = hostName; }
    public void setUserAgent(String userAgent) { this.userAgent = userAgent; }
    public void setRole(Role role) { this.role = role; }
}
