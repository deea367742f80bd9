/*
 * Forwards a click to the dish fragment's mCallback as switchTorestaurantGo.
 * DishSwitchClickListener makes the same call.
 */
package co.talrolor.makemyplate.fragment;

import android.view.View;

/**
 * switch to restaurant click listener
 */
class DishRestaurantClickListener implements View.OnClickListener {
    final DishFragment fragment;

    DishRestaurantClickListener(DishFragment dishFragment) {
        this.fragment = dishFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.mCallback.switchTorestaurantGo();
    }
}
