package com.garrefen.library.chat

import com.garrefen.library.model.chat.RDChatMessage
import com.garrefen.library.model.chat.RDReadStatus
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.SetOptions

/**
 * The order chats, kept in Firestore: "users/{id}" holds each user's presence, "threads/{room}"
 * the users of a room ("Users") and who opened it ("Details"), "threads/{room}/messages" its
 * messages, and "predefined-messages/{app}" the quick replies of an app. Every callback runs on
 * the main thread.
 */
object ChatRepository {
    private var userId: String? = null

    private val db: FirebaseFirestore get() = FirebaseFirestore.getInstance()

    private fun now(): Double = System.currentTimeMillis() / 1000.0

    private fun messages(roomId: String) = db.collection("threads").document(roomId).collection("messages")

    /** Marks the user online (or not) and keeps the push token the chat wakes them with. */
    fun login(user: String, online: Boolean, fcmToken: String?, onSuccess: () -> Unit, onError: (Exception) -> Unit) {
        userId = user
        val presence = mutableMapOf<String, Any?>("online" to online, "last-online" to now())
        if (fcmToken != null) {
            presence["fcm-token"] = fcmToken
        }
        db.collection("users").document(user).set(presence, SetOptions.merge())
            .addOnSuccessListener { onSuccess() }
            .addOnFailureListener { onError(it) }
    }

    /** Signs the user out of the chat, leaving them offline. */
    fun reset() {
        userId?.let { db.collection("users").document(it).set(mapOf("online" to false, "last-online" to now()), SetOptions.merge()) }
        userId = null
    }

    /** Makes sure the room exists and has both users in it. */
    fun ensureThread(userId: String, otherUserId: String, roomId: String, onSuccess: () -> Unit, onError: (Exception) -> Unit) {
        val thread = db.collection("threads").document(roomId)
        thread.get().addOnSuccessListener { snapshot ->
            @Suppress("UNCHECKED_CAST")
            val users = (snapshot.get("Users") as? Map<String, Any?>)?.toMutableMap() ?: mutableMapOf()
            for (id in listOf(userId, otherUserId)) {
                if (!users.containsKey(id)) {
                    users[id] = mapOf("platform" to "android")
                }
            }
            val data = mutableMapOf<String, Any?>("Users" to users)
            if (!snapshot.exists()) {
                data["Details"] = mapOf("creation-date" to now(), "creator-firebase-id" to userId)
            }
            thread.set(data, SetOptions.merge())
                .addOnSuccessListener { onSuccess() }
                .addOnFailureListener { onError(it) }
        }.addOnFailureListener { onError(it) }
    }

    /** Adds a message to the room; the sender has read it. */
    fun sendMessage(sender: String, message: String?, roomId: String, type: Int, onSuccess: () -> Unit, onError: (Exception?) -> Unit) {
        val data = mapOf(
            "date" to now(),
            "payload" to (message ?: ""),
            "type" to type,
            "user-firebase-id" to sender,
            "read" to mapOf(sender to RDReadStatus.TYPE_READ.status)
        )
        messages(roomId).add(data)
            .addOnSuccessListener { onSuccess() }
            .addOnFailureListener { onError(it) }
    }

    /** All messages of the room, oldest first. */
    fun openChatRoom(roomId: String, token: String, onSuccess: (ArrayList<RDChatMessage>) -> Unit, onError: (Exception) -> Unit) {
        messages(roomId).orderBy("date").get()
            .addOnSuccessListener { snapshot -> onSuccess(ArrayList(snapshot.documents.map { toMessage(it) })) }
            .addOnFailureListener { onError(it) }
    }

    /** The room's messages from others that the user has not read yet, oldest first. */
    fun fetchMessages(roomId: String, userName: String, onSuccess: (List<RDChatMessage>) -> Unit, onError: (Exception) -> Unit) {
        messages(roomId).orderBy("date").get()
            .addOnSuccessListener { snapshot ->
                onSuccess(snapshot.documents.map { toMessage(it) }.filter {
                    it.userFirebaseId != userName && (it.read[userName] ?: RDReadStatus.TYPE_SENDING.status) < RDReadStatus.TYPE_READ.status
                })
            }
            .addOnFailureListener { onError(it) }
    }

    /** Hands over the room's messages, oldest first, now and on every change until removed. */
    fun listenMessages(roomId: String, onChange: (ArrayList<RDChatMessage>) -> Unit): ListenerRegistration =
        messages(roomId).orderBy("date").addSnapshotListener { snapshot, _ ->
            if (snapshot != null) {
                onChange(ArrayList(snapshot.documents.map { toMessage(it) }))
            }
        }

    /** The quick replies offered in the chat of an app. */
    fun fetchPredefinedMessages(appId: String, callback: (Array<String>) -> Unit) {
        db.collection("predefined-messages").document(appId).get().addOnSuccessListener { snapshot ->
            @Suppress("UNCHECKED_CAST")
            val texts = (snapshot.get("messages") as? List<Any?>)?.map { it.toString() } ?: emptyList()
            callback(texts.toTypedArray())
        }
    }

    private fun toMessage(document: DocumentSnapshot): RDChatMessage {
        @Suppress("UNCHECKED_CAST")
        val read = (document.get("read") as? Map<String, Any?>)?.mapValues { (it.value as? Number)?.toInt() ?: 0 } ?: emptyMap()
        return RDChatMessage(
            document.getDouble("date") ?: 0.0,
            document.getString("payload") ?: "",
            document.getLong("type")?.toInt() ?: 0,
            document.getString("user-firebase-id") ?: "",
            read
        ).apply { id = document.id }
    }
}
