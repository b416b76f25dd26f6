/*
 * Holds a thread's creation time and creator id for Firestore, stored under hyphenated keys set on
 * both field and getter.
 */
package com.garrefen.library.model.chat

import androidx.annotation.Keep
import com.google.firebase.firestore.PropertyName

@Keep
class RDDetails(creationDate: Double, creatorFirebaseId: String)
{
    @get:PropertyName("creation-date")
    @field:PropertyName("creation-date")
    var creationDate: Double = creationDate

    @get:PropertyName("creator-firebase-id")
    @field:PropertyName("creator-firebase-id")
    var creatorFirebaseId: String = creatorFirebaseId
}
