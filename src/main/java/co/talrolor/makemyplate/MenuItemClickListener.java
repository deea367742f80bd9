/*
 * Forwards the tapped row position in the set plates menu to the menu fragment's itemClicked; the
 * row view and id are not used.
 */
package co.talrolor.makemyplate;

import android.view.View;
import android.widget.AdapterView;

class MenuItemClickListener implements AdapterView.OnItemClickListener {

    final SetPlatesMenuActivity.MenuFragment fragment;

    MenuItemClickListener(SetPlatesMenuActivity.MenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        fragment.itemClicked(pos);
    }
}
