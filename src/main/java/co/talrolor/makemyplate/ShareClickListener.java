/*
 * Forwards a tap on its dashboard view to the dashboard's onShareClick; the tapped view itself is
 * not used.
 */
package co.talrolor.makemyplate;

import android.view.View;

class ShareClickListener implements View.OnClickListener {
    final DashboardActivity activity;

    ShareClickListener(DashboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onShareClick();
    }
}
