package co.talrolor.makemyplate.util;

import android.view.View;

/**
 * A SystemUiHider over View.setSystemUiVisibility: the flags and the visibility state that
 * HoneycombUiVisibilityListener works with (no screen creates a hider).
 */
public class SystemUiHiderHoneycomb extends SystemUiHider {

    final int mShowFlags = View.SYSTEM_UI_FLAG_VISIBLE;
    final int mTestFlags = View.SYSTEM_UI_FLAG_LOW_PROFILE;
    boolean mVisible = true;
}
