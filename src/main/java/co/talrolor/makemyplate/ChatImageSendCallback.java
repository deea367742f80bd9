/*
 * Handles the PubNub time request made before an image message is sent, calling
 * ChatActivity.createAndSendWithImage with a timetoken and the image name whether the request
 * succeeds or fails.
 */
package co.talrolor.makemyplate;

import android.util.Log;

class ChatImageSendCallback extends com.pubnub.api.Callback {
    final ChatActivity activity;
    final String imageName;
    ChatImageSendCallback(ChatActivity activity, String imageName) {
        this.activity = activity;
        this.imageName = imageName;
    }

    @Override
    public void successCallback(String channel, Object message) {
        // The time reply prints as a one-element array, so both brackets are stripped before
        // Long.valueOf parses the digits.
        String ts = message.toString().replace("[","");
        ts = ts.replace("]","");
        long t = Long.valueOf(ts);
        activity.createAndSendWithImage(imageName, t);
    }

    @Override
    public void errorCallback(String channel, com.pubnub.api.PubnubError error) {
        Log.d("PUBNUB", error.toString());
        long t = System.currentTimeMillis() * 10000; // 17-digit timestamp
        activity.createAndSendWithImage(imageName, t);
    }
}
