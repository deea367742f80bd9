package co.talrolor.makemyplate.util;

import android.app.Activity;
import android.view.View;

/**
 * Base of the system UI hiders: the activity, the view whose system UI visibility is watched and
 * the listener told about visibility changes (none by default).
 */
public class SystemUiHider {

    public interface OnVisibilityChangeListener {
        void onVisibilityChange(boolean visible);
    }

    Activity mActivity;
    View mAnchorView;
    OnVisibilityChangeListener mOnVisibilityChangeListener = new NoOpVisibilityListener();
}
