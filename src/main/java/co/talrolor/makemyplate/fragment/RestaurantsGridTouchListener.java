/*
 * Touch listener on the restaurant grid that consumes move events and lets every other action
 * through.
 */
package co.talrolor.makemyplate.fragment;

import android.view.MotionEvent;
import android.view.View;

/**
 * touch listener for the restaurant grid
 */
class RestaurantsGridTouchListener implements View.OnTouchListener {
    final RestaurantsFragment_V2 fragment;

    RestaurantsGridTouchListener(RestaurantsFragment_V2 restaurantsFragment_v2) {
        fragment = restaurantsFragment_v2;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();

        // Returning true for ACTION_MOVE stops the grid's own handling of moves, such as
        // scrolling. Down and up still reach it, so taps work.
        return action == MotionEvent.ACTION_MOVE;
    }
}
