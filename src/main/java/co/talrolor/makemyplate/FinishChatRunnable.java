package co.talrolor.makemyplate;

import android.widget.Toast;

/**
 * Closes the chat after its subscription failed with no connection.
 */
class FinishChatRunnable implements Runnable {
    final ChatActivity activity;

    FinishChatRunnable(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Toast.makeText(activity, R.string.noNetworkWarning, Toast.LENGTH_LONG).show();
        activity.finish();
    }
}
