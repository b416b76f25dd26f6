/*
 * Shared no-op lambda for callers that must pass some action.
 */
package com.garrefen.supplier

val EmptyAction: () -> Unit = {}
