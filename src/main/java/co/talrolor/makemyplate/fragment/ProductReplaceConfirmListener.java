/*
 * Positive button for the product replace dialog. It reports the fragment's mNewProductId to
 * mListener and then cancels the dialog.
 */
package co.talrolor.makemyplate.fragment;

import android.content.DialogInterface;

/**
 * confirm dialog
 */
class ProductReplaceConfirmListener implements DialogInterface.OnClickListener {
    final ProductReplaceFragment fragment;

    ProductReplaceConfirmListener(ProductReplaceFragment productReplaceFragment) {
        fragment = productReplaceFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // mNewProductId must already be set, as ProductReplaceItemClickListener does on a row tap.
        fragment.mListener.onProductReplaced(fragment.mNewProductId);//new product id
        dialog.cancel();
    }
}
