/*
 * Forwards a click on the plate view to the plate fragment's mCallback through
 * plateFragmentOnClick, reading the callback at click time.
 */
package co.talrolor.makemyplate.fragment;

import android.view.View;

/**
 * plate fragment click listener
 */
class PlateFragmentClickListener implements View.OnClickListener {
    final PlateFragmentNew fragment;

    PlateFragmentClickListener(PlateFragmentNew plateFragmentNew) {
        fragment = plateFragmentNew;
    }

    @Override
    public void onClick(View v) {
        fragment.mCallback.plateFragmentOnClick();
    }
}
