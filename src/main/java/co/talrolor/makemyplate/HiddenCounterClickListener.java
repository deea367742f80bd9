/*
 * Counts clicks in the settings fragment's mHiddenCounter. Once the count reaches 7, it opens
 * DatePickerActivity for accounts that pass either Util account check.
 */
package co.talrolor.makemyplate;

import android.content.Intent;
import android.view.View;

import co.talrolor.makemyplate.util.Util;

class HiddenCounterClickListener implements View.OnClickListener {

    final SettingsActivity.SettingsFragment fragment;

    HiddenCounterClickListener(SettingsActivity.SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.mHiddenCounter++;
        // The counter is not reset here, so every click from the seventh on opens the activity
        // again; for example, the ninth click passes 9 >= 7.
        if ((fragment.mHiddenCounter >= 7) && ((Util.isTestAccountEmail()) || (Util.isAssuta()))) {
            Intent intent = new Intent(fragment.getActivity(), DatePickerActivity.class);
            fragment.getActivity().startActivity(intent);
        }
    }
}
