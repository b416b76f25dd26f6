package api.request

/** A stop's proof of delivery as PodDialog shows and returns it: package photo(s) and document photos. */
class PodData(
    var documents: List<String>? = null,
    var photo: List<String>? = null
)
