/*
 * Keeps the hider's state in step with system UI changes. When any test flag bit is set, the UI
 * counts as hidden; otherwise it counts as shown. The hider's listener and mVisible are then
 * updated to match.
 */
package co.talrolor.makemyplate.util;

import android.os.Build;
import android.view.View;
import android.view.WindowManager;

class HoneycombUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {

    final SystemUiHiderHoneycomb honeycomb;

    HoneycombUiVisibilityListener(final SystemUiHiderHoneycomb honeycomb) {
        this.honeycomb = honeycomb;
    }

    @Override
    public void onSystemUiVisibilityChange(int vis) {
        if ((vis & honeycomb.mTestFlags) != 0) {
            // Before Jelly Bean, the action bar and the fullscreen window flag are toggled by hand
            // alongside the system UI.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                honeycomb.mActivity.getActionBar().hide();
                honeycomb.mActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }

            honeycomb.mOnVisibilityChangeListener.onVisibilityChange(false);

            honeycomb.mVisible = false;
        } else {
            honeycomb.mAnchorView.setSystemUiVisibility(honeycomb.mShowFlags);

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                honeycomb.mActivity.getActionBar().show();
                // A zero value with the fullscreen mask clears only that flag.
                honeycomb.mActivity.getWindow().setFlags(0, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }

            honeycomb.mOnVisibilityChangeListener.onVisibilityChange(true);

            honeycomb.mVisible = true;
        }
    }
}
