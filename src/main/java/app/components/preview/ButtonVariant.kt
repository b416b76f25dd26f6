/*
 * Lists the three styles that textButton maps to icon and text colors.
 */
package app.components.preview

enum class ButtonVariant {
    Primary,
    Secondary,
    Critical
}
