/*
 * Holds the chat and admin paths in a shared singleton. init must run before sInstance is read,
 * since the lateinit throws otherwise.
 */
package com.garrefen.library.chat

class ChatConfig(val path: String, val adminPath: String) {
    companion object {

        lateinit var sInstance: ChatConfig

        fun init(path: String, adminPath: String): ChatConfig {
            sInstance = ChatConfig(path, adminPath)
            return sInstance
        }
        @get:JvmStatic
        var adminName = "Admin"
            private set
        private var appName = "ChatApp"
    }
}
