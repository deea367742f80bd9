package co.talrolor.makemyplate;

import android.view.View;

import io.intercom.android.sdk.Intercom;

/**
 * The action-bar support icon opens the Intercom message composer.
 */
class IntercomComposeClickListener implements View.OnClickListener {
    final DashboardActivity activity;

    IntercomComposeClickListener(DashboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intercom.client().displayMessageComposer();
    }
}
