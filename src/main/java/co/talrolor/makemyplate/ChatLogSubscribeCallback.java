package co.talrolor.makemyplate;

import android.util.Log;

/**
 * Only logs the message or error under the "Chat" tag; nothing else reacts.
 */
class ChatLogSubscribeCallback extends com.d.a.f {
    final ChatActivity activity;

    ChatLogSubscribeCallback(ChatActivity activity) {
        this.activity = activity;

    }

    @Override
    public void a(String channel, Object message) {
        Log.d("Chat", message.toString());

    }

    @Override
    public void a(String channel, com.d.a.af error) {
        Log.d("Chat", error.toString());

    }
}
