/*
 * Queries inventory on the running thread, then ends the helper's async state and posts the result
 * and inventory to the listener through the handler.
 */
package co.talrolor.makemyplate.util;

import android.os.Handler;

import java.util.List;

class InventoryQueryTask implements Runnable {

    final IabHelper helper;
    final boolean queryDetails;
    final List moreSkus;
    final IabHelper.QueryInventoryFinishedListener listener;
    final Handler handler;

    InventoryQueryTask(final IabHelper helper,
                       final boolean queryDetails,
                       final List moreSkus,
                       final IabHelper.QueryInventoryFinishedListener listener,
                       final Handler handler) {
        this.helper = helper;
        this.queryDetails = queryDetails;
        this.moreSkus = moreSkus;
        this.listener = listener;
        this.handler = handler;
    }

    public void run() {
        // Starts as success code 0; a thrown query replaces it and leaves inv null.
        IabResult result = new IabResult(0, "Inventory refresh successful.");
        Inventory inv = null;
        try {
            inv = helper.queryInventory(queryDetails, moreSkus);
        } catch (IabException ex) {
            result = ex.getResult();
        }

        helper.flagEndAsync();

        // Nothing is delivered once the helper is disposed or when no listener was given.
        if (!helper.mDisposed && listener != null) {
            handler.post(new InventoryResultNotifier(this, result, inv));
        }
    }
}
