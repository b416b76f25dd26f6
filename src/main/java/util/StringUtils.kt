package util

/** The string helpers, which unnamed.StringUtils holds. */
typealias StringUtils = unnamed.StringUtils
