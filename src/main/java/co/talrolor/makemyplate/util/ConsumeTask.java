/*
 * Consumes each given purchase through the helper in order and records one result per purchase. It
 * then reports through the handler to whichever of the single or multi listener is set, or to both
 * if both are.
 */
package co.talrolor.makemyplate.util;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

class ConsumeTask implements Runnable {

    final IabHelper helper;
    final List purchases;
    final IabHelper.OnConsumeFinishedListener consumeListener;
    final Handler handler;
    final IabHelper.OnConsumeMultiFinishedListener multiListener;

    ConsumeTask(final IabHelper helper,
                final List<Purchase> purchases,
                final IabHelper.OnConsumeFinishedListener consumeListener,
                final Handler handler,
                final IabHelper.OnConsumeMultiFinishedListener multiListener) {
        this.helper = helper;
        this.purchases = purchases;
        this.consumeListener = consumeListener;
        this.handler = handler;
        this.multiListener = multiListener;
    }

    public void run() {

        // Holds one entry per purchase in the same order, so results.get(i) belongs to
        // purchases.get(i).
        final List<IabResult> results = new ArrayList<IabResult>();

        for (final Purchase purchase : (List<Purchase>) purchases) {
            try {
                helper.consume(purchase);
                results.add(new IabResult(0, "Successful consume of sku " + purchase.getSku()));
            } catch (IabException ex) {
                // A failed consume does not stop the loop; its error result is stored and the next
                // purchase is tried.
                results.add(ex.getResult());
            }
        }

        // Marks the helper's async operation as ended before any listener is posted.
        helper.flagEndAsync();

        if (!helper.mDisposed && consumeListener != null) {
            handler.post(new ConsumeFinishedNotifier(this, results));
        }
        if (!helper.mDisposed && multiListener != null) {
            handler.post(new ConsumeMultiFinishedNotifier(this, results));
        }
    }
}
