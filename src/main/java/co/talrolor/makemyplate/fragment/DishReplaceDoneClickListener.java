/*
 * Tells the replace fragment's mListener that dish replacement is finished when the done view is
 * clicked. The listener is read at click time.
 */
package co.talrolor.makemyplate.fragment;

import android.view.View;

class DishReplaceDoneClickListener implements View.OnClickListener {
    final DishReplaceFragment fragment;

    DishReplaceDoneClickListener(DishReplaceFragment dishReplaceFragment) {
        fragment = dishReplaceFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.mListener.onDishReplacedDone();
    }
}
