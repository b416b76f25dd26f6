/*
 * Turns a server reply listing messages into Message objects for the callback registered under the
 * reply's requestId. A result r of 0 with a non-empty listMsgs array yields one Message per entry
 * through onSuccess; an empty or absent array gives onError with code -100, and any other r gives
 * onError with r and the reply's message. Each entry's shared fields are read first, its type
 * selects which nested object supplies the media, location, sticker, file or contact fields, and
 * the sender id decides whether the message counts as sent or received. The callback is skipped
 * when none is registered.
 */
package unnamed;

import com.milatro.MilatroClient;
import com.milatro.exception.MilatroError;
import com.milatro.messaging.Message;
import com.milatro.messaging.User;
import com.milatro.messaging.listeners.CallbackListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ListMessagesHandler extends PacketHandler {
    @Override
    public void handle(MilatroClient client, DataPacket packet) {
        packet.parseData();
        try {
            // A missing r or requestId throws JSONException, caught at the end, and then no
            // callback is invoked at all.
            int r = packet.getInt("r");
            int requestId = packet.getInt("requestId");
            // The callback is only looked up here; it stays in the map.
            CallbackListener callback = client.callbacksByRequestId.get(requestId);
            if (r == 0) {
                JSONArray listMsgs = packet.getJsonArray("listMsgs");
                if (listMsgs != null && listMsgs.length() > 0) {
                    ArrayList<Message> listMessage = new ArrayList<>();
                    for (int i = 0; i < listMsgs.length(); i++) {
                        // getJSONObject throws if an entry is not an object, which abandons the
                        // whole list without calling the callback.
                        JSONObject msgJson = listMsgs.getJSONObject(i);

                        // These opt reads fall back to an empty string or 0 when a key is absent,
                        // so they never throw.
                        String convId = msgJson.optString("convId");
                        String dbId = msgJson.optString("localDbId");
                        String msgId = msgJson.optString("id");
                        long createdAt = msgJson.optLong("created");
                        String from = msgJson.optString("user");
                        long sequence = msgJson.optLong("seq");

                        // Defaults kept for fields the message type does not fill; for example a
                        // PHOTO message keeps latitude and longitude at 0.0 and fileName empty.
                        String content = "";
                        float imageRatio = 0f;
                        double latitude = 0.0, longitude = 0.0;
                        String filePath = "";
                        String previewImage = "";
                        String fileName = "";
                        long fileLength = 0;
                        String stickerCategory = "", stickerName = "";
                        String vCard = "";
                        int duration = 0;
                        List<User> participants = new ArrayList<>();

                        JSONObject messageObject = msgJson.optJSONObject("content");
                        // Entries without a content object are skipped and never reach the result
                        // list.
                        if (messageObject != null) {
                            content = messageObject.optString("content", "");
                            // The type comes from the entry's own type field, not from inside
                            // content; a type matching no case below keeps every default and only
                            // the text content.
                            Message.Type type = Message.Type.getType(msgJson.optInt("type"));
                            switch (type) {
                                // For these types the text becomes the whole content object
                                // serialized as JSON, and participant ids are gathered into a
                                // local list of User.
                                case CREATE_CONVERSATION:
                                case RENAME_CONVERSATION:
                                    JSONArray participantJsonArray = messageObject.optJSONArray("participants");
                                    if (participantJsonArray != null && participantJsonArray.length() > 0) {
                                        for (int j = 0; j < participantJsonArray.length(); j++) {
                                            String participant = participantJsonArray.getString(j);
                                            participants.add(new User(participant));
                                        }
                                    }
                                    content = messageObject.toString();
                                    break;

                                case PHOTO:
                                    JSONObject photoObj = messageObject.optJSONObject("photo");
                                    if (photoObj != null) {
                                        // optDouble yields NaN when ratio is absent, so the ratio
                                        // becomes NaN rather than 0; it stays 0 only when the
                                        // photo object itself is missing.
                                        imageRatio = (float) photoObj.optDouble("ratio");
                                        filePath = photoObj.optString("filePath");
                                        previewImage = photoObj.optString("thumbnail");
                                    }
                                    break;

                                case VIDEO:
                                    JSONObject videoObj = messageObject.optJSONObject("video");
                                    if (videoObj != null) {
                                        imageRatio = (float) videoObj.optDouble("ratio");
                                        filePath = videoObj.optString("filePath");
                                        duration = videoObj.optInt("duration");
                                        previewImage = videoObj.optString("thumbnail");
                                    }
                                    break;

                                case LOCATION:
                                    JSONObject locationObj = messageObject.optJSONObject("location");
                                    if (locationObj != null) {
                                        // A missing lat or lon likewise gives NaN, while a missing
                                        // location object leaves both at 0.0.
                                        latitude = locationObj.optDouble("lat");
                                        longitude = locationObj.optDouble("lon");
                                    }
                                    break;

                                case STICKER:
                                    JSONObject stickerObj = messageObject.optJSONObject("sticker");
                                    if (stickerObj != null) {
                                        stickerCategory = stickerObj.optString("category");
                                        stickerName = stickerObj.optString("name");
                                    }
                                    break;

                                case FILE:
                                    JSONObject fileObj = messageObject.optJSONObject("file");
                                    if (fileObj != null) {
                                        filePath = fileObj.optString("filePath");
                                        fileName = fileObj.optString("filename");
                                        fileLength = fileObj.optLong("length");
                                    }
                                    break;

                                case AUDIO:
                                    JSONObject audioObj = messageObject.optJSONObject("audio");
                                    if (audioObj != null) {
                                        filePath = audioObj.optString("filePath");
                                        duration = audioObj.optInt("duration");
                                    }
                                    break;

                                case CONTACT:
                                    JSONObject contactObj = messageObject.optJSONObject("contact");
                                    if (contactObj != null) {
                                        vCard = contactObj.optString("vcard");
                                    }
                                    break;

                                case NOTIFICATION:
                                case RATING:
                                    content = messageObject.toString();
                                    break;
                            }

                            // Any nonzero deletedStatus, such as 1 or 2, marks the message
                            // deleted; an absent field reads as 0, not deleted.
                            boolean isDeleted = msgJson.optInt("deletedStatus") != 0 ? true : false;


                            Message msg = new Message();
                            msg.conversationId = convId;
                            msg.localId = dbId;
                            msg.id = msgId;
                            msg.setCreatedAt(createdAt);
                            msg.senderId = from;

                            JSONObject senderInfo = msgJson.optJSONObject("senderInfo");
                            if (senderInfo != null) {
                                // Sender name and avatar are set only when present, so an entry
                                // without senderInfo leaves them at the Message defaults.
                                if (senderInfo.has("display_name")) {
                                    msg.senderName = senderInfo.optString("display_name");
                                }

                                if (senderInfo.has("avatar_url")) {
                                    msg.senderAvatarUrl = senderInfo.optString("avatar_url");
                                }
                            }
                            msg.sequence = sequence;
                            msg.text = content;
                            msg.type = type;
                            msg.setLatitude(latitude);
                            msg.setLongitude(longitude);
                            msg.setFileUrl(filePath);
                            msg.setThumbnailUrl(previewImage);
                            msg.setDuration(duration);
                            msg.setImageRatio(imageRatio);
                            msg.setContact(vCard);
                            msg.setFileName(fileName);
                            msg.setFileLength(fileLength);
                            msg.clientUserId = client.getUserId();
                            msg.setStickerCategory(stickerCategory);
                            msg.setStickerName(stickerName);
                            // Messages whose user equals the signed-in user id count as sent by
                            // this client with state SENT; all others count as received with state
                            // DELIVERED.
                            if (from.equals(client.getUserId())) {
                                msg.msgType = Message.MsgType.SEND;
                                msg.setState(Message.State.SENT);
                            } else {
                                msg.msgType = Message.MsgType.RECEIVE;
                                msg.setState(Message.State.DELIVERED);
                            }
                            // Custom data comes from metadata inside content, not from the top
                            // level of the entry.
                            JSONObject customData = messageObject.optJSONObject("metadata");
                            if (customData != null) {
                                msg.setCustomData(customData);
                            }
                            msg.deleted = isDeleted;
                            listMessage.add(msg);
                        }

                    }
                    // onSuccess may receive an empty list when every entry lacked a content
                    // object.
                    if (callback != null) {
                        callback.onSuccess(listMessage);
                    }
                } else {
                    if (callback != null) {
                        // -100 is the code this handler itself uses for an empty reply, not a
                        // value taken from the server.
                        MilatroError error = new MilatroError(-100, "No message found.");
                        callback.onError(error);
                    }
                }
            } else {
                if (callback != null) {
                    // The server's message text is used when present, otherwise "Error".
                    MilatroError error = new MilatroError(r, packet.getStringOrDefault("message", "Error"));
                    callback.onError(error);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
