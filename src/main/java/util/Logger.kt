package util

/** The app logger under its other name. */
typealias Logger = app.util.Logger2
