/*
 * Reports a tapped grid cell to the restaurants fragment's mListener. It passes the adapter's row
 * id, not the position, so the adapter's getItemId decides which restaurant is chosen.
 */
package co.talrolor.makemyplate.fragment;

import android.view.View;
import android.widget.AdapterView;

/**
 * grid item click listener
 */
class RestaurantsGridItemClickListener implements AdapterView.OnItemClickListener {
    final RestaurantsFragment_V2 fragment;

    RestaurantsGridItemClickListener(RestaurantsFragment_V2 restaurantsFragment_v2) {
        fragment = restaurantsFragment_v2;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.mListener.onRestaurantSelected(id);//restaurant selected
    }
}
