/*
 * An ApiException subtype that only forwards its nullable code to the parent.
 */
package api.error

class BadRequestException(code: String?): ApiException(code) {
    companion object
}
