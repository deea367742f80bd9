/*
 * Shows an intro wizard page whose text is split in two, with the tail from index 34 drawn in the
 * orange intro colour on a white background. The whole string gets a Roboto typeface span. Tapping
 * the next area hands control to IntroWizardLoginClickListener.
 */
package co.talrolor.makemyplate;

import android.app.Activity;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.RelativeLayout;
import android.widget.TextView;

import co.talrolor.makemyplate.util.Constants;
import co.talrolor.makemyplate.util.CustomTypefaceSpan;

import java.util.Locale;

public class IntroWizardNewActivityV3 extends Activity {

    private TextView mPart1;

    private TextView mTextViewNext;
    private RelativeLayout mNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro_wizard_new_v3);
        mPart1 = (TextView) findViewById(R.id.textViewPart1);

        mPart1.setTypeface(Constants.TFRobotoRegular);
        String text = this.getString(R.string.EatingPlanIntroV3);
        String original = text;
        // The highlighted part of the intro text starts at index 34
        text = text.substring(0, 33) + "  " + text.substring(34, text.length() - 1) + " ";
        String lang = Locale.getDefault().getLanguage();
        if (lang.equalsIgnoreCase("iw")) {
            // For the "iw" language all original characters are kept; the two spaces go in at
            // index 34, so the coloured part starts on the first inserted space instead of the
            // second.
            text = original.substring(0, 34) + "  " + original.substring(34, original.length()) + " ";
        }
        SpannableString spanTxt = new SpannableString(text);

        // Both colour spans cover index 34 up to the current end of the text.
        spanTxt.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.mmp_orange_intro)), 34, spanTxt.length(),

                0);
        spanTxt.setSpan(new BackgroundColorSpan(getResources().getColor(R.color.White)), 34, spanTxt.length(),

                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        CustomTypefaceSpan font = new CustomTypefaceSpan("Bold", Constants.TFRobotoRegular);
        // The typeface span covers the whole string, not only the highlighted tail.
        spanTxt.setSpan(font, 0, spanTxt.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        mPart1.setText(spanTxt);

        mTextViewNext = (TextView) findViewById(R.id.textViewNext);
        mTextViewNext.setTypeface(Constants.TFRobotoRegular);


        mNext = (RelativeLayout) findViewById(R.id.relativeLayout2);

        mNext.setOnClickListener(new IntroWizardLoginClickListener(this));

    }
}
