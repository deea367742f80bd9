package co.talrolor.makemyplate;

import android.view.View;
import android.widget.AdapterView;

class DishListItemClickListener implements AdapterView.OnItemClickListener {
    final DishListActivity.DishListFragment fragment;

    DishListItemClickListener(DishListActivity.DishListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.mPosition = position;
        fragment.gotoDishFragment(fragment.mDishList.get(position));
    }
}
