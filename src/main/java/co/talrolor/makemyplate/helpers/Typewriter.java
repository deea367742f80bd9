/*
 * A TextView that reveals text one character at a time. A CharacterAdder posted on the view's
 * handler reads the package-visible text, index and delay fields.
 */
package co.talrolor.makemyplate.helpers;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.TextView;

public class Typewriter extends TextView {

    CharSequence mText;
    int mIndex;
    long mDelay = 500; //Default 500ms delay
    Handler mHandler = new Handler();

    public Typewriter(Context context) {
        super(context);
    }

    public Typewriter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * mDelay is applied both before the first step and between each later step.
     */
    public void animateText(CharSequence text) {
        mText = text;
        mIndex = 0;

        setText("");
        // Removing pending callbacks first means a new animation cancels any one still running
        // instead of interleaving with it.
        mHandler.removeCallbacks(characterAdder);
        mHandler.postDelayed(characterAdder, mDelay);
    }

    public void setCharacterDelay(long millis) {
        mDelay = millis;
    }

    Runnable characterAdder = new CharacterAdder(this);
}
