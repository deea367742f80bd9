/*
 * Runnable that syncs the fragment's drawer toggle indicator with the drawer's current open or
 * closed state. mDrawerToggle must be set before it runs.
 */
package co.talrolor.makemyplate.fragment;

class NavDrawerOpenRunnable implements Runnable {
    final NavigationDrawerFragment fragment;

    NavDrawerOpenRunnable(NavigationDrawerFragment navigationDrawerFragment) {
        fragment = navigationDrawerFragment;
    }

    @Override
    public void run() {
        fragment.mDrawerToggle.syncState();
    }
}
