package co.talrolor.makemyplate;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import co.talrolor.makemyplate.util.Util;

class NickNameContinueClickListener implements android.view.View.OnClickListener {
    final NickName name;

    NickNameContinueClickListener(NickName name) {
        super();
        this.name = name;
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(name.mEditText.getText().toString())) {
            Util.setChatNickname(name.mEditText.getText()
                    .toString());

            // Load main chat screen
            Intent i = new Intent(
                    name, ChatActivity.class);
            name.startActivity(i);
            name.finish();
        } else {
            // Give warning
            Toast.makeText(name,
                    R.string.MandatoryNickname,
                    Toast.LENGTH_SHORT).show();
        }

    }
}
