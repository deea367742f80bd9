package co.talrolor.makemyplate.util;

import android.util.Log;

import com.parse.ParseException;
import com.parse.SaveCallback;

final class SubscribeCallback implements SaveCallback {

    final String channel;

    SubscribeCallback(final String channel) {
        this.channel = channel;
    }

    @Override
    public void done(ParseException ex) {
        // A null exception means the Parse save succeeded; either way the outcome is only logged.
        if (ex == null) {
            Log.d("Channels", "successfully subscribed to: " + channel);
        } else {
            Log.e("Channels", "failed to subscribe for push", ex);
        }
    }
}
