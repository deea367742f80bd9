/*
 * Delivers a consume outcome to the single-purchase listener, passing only the first purchase and
 * the first result of the lists the consume task built.
 */
package co.talrolor.makemyplate.util;

import java.util.List;

class ConsumeFinishedNotifier implements Runnable {

    final ConsumeTask outer;
    final List results;

    ConsumeFinishedNotifier(final ConsumeTask outer, final List results) {
        this.outer = outer;
        this.results = results;
    }

    public void run() {
        outer.consumeListener.onConsumeFinished((Purchase) outer.purchases.get(0), (IabResult) results.get(0));
    }
}
