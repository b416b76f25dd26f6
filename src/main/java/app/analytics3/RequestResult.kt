/*
 * Holds a status code and flush result, defaulting to 0 and SUCCESS.
 */
package app.analytics3

import com.facebook.appevents.FlushResult

class RequestResult {
  var statusCode = 0
  var status: FlushResult = FlushResult.SUCCESS
}
