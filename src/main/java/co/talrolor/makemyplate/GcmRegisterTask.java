/*
 * Registers the device with Google Cloud Messaging off the UI thread, reading and filling
 * ChatActivity's static GCM client, sender ID and registration ID fields, then has ChatActivity
 * store the new ID. The status string it returns is only logged.
 */
package co.talrolor.makemyplate;

import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

final class GcmRegisterTask extends AsyncTask<Void, Void, String> {


    @Override
    protected String doInBackground(Void... params) {
        String msg;
        try {
            // The shared client is created lazily from ChatActivity's static context, so that
            // context must be set before this task runs.
            if (ChatActivity.mGcm == null) {
                ChatActivity.mGcm = GoogleCloudMessaging.getInstance(ChatActivity.mContext);

            }
            ChatActivity.REG_ID = ChatActivity.mGcm.register(ChatActivity.SENDER_ID);

            Log.d("Chat", "registerInBackground - regId: "  + ChatActivity.REG_ID);

            msg = "Device registered, registration ID: " + ChatActivity.REG_ID;

            // Reached only if register did not throw; on IOException, REG_ID keeps its earlier
            // value and nothing is stored.
            ChatActivity.storeRegistrationId( ChatActivity.REG_ID);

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
