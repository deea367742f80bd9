/*
 * Switches the set plates menu to one group. The clicked view's tag becomes mGroupId and the list
 * is reloaded by loadFilteredSetPlates. A new adapter over mSetPlatesMenuList is then set on the
 * list view, along with an item listener that routes taps back to itemClicked.
 */
package co.talrolor.makemyplate;

import android.view.View;

import co.talrolor.makemyplate.adapter.SetPlatesMenuAdapter;

class SetPlatesGroupClickListener implements View.OnClickListener {

    final SetPlatesMenuActivity.MenuFragment fragment;

    SetPlatesGroupClickListener(SetPlatesMenuActivity.MenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.mGroupId = (String) v.getTag();
        // The reload has to run before the adapter is built, since the adapter is created from
        // mSetPlatesMenuList.
        fragment.loadFilteredSetPlates();
        fragment.mSetPlatesMenuAdapter = new SetPlatesMenuAdapter(fragment.mSetPlatesMenuList, fragment.getActivity());
        fragment.mListView.setOnItemClickListener(new SetPlatesGroupItemClickListener(this));
        fragment.mListView.setAdapter(fragment.mSetPlatesMenuAdapter);
    }
}
