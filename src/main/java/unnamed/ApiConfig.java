/*
 * Keeps one lazily created shared instance holding a primary and a fallback base URL as public,
 * changeable fields.
 */
package unnamed;

/**
 * API base URLs
 */

public final class ApiConfig {
    public static ApiConfig instance;

    public String baseUrl = "https://api.milatro.com";
    public String fallbackUrl = "https://api.stringeex.com";

    public static ApiConfig getInstance() {
        if (instance == null) {
            instance = new ApiConfig();
        }
        return instance;
    }
}
