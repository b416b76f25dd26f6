/*
 * Lists the three states a Resource or NetworkState can report.
 */
package app.repository

enum class Status {
    SUCCESS,
    ERROR,
    LOADING
}
