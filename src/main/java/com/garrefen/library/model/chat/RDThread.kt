/*
 * Holds a chat thread for Firestore as a map from user keys to RDUserInThread entries, plus the
 * thread's RDDetails.
 */
package com.garrefen.library.model.chat

import androidx.annotation.Keep
import com.google.firebase.firestore.PropertyName

@Keep
class RDThread(users: MutableMap<String, RDUserInThread>, details: RDDetails)
{
    /**
     * Field, getter and setter all carry the capitalised name, so reads and writes use Users and
     * Details rather than the property names.
     */
    @field:PropertyName("Users")
    @get:PropertyName("Users")
    @set:PropertyName("Users")
    var users: MutableMap<String, RDUserInThread> = users
        get() = field
        set(value) {
            field = value
        }

    @field:PropertyName("Details")
    @get:PropertyName("Details")
    @set:PropertyName("Details")
    var details: RDDetails = details
        get() = field
        set(value) {
            field = value
        }
}
