package co.talrolor.makemyplate.util;

import android.app.Activity;
import android.view.View;

/**
 * A SystemUiHider over View.setSystemUiVisibility: follows the anchor view's system UI visibility
 * through HoneycombUiVisibilityListener.
 */
public class SystemUiHiderHoneycomb extends SystemUiHider {

    final int mShowFlags = View.SYSTEM_UI_FLAG_VISIBLE;
    final int mTestFlags = View.SYSTEM_UI_FLAG_LOW_PROFILE;
    boolean mVisible = true;

    public SystemUiHiderHoneycomb(Activity activity, View anchorView) {
        super(activity, anchorView);
        anchorView.setOnSystemUiVisibilityChangeListener(new HoneycombUiVisibilityListener(this));
    }
}
