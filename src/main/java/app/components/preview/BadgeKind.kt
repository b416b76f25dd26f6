/*
 * Enumerates the two badge kinds that Badge maps to colour pairs.
 */
package app.components.preview

enum class BadgeKind {
    WARNING,
    CRITICAL
}
