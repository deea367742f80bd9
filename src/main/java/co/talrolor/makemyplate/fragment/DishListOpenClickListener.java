/*
 * Opens DishListActivity for the dish fragment's restaurant and then closes the hosting activity.
 */
package co.talrolor.makemyplate.fragment;

import android.content.Intent;
import android.view.View;

import co.talrolor.makemyplate.DishListActivity;

class DishListOpenClickListener implements View.OnClickListener {
    final DishFragment fragment;

    DishListOpenClickListener(DishFragment dishFragment) {
        this.fragment = dishFragment;
    }

    @Override
    public void onClick(View view) {
        Intent listIntent = new Intent(fragment.getActivity(), DishListActivity.class);
        // The restaurant id travels as an extra under this key, so the receiving activity must
        // read the same key.
        listIntent.putExtra("co.talrolor.makemyplate.dish_restid", fragment.mRestaurantId);
        fragment.startActivity(listIntent);
        // Finishing the host means Back from the list does not return to it.
        fragment.getActivity().finish();
    }
}
