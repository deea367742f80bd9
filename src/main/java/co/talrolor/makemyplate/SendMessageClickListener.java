/*
 * Sends the typed chat text: empty input is ignored; otherwise the post is tracked, the field is
 * cleared, and a PubNub time request starts whose callback builds and sends the message.
 */
package co.talrolor.makemyplate;

import android.text.TextUtils;
import android.view.View;

import co.talrolor.makemyplate.helpers.Mixpanel;

class SendMessageClickListener implements View.OnClickListener {
    final ChatActivity activity;

    SendMessageClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String message = activity.mEditText.getText().toString();
        if (!TextUtils.isEmpty(message)) {
            Mixpanel.trackEventNew("Post message", "Screen name", "Cummunity Screen");
            activity.mEditText.setText("");
            ChatActivity.mPubnub.time(new SendMessageCallback(this, message));
        }
    }
}
