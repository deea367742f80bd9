/*
 * Hands the consume task's full purchase list and its matching result list, index for index, to
 * the multi-purchase listener.
 */
package co.talrolor.makemyplate.util;

import java.util.List;

class ConsumeMultiFinishedNotifier implements Runnable {

    final ConsumeTask outer;
    final List results;

    ConsumeMultiFinishedNotifier(final ConsumeTask outer, final List results) {
        this.outer = outer;
        this.results = results;
    }

    public void run() {
        outer.multiListener.onConsumeMultiFinished(outer.purchases, results);
    }
}
