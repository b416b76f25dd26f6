package app.analytics3

/**
 * Starts as SUCCESS with statusCode 0 until a caller sets them.
 */
class RequestResult {
  var statusCode = 0
  var status: RequestStatus = RequestStatus.SUCCESS
}
