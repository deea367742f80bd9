/*
 * Saves the preferences form when checkValidation passes; otherwise a long toast asks the user to
 * fix the errors. After saving, the user is registered with IntercomManager, then the flow splits
 * on mIsSecondTime. A returning user gets a toast, an async user update through EntityManager, and
 * a move to the dashboard that closes this screen. A first-time user is posted through
 * CommunicationManager and sent on to the marketplace.
 */
package co.talrolor.makemyplate;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import co.talrolor.makemyplate.entities.User;
import co.talrolor.makemyplate.manager.CommunicationManager;
import co.talrolor.makemyplate.manager.EntityManager;
import co.talrolor.makemyplate.manager.IntercomManager;

class PreferencesSaveClickListener implements View.OnClickListener {

    final Preferences4 preferences;

    PreferencesSaveClickListener(Preferences4 preferences) {
        this.preferences = preferences;
    }

    @Override
    public void onClick(View v) {
        if (preferences.checkValidation()) {
            User loggedUser = preferences.savePreferences();
            IntercomManager.getInstance().registerUser();

            if (preferences.mIsSecondTime) {
                Toast.makeText(preferences, preferences.getString(R.string.SettingsSaved), Toast.LENGTH_SHORT).show();
                EntityManager.getInstance().putUserAsync(preferences, loggedUser);

                Intent intent = new Intent(preferences, DashboardActivity.class);
                preferences.startActivity(intent);
                preferences.finish();
            } else {
                // finish() is not called in this branch, so the preferences screen stays on the
                // back stack behind the marketplace.
                new CommunicationManager(preferences).postUserAsync(loggedUser);

                Intent intent = new Intent(preferences, MarketPlaceActivity.class);
                preferences.startActivity(intent);
            }
        } else {
            Toast.makeText(preferences, preferences.getString(R.string.please_fix_the_errors), Toast.LENGTH_LONG).show();
        }
    }
}
