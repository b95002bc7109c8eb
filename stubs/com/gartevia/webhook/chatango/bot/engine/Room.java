// Stand-in for a room of the Chatango bot client (see ChatangoAPI): the messages sent to it are
// kept in order and logged.
package com.gartevia.webhook.chatango.bot.engine;

import android.util.Log;

import com.gartevia.webhook.chatango.bot.api.Message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A joined chat room. */
public final class Room {
    private final String name;
    private final String userName;
    private final List<Message> messages = new ArrayList<>();

    public Room(String name, String userName) {
        this.name = name;
        this.userName = userName;
    }

    public String getName() {
        return name;
    }

    /** Sends the message to the room as the client's user. */
    public synchronized void message(Message message) {
        messages.add(message);
        Log.i("ChatangoRoom", name + " <" + userName + "> " + message.getText());
    }

    /** The messages sent to this room, oldest first. */
    public synchronized List<Message> getMessages() {
        return Collections.unmodifiableList(new ArrayList<>(messages));
    }
}
