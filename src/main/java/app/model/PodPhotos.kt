package app.model

/**
 * The proof-of-delivery document photos: their uploaded URLs in the order they were added.
 */
data class PodPhotos(val items: MutableList<String> = mutableListOf())
