// Stand-in for the Chatango bot client (com.gartevia.webhook.chatango.bot), the chat-room library
// that WebhookApi sends the app's test events through; no served repository carries it. It keeps
// the rooms and the messages sent to them in this process instead of connecting to Chatango.
package com.gartevia.webhook.chatango.bot;

import com.gartevia.webhook.chatango.bot.engine.Engine;

/** Entry point of the chat client. */
public final class ChatangoAPI {

    private ChatangoAPI() {
    }

    /** A client logged in as userName; the password is kept for the rooms it joins. */
    public static Engine createBot(String userName, String password) {
        if (userName == null || userName.isEmpty()) {
            throw new IllegalArgumentException("A user name is required");
        }
        return new Engine(userName, password);
    }
}
