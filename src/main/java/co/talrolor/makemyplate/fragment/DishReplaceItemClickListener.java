/*
 * Maps a tapped row to its product and reports the product id, with the fragment's mRestId, to the
 * fragment's mListener.
 */
package co.talrolor.makemyplate.fragment;

import android.view.View;
import android.widget.AdapterView;

class DishReplaceItemClickListener implements AdapterView.OnItemClickListener {
    final DishReplaceFragment fragment;

    DishReplaceItemClickListener(DishReplaceFragment dishReplaceFragment) {
        fragment = dishReplaceFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes mProductList directly, so the list must match the adapter's row order.
        int productId = fragment.mProductList.get(position).getProductId();
        fragment.mListener.onDishReplaced(productId, fragment.mRestId);
    }
}
