/*
 * Receives the PubNub time reply for a typed chat message and calls
 * ChatActivity.createAndSendChatItem with a timetoken and the text whichever way the request ends,
 * so a failed time request still sends the message.
 */
package co.talrolor.makemyplate;

import android.util.Log;

class SendMessageCallback extends com.pubnub.api.Callback {
    final SendMessageClickListener listener;
    final String text;

    SendMessageCallback(SendMessageClickListener listener, String text) {
        this.listener = listener;
        this.text = text;
    }

    @Override
    public void successCallback(String channel, Object message) {
        // The brackets around the reply are removed so Long.valueOf sees only the digits.
        String ts = message.toString().replace("[","");
        ts = ts.replace("]", "");
        long t = Long.valueOf(ts);
        listener.activity.createAndSendChatItem(t, text);
    }

    @Override
    public void errorCallback(String channel, com.pubnub.api.PubnubError error) {
        Log.d("PUBNUB", error.toString());
        long t = System.currentTimeMillis() * 10000; // 17-digit timestamp
        listener.activity.createAndSendChatItem(t, text);
    }
}
