/*
 * Holds one sheet row: the type code reported back, plus label and icon resources.
 */
package app.ui

class OptionItem(val type: Int, val textRes: Int, val iconRes: Int)
