/*
 * Drawer toggle for the navigation drawer fragment that refreshes the activity's options menu
 * whenever the drawer opens or closes. On an open while the fragment's mUserLearnedDrawer is
 * false, it sets that field to true. It also stores true in the default shared preferences under
 * navigation_drawer_learned, so the field and the preference agree.
 */
package co.talrolor.makemyplate.fragment;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

class NavDrawerToggle extends android.support.v7.app.ActionBarDrawerToggle {
    final NavigationDrawerFragment fragment;

    NavDrawerToggle(NavigationDrawerFragment navigationDrawerFragment,
                    Activity activity,
                    DrawerLayout drawerLayout,
                    int openDrawerContentDescRes,
                    int closeDrawerContentDescRes
    ) {
        super(activity, drawerLayout, openDrawerContentDescRes, closeDrawerContentDescRes);
        fragment = navigationDrawerFragment;
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
        // A fragment that is not added has no activity, so the menu refresh is skipped.
        if (!fragment.isAdded()) {
            return;
        }

        fragment.getActivity().invalidateOptionsMenu(); // call onPrepareOptionsMenu()
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);

        if (!fragment.isAdded()) {
            return;
        }

        // Checking the field first means the preference is written only on an open while the field
        // is still false.
        if (!fragment.mUserLearnedDrawer) {
            // The user manually opened the drawer; store this pref.
            fragment.mUserLearnedDrawer = true;
            SharedPreferences sp = PreferenceManager
                    .getDefaultSharedPreferences(fragment.getActivity());
            // apply() writes asynchronously, so storing the flag does not block the UI thread.
            sp.edit().putBoolean("navigation_drawer_learned", true).apply();
        }

        fragment.getActivity().invalidateOptionsMenu(); // call onPrepareOptionsMenu()
    }
}
