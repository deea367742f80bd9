/*
 * Click listener whose onClick does nothing. Attaching it gives a view a listener with no
 * behavior.
 */
package co.talrolor.makemyplate;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {

    final SaveDishActivity activity;

    EmptyClickListener(SaveDishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        //Intentionally empty
    }
}
