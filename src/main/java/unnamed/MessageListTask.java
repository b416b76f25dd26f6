/*
 * Handles the reply to a message-list request. On a nonzero result code it reports the error to
 * the callback registered under the request id. Otherwise it turns each JSON entry into a Message,
 * inserts or updates it in the local ConversationStore, sorts the results by creation time and
 * passes them to the callback. Each message's delivery state comes from sequence watermarks stored
 * for its conversation. An empty or absent list is reported as error -3.
 */
package unnamed;

import com.milatro.MilatroClient;
import com.milatro.exception.MilatroError;
import com.milatro.messaging.Message;
import com.milatro.messaging.listeners.CallbackListener;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MessageListTask implements Runnable {
   public final DataPacket packet;
   public final MilatroClient client;

   public MessageListTask(DataPacket packet, MilatroClient client) {
      this.packet = packet;
      this.client = client;
   }

   @Override
   public final void run() {
      this.packet.parseData();

      try {
         int code = this.packet.getInt("r");
         int requestId = this.packet.getInt("requestId");
         // The listener may be null; every callback below checks for that, so a reply with no
         // registered callback still writes its messages to the store.
         CallbackListener listener = this.client.callbacksByRequestId.get(requestId);
         if (code != 0) {
            if (listener != null) {
               listener.onError(new MilatroError(code, this.packet.getStringOrDefault("message", "")));
            }

         } else {
            // A missing msgs field gives null here, which leads to the -3 error below rather than
            // a success.
            JSONArray jsonArray = (JSONArray)this.packet.get("msgs");
            if (jsonArray != null && jsonArray.length() > 0) {
               ConversationStore dbHelper = ConversationStore.getInstance(this.client.context);
               ArrayList<Message> messages = new ArrayList();

               for(int i = 0; i < jsonArray.length(); ++i) {
                  JSONObject jsonObject = jsonArray.getJSONObject(i);
                  String convId = jsonObject.optString("convId");
                  // Watermarks stay 0 when the conversation is not stored, so, for example, a sent
                  // message with seq 5 in an unknown conversation ends as SENT.
                  long cvDeliveredSeq = 0L;
                  long cvReadSeq = 0L;
                  long cvPeerRxSeq = 0L;
                  if (dbHelper.getConversation(convId, this.client.getUserId()) != null) {
                     cvDeliveredSeq = dbHelper.getDeliveredSeq(convId, this.client.getUserId());
                     cvReadSeq = dbHelper.getReadSeq(convId, this.client.getUserId());
                     cvPeerRxSeq = dbHelper.getPeerReadSeq(convId, this.client.getUserId());
                  }

                  String localDbId = jsonObject.optString("localDbId");
                  String id = jsonObject.optString("id");
                  long createdAt = jsonObject.optLong("created");
                  String senderId = jsonObject.optString("user");
                  long seq = jsonObject.optLong("seq");
                  JSONObject content = jsonObject.optJSONObject("content");
                  // Entries without a content object are skipped entirely: they are neither stored
                  // nor returned.
                  if (content != null) {
                     String text = content.optString("content");
                     // Falls back to the text field when content is empty or only whitespace.
                     if (text.equals("") || text.trim().length() == 0) {
                        text = content.optString("text");
                     }

                     Message.Type type = Message.Type.getType(jsonObject.optInt("type"));
                     String filePath = "";
                     String thumbnailUrl = "";
                     String fileName = "";
                     long fileLength = 0L;
                     // These defaults are stored for types without media, or when the expected
                     // media object is missing.
                     float imageRatio = 0.0F;
                     int duration = 0;
                     JSONObject jsonObject2;
                     // The switch uses the enum ordinal, so case numbers follow Message.Type's
                     // declaration order; any other ordinal keeps the empty defaults.
                     switch (type.ordinal()) {
                        case 1:
                           jsonObject2 = content.optJSONObject("photo");
                           if (jsonObject2 != null) {
                              imageRatio = (float)jsonObject2.optDouble("ratio");
                              filePath = jsonObject2.optString("filePath");
                              thumbnailUrl = jsonObject2.optString("thumbnail");
                           }
                           break;
                        case 2:
                           jsonObject2 = content.optJSONObject("video");
                           if (jsonObject2 != null) {
                              imageRatio = (float)jsonObject2.optDouble("ratio");
                              filePath = jsonObject2.optString("filePath");
                              thumbnailUrl = jsonObject2.optString("thumbnail");
                              duration = jsonObject2.optInt("duration");
                           }
                           break;
                        case 3:
                           jsonObject2 = content.optJSONObject("audio");
                           if (jsonObject2 != null) {
                              filePath = jsonObject2.optString("filePath");
                              duration = jsonObject2.optInt("duration");
                           }
                           break;
                        case 4:
                           jsonObject2 = content.optJSONObject("file");
                           if (jsonObject2 != null) {
                              filePath = jsonObject2.optString("filePath");
                              fileName = jsonObject2.optString("filename");
                              fileLength = jsonObject2.optLong("length");
                           }
                     }

                     boolean deletedStatus = false;
                     // optInt yields 0 for a missing field, so only a present, nonzero
                     // deletedStatus marks the message deleted.
                     Integer ds = jsonObject.optInt("deletedStatus");
                     if (ds != 0) {
                        deletedStatus = true;
                     }

                     boolean existedInDb = true;
                     // Looks up an existing row by conversation and message id, so a message
                     // fetched again is updated instead of being inserted a second time.
                     Message message = dbHelper.findMessage(convId, id, this.client.getUserId(), false);
                     if (message == null) {
                        existedInDb = false;
                        message = new Message();
                     }

                     // Every listed field is overwritten from the server copy, and location,
                     // contact and sticker values are reset to zero or empty.
                     message.conversationId = convId;
                     message.localId = localDbId;
                     message.id = id;
                     message.setCreatedAt(createdAt);
                     message.senderId = senderId;
                     JSONObject senderInfo = jsonObject.optJSONObject("senderInfo");
                     if (senderInfo != null) {
                        if (senderInfo.has("display_name")) {
                           message.senderName = senderInfo.optString("display_name");
                        }

                        if (senderInfo.has("avatar_url")) {
                           message.senderAvatarUrl = senderInfo.optString("avatar_url");
                        }
                     }

                     message.sequence = seq;
                     message.text = text;
                     message.type = type;
                     message.setLatitude(0.0);
                     message.setLongitude(0.0);
                     message.setFileUrl(filePath);
                     message.setThumbnailUrl(thumbnailUrl);
                     message.setDuration(duration);
                     message.setImageRatio(imageRatio);
                     message.setContact("");
                     message.setFileName(fileName);
                     message.setFileLength(fileLength);
                     message.clientUserId = this.client.getUserId();
                     message.setStickerCategory("");
                     message.setStickerName("");
                     // States are applied in rising order so the strongest matching one wins; for
                     // example, with delivered 10 and read 7, a sent seq 8 ends DELIVERED and seq
                     // 6 ends READ.
                     if (senderId.equals(this.client.getUserId())) {
                        message.msgType = Message.MsgType.SEND;
                        message.setState(Message.State.SENT);
                        if (seq <= cvDeliveredSeq) {
                           message.setState(Message.State.DELIVERED);
                        }

                        if (seq <= cvReadSeq) {
                           message.setState(Message.State.READ);
                        }
                     } else {
                        // Received messages start as DELIVERED and become READ when seq is at or
                        // below the value from getPeerReadSeq.
                        message.msgType = Message.MsgType.RECEIVE;
                        message.setState(Message.State.DELIVERED);
                        if (seq <= cvPeerRxSeq) {
                           message.setState(Message.State.READ);
                        }
                     }

                     // Custom data is set only when present; otherwise a message found in the
                     // store keeps whatever value it already had.
                     JSONObject customData = content.optJSONObject("metadata");
                     if (customData != null) {
                        message.setCustomData(customData);
                     }

                     message.deleted = deletedStatus;
                     if (existedInDb) {
                        dbHelper.updateMessage(message);
                     } else {
                        dbHelper.insertMessage(message);
                     }

                     // Messages are collected in server order; the sort below reorders them.
                     messages.add(message);
                  }
               }

               // Sorting runs after all database writes, so the callback receives the messages
               // oldest first by creation time.
               Collections.sort(messages, new MessageCreatedComparator());
               if (listener != null) {
                  listener.onSuccess(messages);
               }
            } else if (listener != null) {
               // An empty or missing msgs array is reported as error -3 instead of as an empty
               // success.
               listener.onError(new MilatroError(-3, "No message found."));
            }
         }

      } catch (JSONException e) {
         // A JSONException in any entry aborts the whole batch: messages already written stay in
         // the store, but no callback is made.
         e.printStackTrace();
      }
   }
}
