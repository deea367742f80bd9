/*
 * Starts the system image picker for sending a photo to chat under request code 100, first setting
 * MyApp.isOpenImage and the OPEN_PREVIEW preference.
 */
package co.talrolor.makemyplate;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import co.talrolor.makemyplate.util.Util;

class PickImageClickListener implements View.OnClickListener {
    final ChatActivity activity;

    PickImageClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MyApp.isOpenImage = true;
        SharedPreferences sharedPreferences = Util.getSharedPreferences();
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("OPEN_PREVIEW", true);
        editor.apply();
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        activity.startActivityForResult(intent, 100);
    }
}
