package app.model

/**
 * The proof-of-delivery package photo: its uploaded URL, empty until one is set.
 */
data class PackagePhoto(var url: String = "")
