/*
 * Builds a URL string from a base address plus path segments and key/value query parameters.
 * build() inserts the path segments before any query already present in the base, then appends the
 * stored parameters as key=value pairs with the fitting separator. Adding methods return the
 * builder, so calls can be chained before build().
 */
package app.location

/**
 * Builds a URL string from a base URL, path segments and query parameters.
 */
class UrlBuilder(url: String?) {
    /**
     * A HashMap, so parameters come out in hash order, not in the order they were added.
     */
    private var mQuery: MutableMap<String, String?>?
    private var mPathSegments: MutableList<String>?
    private val baseUrl: String?

    init {
        mQuery = HashMap()
        mPathSegments = ArrayList()
        baseUrl = url
    }

    /**
     * Method to append query parameters in a URL string
     *
     * @param key - Parameter key
     * @param value - Parameter value
     * @return Instance of [UrlBuilder]
     */
    fun addQuery(key: String?, value: String?): UrlBuilder {
        // A null key or value is silently ignored; adding an existing key replaces its value.
        if (key != null && value != null) {
            mQuery!![key] = value
        }
        return this
    }




    fun build(): String {
        val finalUrl = StringBuilder(baseUrl?:"")
        if (mPathSegments!!.isNotEmpty()) {
            // Segments go between the base path and any existing query: base "a/b?x=1" with
            // segment "c" becomes "a/b/c?x=1". Empty segments are skipped and only one slash is
            // added between parts.
            val queryIndex = baseUrl?.indexOf("?") ?: -1
            if (queryIndex >= 0) {
                finalUrl.delete(0, finalUrl.length)
                finalUrl.append(baseUrl?.substring(0, queryIndex) ?: "")
            } else {
                finalUrl.delete(0, finalUrl.length)
                finalUrl.append(baseUrl ?: "")
            }
            for (pathSegment in mPathSegments!!) {
                if (pathSegment.length > 0) {
                    if (!finalUrl.endsWith("/")) {
                        finalUrl.append("/")
                    }
                    finalUrl.append(pathSegment)
                }
            }
            if (queryIndex >= 0) {
                finalUrl.append(baseUrl?.substring(queryIndex) ?: "")
            }
        }

        if (mQuery!!.isNotEmpty()) {
            // The separator is chosen from the base only: "a" gets "?", "a?x=1" gets "&", and
            // "a?x=1&" gets nothing.
            if (baseUrl == null || !baseUrl.contains("?")) {
                finalUrl.append("?")
            } else if (!baseUrl.endsWith("&")) {
                finalUrl.append("&")
            }
        }

        // Pairs are joined with "&" except after the last; values are inserted as given. For
        // example, base "a" with k=v gives "a?k=v".
        var index = 0
        for (queryKey in mQuery!!.keys) {
            if (index == mQuery!!.keys.size - 1) {
                finalUrl.append(String.format("%1\$s=%2\$s", queryKey, mQuery!![queryKey]))
            } else {
                finalUrl.append(String.format("%1\$s=%2\$s&", queryKey, mQuery!![queryKey]))
            }
            index++
        }

        return finalUrl.toString()
    }


}
