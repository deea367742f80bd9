/*
 * Unregisters the device from Google Cloud Messaging on a background thread, reusing
 * ChatActivity's static GCM client or creating it from the given context. Afterwards it has the
 * activity remove its saved registration ID. The returned status message is only logged in
 * onPostExecute.
 */
package co.talrolor.makemyplate;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

class GcmUnregisterTask extends AsyncTask<Void, Void, String> {
    final ChatActivity activity;
    final Context context;

    GcmUnregisterTask(ChatActivity chatActivity, Context context) {
        activity = chatActivity;
        this.context = context;
    }

    @Override
    protected String doInBackground(Void... params) {
        String msg;
        try {
            // The client is shared with registration through the static field, so whichever task
            // runs first creates it.
            if (ChatActivity.mGcm == null) {
                ChatActivity.mGcm = GoogleCloudMessaging.getInstance(context);
            }
            ChatActivity.mGcm.unregister();

            Log.d("Chat", "unregisterInBackground");

            msg = "Device unregistered";

            // Runs only when unregister did not throw, so after an IOException the saved
            // registration ID stays in place.
            activity.removeRegistrationId(context);

        } catch (IOException ex) {
            msg = "Error :" + ex.getMessage();
            Log.d("Chat", "Error: " + msg);
        }
        Log.d("Chat", "AsyncTask completed: " + msg);
        return msg;
    }

    @Override
    protected void onPostExecute(String msg) {
        Log.d("Chat", "Registered with GCM Server." + msg);

    }
}
