/*
 * Receives PubNub subscribe and history events for the chat. Connect, disconnect and reconnect
 * events are only logged; each successful payload is handed to the UI thread through
 * IncomingMessageRunnable, which tells single items from history arrays, and any error closes the
 * chat through ChatActivity.finishChatNoInternet.
 */
package co.talrolor.makemyplate;

import android.app.Activity;
import android.util.Log;

import co.talrolor.makemyplate.entities.ChatItem;

import java.util.ArrayList;
import java.util.List;

final class ChatSubscribeCallback extends com.pubnub.api.Callback {

    final Activity activity;

    ChatSubscribeCallback(Activity activity) {
        this.activity = activity;
    }


    @Override
    public void connectCallback(String channel, Object message) {
        Log.d("Chat",
                "SUBSCRIBE : CONNECT on channel:" + channel + " : " + message.getClass() +
                        " : " + message.toString());
    }

    @Override
    public void disconnectCallback(String channel, Object message) {

        Log.d("Chat",
                "SUBSCRIBE : DISCONNECT on channel:" + channel + " : "
                        + message.getClass() + " : "
                        + message.toString());

    }

    @Override
    public void reconnectCallback(String channel, Object message) {
        Log.d("Chat",
                "SUBSCRIBE : RECONNECT on channel:" + channel + " : "
                        + message.getClass() + " : " + message.toString());
    }


    @Override
    public void successCallback(String channel, Object message) {
        Log.d("Chat",
                "SUBSCRIBE: " + channel + " : "
                        + message.getClass() + " : " + message.toString());

        // A fresh empty list goes with each payload, so history batches never share a list between
        // calls.
        final List<ChatItem> history = new ArrayList<>();
        // Adapter and view updates in the runnable must happen on the UI thread, hence
        // runOnUiThread rather than a direct call.
        activity.runOnUiThread(new IncomingMessageRunnable(this, message, history));
    }

    @Override
    public void errorCallback(String channel, com.pubnub.api.PubnubError error) {
            Log.e("Chat",
                    "SUBSCRIBE : ERROR on channel " + channel + " : " + error.toString());
            // A subscribe error ends the chat screen instead of retrying here.
            ChatActivity.finishChatNoInternet();
    }
}
