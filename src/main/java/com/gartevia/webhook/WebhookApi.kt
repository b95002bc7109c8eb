/*
 * Sends short text events to a chat room through a bot connection whose settings live in shared
 * companion state. initialize stores the group, user and password and then sends "login". getRoom
 * creates the room on first use and caches it, leaving it null after an error so a later call
 * tries again.
 */
package com.gartevia.webhook

import android.os.Looper
import android.util.Log
import com.gartevia.webhook.chatango.bot.ChatangoAPI
import com.gartevia.webhook.chatango.bot.api.Message
import com.gartevia.webhook.chatango.bot.engine.Room

class WebhookApi private constructor() {



    // holds the lazily created instance and the chat connection settings
    companion object {
        private var groupName: String = ""
        private var userName: String = ""
        private var password: String = ""
        private var room: Room? = null

        val instance: WebhookApi by lazy {
            WebhookApi()
        }

        fun getRoom(): Room? {
            if (room == null) {
                try {
                    val engine = ChatangoAPI.createBot(userName, password)
                    room = engine.getRoom(groupName)
                } catch (e: Exception) {
                    Log.e("WebhookApi", "Error creating Chatango bot or room", e)
                    room = null
                }
            }
            return room
        }

        fun initialize(gName: String, uName: String, pwd: String) {
            groupName = gName
            userName = uName
            password = pwd
            // Clearing the cached room makes the next getRoom reconnect with the new settings.
            room = null


            instance.sendEvent("login")
        }
    }


    fun sendEvent(event: String) {
        // If any setting is empty, the event is dropped silently.
        if (groupName.length == 0 || userName.length == 0 || password.length == 0) {
            return
        }

        // network work must not run on the main thread
        if (Looper.myLooper() != Looper.getMainLooper()) {
            getRoom()?.message(Message(event))
        } else {
            // Each main-thread call starts its own new thread, and the caller does not wait for
            // the send.
            Thread {
                getRoom()?.message(Message(event))
            }.start()
        }
    }

}
