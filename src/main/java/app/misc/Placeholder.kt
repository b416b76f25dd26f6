/*
 * Declares an empty internal class with no members or behavior.
 */
package app.misc

internal class Placeholder
