/*
 * Click listener that starts the chat screen from the stored activity; the clicked view is not
 * used, so any view can share one instance.
 */
package co.talrolor.makemyplate.util;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import co.talrolor.makemyplate.ChatActivity;

public final class OpenChatClickListener implements View.OnClickListener {

    final Activity activity;

    public OpenChatClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        final Intent intent = new Intent(activity, ChatActivity.class);
        activity.startActivity(intent);
    }
}
