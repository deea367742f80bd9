/*
 * Routes a tapped drawer row to selectItem with the second argument true. It is the counterpart of
 * NavDrawerItemAltSelectListener, which passes false.
 */
package co.talrolor.makemyplate.fragment;

import android.view.View;
import android.widget.AdapterView;

class NavDrawerItemSelectListener implements AdapterView.OnItemClickListener {
    final NavigationDrawerFragment fragment;

    NavDrawerItemSelectListener(NavigationDrawerFragment navigationDrawerFragment) {
        fragment = navigationDrawerFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.selectItem(position, true);
    }
}
