// Stand-in for the Chatango bot client's engine (see ChatangoAPI): the rooms a logged-in client
// has joined, kept in this process.
package com.gartevia.webhook.chatango.bot.engine;

import java.util.HashMap;
import java.util.Map;

/** A logged-in chat client. */
public final class Engine {
    private final String userName;
    private final String password;
    private final Map<String, Room> rooms = new HashMap<>();

    public Engine(String userName, String password) {
        this.userName = userName;
        this.password = password;
    }

    /** The room of that group, joined on first use. */
    public synchronized Room getRoom(String groupName) {
        Room room = rooms.get(groupName);
        if (room == null) {
            room = new Room(groupName, userName);
            rooms.put(groupName, room);
        }
        return room;
    }
}
