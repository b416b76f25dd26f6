/*
 * Holds a user's presence record for Firestore: whether they are online, the last-online time, an
 * optional token and an optional current thread.
 */
package com.garrefen.library.model.chat

import androidx.annotation.Keep
import com.google.firebase.firestore.PropertyName

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor, which
 * Firestore needs to build the object when reading.
 */
@Keep
class RDUser(
    lastOnline: Double = 0.0,
    online: Boolean = false,
    onlineThread: String? = null,
    fcmToken: String? = null
)
{
    @field:PropertyName("online")
    var online: Boolean = online
        @PropertyName("online") set(value)  {
            field = value
        }

    /**
     * The hyphenated key is set on field, getter and setter so the stored name differs from the
     * Kotlin name.
     */
    @field:PropertyName("last-online")
    @get:PropertyName("last-online")
    var lastOnline: Double = lastOnline
        @PropertyName("last-online") set(value)  {
            field = value
        }

    @field:PropertyName("fcm-token")
    @get:PropertyName("fcm-token")
    var fcmToken: String? = fcmToken
        @PropertyName("fcm-token") set(value)  {
            field = value
        }

    @field:PropertyName("online-thread")
    @get:PropertyName("online-thread")
    var onlineThread: String? = onlineThread
        @PropertyName("online-thread") set(value)  {
            field = value
        }
}
