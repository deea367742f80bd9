/*
 * Handles the drawer's home entry. It closes the drawer around its container view and then reports
 * a selection to the fragment's callbacks.
 */
package co.talrolor.makemyplate.fragment;

import android.view.View;

class NavDrawerHomeClickListener implements View.OnClickListener {
    final NavigationDrawerFragment fragment;

    NavDrawerHomeClickListener(NavigationDrawerFragment navigationDrawerFragment) {
        fragment = navigationDrawerFragment;
    }

    @Override
    public void onClick(View v) {

        // Each step is skipped when its field is null, so a click before setup simply leaves that
        // step out.
        if (fragment.mDrawerLayout != null) {
            fragment.mDrawerLayout.closeDrawer(fragment.mFragmentContainerView);
        }
        if (fragment.mCallbacks != null) {
            // The fixed value 999 is passed here instead of a list position.
            fragment.mCallbacks.onNavigationDrawerItemSelected(999);
        }
    }
}
