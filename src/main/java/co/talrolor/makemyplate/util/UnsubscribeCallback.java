package co.talrolor.makemyplate.util;

import android.util.Log;

import com.parse.ParseException;
import com.parse.SaveCallback;

final class UnsubscribeCallback implements SaveCallback {

    final String channel;

    UnsubscribeCallback(final String channel) {
        this.channel = channel;
    }

    @Override
    public void done(ParseException e) {
        // A null exception means success; failures are logged with the channel name and are not
        // retried.
        if (e == null) {
            Log.d("Channels", "Successfully unsubscribed from: " + channel);
        } else {
            Log.e("Channels", "Failed to unsubscribe from: " + channel + " - " + e);
        }
    }
}
