/*
 * Lists the button variants, each pairing a square or circle shape with an emphasis level.
 */
package app.components.preview

enum class ButtonStyle2 {
    SQUARE_PRIMARY,
    SQUARE_SECONDARY,
    CIRCLE_PRIMARY,
    CIRCLE_SECONDARY,
    CIRCLE_TERTIARY
}
