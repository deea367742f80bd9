/*
 * Forwards a click on the dish fragment's view to the fragment's mCallback through
 * dishFragmentOnClick. It keeps the fragment rather than the callback, so the callback is looked
 * up when the click happens.
 */
package co.talrolor.makemyplate.fragment;

import android.view.View;

/**
 * dish fragment click listener, forwards to the callback
 */
class DishFragmentCallbackClickListener implements View.OnClickListener {
    final DishFragment fragment;

    DishFragmentCallbackClickListener(DishFragment
                                              dishFragment) {
        this.fragment = dishFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.mCallback.dishFragmentOnClick();
    }
}
