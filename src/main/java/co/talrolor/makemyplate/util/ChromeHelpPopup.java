/*
 * Builds one PopupWindow when the object is constructed. The window holds a padded, dark, partly
 * transparent text label. show places the label just below the anchor view, and dismiss hides it.
 */
package co.talrolor.makemyplate.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A tooltip bubble with one line of help text, shown under the view it explains.
 */
public class ChromeHelpPopup {

    private final PopupWindow mWindow;

    public ChromeHelpPopup(Context context, String text) {
        TextView textView = new TextView(context);
        // Converts 8 dp to pixels and truncates the result. At density 2.0 the padding is 16 px,
        // and at density 1.5 it is 12 px.
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setTextColor(Color.WHITE);
        // The colour is ARGB. Alpha 0xE6 (230 of 255) makes the grey about 90 % opaque.
        textView.setBackgroundColor(0xE6333333);
        textView.setText(text);
        textView.setTypeface(Constants.TFRobotoRegular);
        mWindow = new PopupWindow(textView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // On many Android versions a PopupWindow needs a background drawable before outside
        // touches or the back key can dismiss it. A transparent drawable meets that need and
        // leaves the label's own colour unchanged.
        mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mWindow.setOutsideTouchable(true);
    }

    public void show(View anchor) {
        mWindow.showAsDropDown(anchor);
    }

    public void dismiss() {
        mWindow.dismiss();
    }
}
