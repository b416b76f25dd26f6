/*
 * Holds announcements screen state: featured and regular lists, plus empty, loading and
 * end-of-data flags.
 */
package app.announcement

import com.garrefen.library.model.Announcement

data class AnnouncementsUiState(
    val featured: List<Announcement>? = null,
    val announcements: List<Announcement>? = null,
    val isEmpty: Boolean = false,
    val isLoading: Boolean = false,
    val finishLoading: Boolean = false
)
