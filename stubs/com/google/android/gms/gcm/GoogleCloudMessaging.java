// Stand-in for Google Play services GCM (play-services-gcm is not served): an install-local registration id, no network.
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {
    public static final String MESSAGE_TYPE_MESSAGE = "gcm";
    public static final String MESSAGE_TYPE_DELETED = "deleted_messages";
    public static final String MESSAGE_TYPE_SEND_ERROR = "send_error";

    private static final String PREFS = "gcm_standin";
    private static final String KEY_REG_ID = "registration_id";
    private static GoogleCloudMessaging instance;

    private final SharedPreferences prefs;

    private GoogleCloudMessaging(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized GoogleCloudMessaging getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleCloudMessaging(context);
        }
        return instance;
    }

    /** Returns this install's registration id, made once and kept until unregister(). */
    public synchronized String register(String... senderIds) throws IOException {
        String id = prefs.getString(KEY_REG_ID, null);
        if (id == null) {
            // Unlike GCM, which gets the id from Google's servers for the given sender ids, this
            // stub ignores senderIds and makes the id locally.
            id = "APA91" + UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_REG_ID, id).commit();
        }
        return id;
    }

    public synchronized void unregister() throws IOException {
        prefs.edit().remove(KEY_REG_ID).commit();
    }

    public String getMessageType(Intent intent) {
        String type = intent.getStringExtra("message_type");
        return type != null ? type : MESSAGE_TYPE_MESSAGE;
    }
}
