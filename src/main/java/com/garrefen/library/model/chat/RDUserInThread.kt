/*
 * Holds one member's entry in a thread, a platform string, stored per user key in RDThread.
 */
package com.garrefen.library.model.chat

import androidx.annotation.Keep

@Keep
class RDUserInThread(
    var platform: String
)
