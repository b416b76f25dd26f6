package com.garrefen.supplier

import app.util.Logger2

/**
 * Logs login errors.
 */
val LoginErrorLogger: (Exception) -> Unit = { e ->
    Logger2.log("Alex", "Login: $e")
}
