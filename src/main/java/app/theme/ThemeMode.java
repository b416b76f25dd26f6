/*
 * The two theme choices the app can use: light and dark.
 */
package app.theme;

public enum ThemeMode {
    LIGHT,
    DARK
}
