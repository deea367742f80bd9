/*
 * Forwards a click to the dish fragment's mCallback through switchTorestaurantGo, exactly like
 * DishRestaurantClickListener.
 */
package co.talrolor.makemyplate.fragment;

import android.view.View;

class DishSwitchClickListener implements View.OnClickListener {
    final DishFragment fragment;

    DishSwitchClickListener(DishFragment dishFragment) {
        this.fragment = dishFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.mCallback.switchTorestaurantGo();
    }
}
