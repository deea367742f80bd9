/*
 * Continue button handler for the nickname screen. A non-empty entry is saved as the chat nickname
 * and the chat screen replaces this one. An empty entry shows a short mandatory-nickname toast,
 * and the user stays on the screen.
 */
package co.talrolor.makemyplate;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import co.talrolor.makemyplate.util.Util;

class NickNameContinueClickListener implements View.OnClickListener {
    final NickName activity;

    NickNameContinueClickListener(NickName activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Text made only of spaces passes this check, because TextUtils.isEmpty looks only at the
        // length.
        if (!TextUtils.isEmpty(activity.mEditText.getText().toString())) {
            Util.setChatNickname(activity.mEditText.getText()
                    .toString());

            // Load main chat screen
            Intent intent = new Intent(
                    activity, ChatActivity.class);
            activity.startActivity(intent);
            activity.finish();
        } else {
            // Give warning
            Toast.makeText(activity,
                    R.string.MandatoryNickname,
                    Toast.LENGTH_SHORT).show();
        }

    }
}
