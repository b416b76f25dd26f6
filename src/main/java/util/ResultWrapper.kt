package util

/** Holds one result as it is handed to observers. */
class ResultWrapper<out T>(val value: T)
