/*
 * Negative button for the product replace dialog. It just cancels the dialog without touching the
 * fragment or its mNewProductId.
 */
package co.talrolor.makemyplate.fragment;

import android.content.DialogInterface;

/**
 * dialog cancel or ignore
 */
class ProductReplaceCancelListener implements DialogInterface.OnClickListener {

    final ProductReplaceFragment fragment;

    ProductReplaceCancelListener(ProductReplaceFragment productReplaceFragment) {
        fragment = productReplaceFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
