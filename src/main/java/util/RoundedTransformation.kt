package util

/** The rounded-corner transformation, which app.util.RoundTransformation holds. */
typealias RoundedTransformation = app.util.RoundTransformation
