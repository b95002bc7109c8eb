// Stand-in for a message of the Chatango bot client (see ChatangoAPI).
package com.gartevia.webhook.chatango.bot.api;

/** A chat message's text. */
public final class Message {
    private final String text;

    public Message(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
