/*
 * Item tap handler for the filtered set plates list. It reaches the menu fragment through the
 * group listener that created it and passes the tapped position to itemClicked.
 */
package co.talrolor.makemyplate;

import android.view.View;
import android.widget.AdapterView;

class SetPlatesGroupItemClickListener implements AdapterView.OnItemClickListener {
    final SetPlatesGroupClickListener parentListener;

    SetPlatesGroupItemClickListener(SetPlatesGroupClickListener parentListener) {
            this.parentListener = parentListener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        parentListener.fragment.itemClicked(pos);
    }
}
