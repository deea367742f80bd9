/*
 * PubNub callback that only writes success messages and errors under the Chat log tag; it changes
 * no activity state.
 */
package co.talrolor.makemyplate;

import android.util.Log;

class ChatLogSubscribeCallback extends com.pubnub.api.Callback {
    final ChatActivity activity;

    ChatLogSubscribeCallback(ChatActivity activity) {
        this.activity = activity;

    }

    @Override
    public void successCallback(String channel, Object message) {
        Log.d("Chat", message.toString());

    }

    @Override
    public void errorCallback(String channel, com.pubnub.api.PubnubError error) {
        Log.d("Chat", error.toString());

    }
}
