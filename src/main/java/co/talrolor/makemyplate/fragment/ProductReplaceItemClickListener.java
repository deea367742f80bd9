/*
 * Handles a tap on a replacement product row. It logs a Mixpanel event named after the current
 * meal and stores the chosen product id on the fragment. It then asks EntityManager for that
 * product and the current eating plan, and reports the id to the fragment's listener.
 */
package co.talrolor.makemyplate.fragment;

import android.view.View;
import android.widget.AdapterView;

import co.talrolor.makemyplate.helpers.Mixpanel;
import co.talrolor.makemyplate.manager.EntityManager;
import co.talrolor.makemyplate.manager.PlateSelector;
import co.talrolor.makemyplate.util.Util;

class ProductReplaceItemClickListener implements AdapterView.OnItemClickListener {
    final ProductReplaceFragment fragment;

    ProductReplaceItemClickListener(ProductReplaceFragment productReplaceFragment) {
        fragment = productReplaceFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, //adapter
                            View view, int position, long id) {
        int mealTime = PlateSelector.getInstance().getUserPlateTime();
        String eventName = "Replace product";
        // The meal time comes from PlateSelector's current user plate and is turned into a display
        // name with the activity as context.
        String mealNameString = Util.getMealTimeName(fragment.getActivity(), mealTime);
        Mixpanel.trackEventNew(eventName, "Meal name", mealNameString);

        // position indexes productList directly. The id is stored on the fragment before the
        // listener call, so later readers such as ProductReplaceConfirmListener see it.
        fragment.mNewProductId = fragment.productList.get(position).getProductId();//use new product id
        EntityManager.getInstance().getProduct(fragment.getActivity(),
                fragment.mNewProductId);
        EntityManager.getInstance().getCurrentEatingPlan(fragment.getActivity());
        Util.getSharedPreferences();

        fragment.mListener.onProductReplaced(fragment.mNewProductId);// item
        // replaced
    }
}
