/*
 * Title and description default empty; errCode must be supplied.
 */
package com.garrefen.library.model

data class ErrorModel(var title: String = "",
                      var description: String = "",
                      var errCode: String)
