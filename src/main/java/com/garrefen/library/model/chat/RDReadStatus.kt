/*
 * Lists the sending, sent and read states as ascending Int codes from 0 to 2.
 */
package com.garrefen.library.model.chat

enum class RDReadStatus(val status: Int){
  TYPE_SENDING(0),
  TYPE_SENT(1),
  TYPE_READ(2),
}
