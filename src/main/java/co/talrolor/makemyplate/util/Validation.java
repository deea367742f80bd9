/*
 * Checks EditText input for presence and pattern and sets an error on the field when a check
 * fails; the required flag decides whether anything is checked at all.
 */
package co.talrolor.makemyplate.util;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.widget.EditText;

import co.talrolor.makemyplate.MyApp;
import co.talrolor.makemyplate.R;

import java.util.regex.Pattern;

public class Validation {

    public static final String INVALID_MSG_WEIGHT = "Please enter your weight";
    public static final String INVALID_MSG_HEIGHT = "Please enter your height";
    public static final String NAME_MSG = "Please fill your name";
    public static final String EMAIL_MSG = "Please fill your email";

    private static Context _context = null;
    public Validation(){}

    /**
     * Needs a local part of letters, digits, _, - or +, optionally dotted, then @, a host, and a
     * final dot followed by two or more letters.
     */
    private static final String EMAIL_REGEX =
            "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*" +
                    "@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";

    /**
     * Matches any text, so a required number field fails only when empty.
     */
    private static final String NUMBER_REGEX =
            ".*";

    public static boolean isEmailAddress(EditText editText, boolean required) {
        return isValid(editText, EMAIL_REGEX, EMAIL_MSG, required);
    }

    public static boolean isNumber(EditText editText, boolean required, String msg) {
        return isValid(editText, NUMBER_REGEX, msg, required);
    }

    // return true if the input field is valid, based on the parameter passed
    public static boolean isValid(EditText editText, String regex, String errMsg, boolean required) {

        // The trimmed text is what the regex must match in full; hasText trims separately for its
        // empty check.
        String text = editText.getText().toString().trim();
        // clearing the error, if it was previously set by some other values
        editText.setError(null);

        // text required and editText is blank, so return false
        if ( required && !hasText(editText, errMsg) ) return false;

        // pattern doesn't match so returning false
        if (required && !Pattern.matches(regex, text)) {
            editText.setError(errMsg);
            return false;
        };

        // With required false no check runs, so even empty or non-matching text passes.
        return true;
    }

    public static boolean hasText(EditText editText, String errMsg) {

        String text = editText.getText().toString().trim();
        // Clearing first means a field that passes ends with no error shown.
        editText.setError(null);

        // length 0 means there is no text
        if (text.length() == 0) {
            // An empty field gets errMsg with the error icon bounded to 30 by 30.
            Drawable errorImg = ContextCompat.getDrawable(MyApp.getAppContext(), R.drawable.erroricon);
            errorImg.setBounds(new Rect(0, 0, 30, 30));
            editText.setError(errMsg, errorImg);
            return false;
        }

        return true;
    }

    public static void set_context(Context context){
        _context = context;
    }
}
