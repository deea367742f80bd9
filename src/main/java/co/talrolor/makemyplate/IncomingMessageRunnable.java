/*
 * Runs on the UI thread to route one PubNub payload into ChatActivity: every payload goes to
 * notifyUser, a JSONObject is handled as a single chat item, and a JSONArray is passed with the
 * given list to incomingHistory.
 */
package co.talrolor.makemyplate;

import co.talrolor.makemyplate.entities.ChatItem;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class IncomingMessageRunnable implements Runnable {
    final ChatSubscribeCallback subscriber;
    final Object message;
    final List<ChatItem> history;

    IncomingMessageRunnable(ChatSubscribeCallback subscriber, Object message,
            List<ChatItem> history) {
        this.subscriber = subscriber;
        this.message = message;
        this.history = history;
    }

    @Override
    public void run() {
        ChatActivity.notifyUser(message);

        if (message instanceof JSONObject) {
            ChatActivity.incomingChatItem(message);
        }
        if (message instanceof JSONArray) {
            ChatActivity.incomingHistory(message, history);

        }
    }
}
