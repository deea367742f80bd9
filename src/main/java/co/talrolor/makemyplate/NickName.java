package co.talrolor.makemyplate;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;

/**
 * Asks for the nickname shown with the user's chat messages; the continue button stores it and
 * opens the chat.
 */
public class NickName extends Activity {
    EditText mEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nick_name);
        mEditText = (EditText) findViewById(R.id.nickNameText);
        findViewById(R.id.nickNameContinue).setOnClickListener(new NickNameContinueClickListener(this));
    }
}
