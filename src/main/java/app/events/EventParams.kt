package app.events

/** The event properties handed to the MoEngage tracker. */
typealias EventParams = com.moengage.core.Properties
