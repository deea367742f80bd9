/*
 * Reports a tapped list row to the restaurants fragment's mListener, the same call
 * RestaurantsGridItemClickListener makes for the grid.
 */
package co.talrolor.makemyplate.fragment;

import android.view.View;
import android.widget.AdapterView;

/**
 * restaurant grid item click listener
 */
class RestaurantsListItemClickListener implements AdapterView.OnItemClickListener {
    final RestaurantsFragment_V2 fragment;

    RestaurantsListItemClickListener(RestaurantsFragment_V2 restaurantsFragment_v2) {
        fragment = restaurantsFragment_v2;
    }

    @Override
    public void onItemClick(AdapterView<?> parent,  //parent adapter
                            View view, int position, long id) {
        // The adapter's row id, not the position, identifies the restaurant, so it depends on the
        // adapter's getItemId.
        fragment.mListener.onRestaurantSelected(id);//on restaurant selected
    }
}
