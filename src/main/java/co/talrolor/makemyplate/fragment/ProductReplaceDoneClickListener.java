/*
 * Tells the product replace fragment's mListener, through onProductReplacedDone, that replacing is
 * finished. The listener is read at click time.
 */
package co.talrolor.makemyplate.fragment;

import android.view.View;

/**
 * replace item done or finish
 */
class ProductReplaceDoneClickListener implements View.OnClickListener {
    final ProductReplaceFragment fragment;

    ProductReplaceDoneClickListener(ProductReplaceFragment productReplaceFragment) {
        fragment = productReplaceFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.mListener.onProductReplacedDone();//OnFragmentInteractionListener
    }
}
