/*
 * Lists the five styles that each Button colour lookup maps to a colour.
 */
package app.components.preview

enum class ButtonStyle {
    PRIMARY,
    PRIMARY_SUBTLE,
    SECONDARY,
    CRITICAL,
    CRITICAL_SUBTLE
}
