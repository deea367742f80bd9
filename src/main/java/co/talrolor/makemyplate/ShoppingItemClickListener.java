/*
 * Toggles a shopping row's checked state on tap, keeping the activity's list of checked product
 * ids in step and saving it to preferences after every change.
 */
package co.talrolor.makemyplate;

import android.view.View;
import android.widget.AdapterView;

import co.talrolor.makemyplate.entities.ShoppingItemV2;

class ShoppingItemClickListener implements AdapterView.OnItemClickListener {
    final ShoppingListActivityV2 activity;

    ShoppingItemClickListener(ShoppingListActivityV2 activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ShoppingItemV2 item = activity.mShoppingList.get(position);
        item.setIsChecked(!item.isChecked());
        activity.mShoppingListAdapterV2.notifyDataSetChanged();
        if (item.isChecked()) {
            // Adding and removing by product id keeps mSMCheckedList matching the items' flags
            // before it is written out.
            activity.mSMCheckedList.add(item.getSmProductId());
        } else {
            activity.mSMCheckedList.remove(item.getSmProductId());
        }
        activity.writeCheckedListToPreferences();

    }
}
