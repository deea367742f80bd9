// Stand-in for the old (GCM-era) Intercom SDK client (the served Intercom has another API): keeps the user's state, no network.
package io.intercom.android.sdk;

import android.net.Uri;
import android.util.Log;

import io.intercom.android.sdk.identity.Registration;

import java.util.HashMap;
import java.util.Map;

public class Intercom {
    private static final String TAG = "Intercom";
    private static Intercom client;

    private String userEmail;
    private final Map<String, Object> userAttributes = new HashMap<>();

    private Intercom() {
    }

    public static synchronized Intercom client() {
        if (client == null) {
            client = new Intercom();
        }
        return client;
    }

    public void setVisibility(int visibility) {
    }

    public void setupGCM(String regId, int iconResId) {
    }

    public synchronized void registerIdentifiedUser(Registration registration) {
        userEmail = registration.getEmail();
    }

    public synchronized void updateUser(Map<String, ?> attributes) {
        userAttributes.putAll(attributes);
        Log.d(TAG, "updateUser " + userEmail + " " + userAttributes);
    }

    public synchronized void reset() {
        userEmail = null;
        userAttributes.clear();
    }

    /** True when the Uri is an Intercom push link (it has no conversation screen to open here). */
    public boolean openGCMMessage(Uri uri) {
        return uri != null && uri.toString().contains("intercom_sdk");
    }

    public void displayMessageComposer() {
        Log.d(TAG, "displayMessageComposer for " + userEmail);
    }
}
