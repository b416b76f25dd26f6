/*
 * Holds one chat message as a Firestore document: a timestamp, a payload string, an Int type, the
 * sender's id and a read map with Int values.
 */
package com.garrefen.library.model.chat

import androidx.annotation.Keep
import com.google.firebase.firestore.Exclude
import com.google.firebase.firestore.PropertyName

@Keep
class RDChatMessage(
    date: Double,
    payload: String,
    type: Int = 0,
    userFirebaseId: String,
    read: Map<String, Int>
) {
    @PropertyName("date")
    var date: Double = date
        get() = field
        set(value) {
            field = value
        }

    @PropertyName("payload")
    var payload: String = payload
        get() = field
        set(value) {
            field = value
        }

    var id: String? = null
        @Exclude get() = field
        set(value) {
            field = value
        }

    @PropertyName("type")
    var type: Int = type
        get() = field
        set(value) {
            field = value
        }

    /**
     * Field and getter both carry the hyphenated key, so the stored user-firebase-id maps to this
     * property on both read and write.
     */
    @field:PropertyName("user-firebase-id")
    @get:PropertyName("user-firebase-id")
    var userFirebaseId: String = userFirebaseId
        get() = field
        set(value) {
            field = value
        }

    @PropertyName("read")
    var read: Map<String, Int> = read
        get() = field
        set(value) {
            field = value
        }

    // No-argument constructor used for Firestore deserialization
    constructor() : this(0.0, "", 0, "", emptyMap())
}
