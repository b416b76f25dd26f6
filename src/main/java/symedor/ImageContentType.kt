/*
 * Single-constant enum naming the image content type.
 */
package symedor

internal enum class ImageContentType { IMAGE }
