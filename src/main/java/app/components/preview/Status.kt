/*
 * Enumerates four status levels: info, warning, critical and success.
 */
package app.components.preview

enum class Status {
    INFO,
    WARNING,
    CRITICAL,
    SUCCESS
}
