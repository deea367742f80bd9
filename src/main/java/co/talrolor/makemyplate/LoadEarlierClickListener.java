/*
 * Fetches older chat messages when the load-earlier button is tapped: it fades the button out,
 * then asks PubNub history for up to 50 messages from the oldest shown timetoken, delivered to the
 * subscribe callback.
 */
package co.talrolor.makemyplate;

import android.os.Handler;
import android.view.View;

import co.talrolor.makemyplate.entities.ChatItem;

class LoadEarlierClickListener implements View.OnClickListener {
    final ChatActivity activity;

    LoadEarlierClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ChatActivity. mLoadEarlier = true;
        ChatActivity.mLoadEarlierButton.animate().setDuration(100).alpha(0);
        new Handler().postDelayed(new HideLoadEarlierRunnable(this), 100);
        com.pubnub.api.Callback subscribeCallback = ChatActivity.getSubscribeCallback(activity);
        // Position 0 holds the oldest loaded row; its timetoken starts the history request, and a
        // timetoken of zero or less skips the request.
        ChatItem last = ChatActivity.mChatListAdapter.getItem(0);
        if (last.getTimetoken() > 0) {
            ChatActivity.mPubnub
                    .history(ChatActivity.mChannelName, last.getTimetoken(), 0L, 50, false, true,
                            subscribeCallback);
        }
    }
}
