/*
 * Routes a tapped drawer row to the fragment's selectItem with the second argument false.
 * NavDrawerItemSelectListener is identical except that it passes true.
 */
package co.talrolor.makemyplate.fragment;

import android.view.View;
import android.widget.AdapterView;

class NavDrawerItemAltSelectListener implements AdapterView.OnItemClickListener {
    final NavigationDrawerFragment fragment;

    NavDrawerItemAltSelectListener(NavigationDrawerFragment navigationDrawerFragment) {
        fragment = navigationDrawerFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.selectItem(position, false);
    }
}
