package app.util

/** The app logger under its other name. */
typealias Logger = Logger2
