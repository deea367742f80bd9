/*
 * Handles any broadcast this receiver is registered for by making ChatActivity's shared static
 * Pubnub client disconnect and resubscribe. The intent's contents are not read.
 */
package co.talrolor.makemyplate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ChatReceiver extends BroadcastReceiver {
    final ChatActivity activity;

    ChatReceiver(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ChatActivity.mPubnub.disconnectAndResubscribe();
    }
}
