/*
 * Posted by the inventory task to pass its result and inventory, which is null when the query
 * failed, to that task's listener.
 */
package co.talrolor.makemyplate.util;

class InventoryResultNotifier implements Runnable {

    final InventoryQueryTask outer;

    final IabResult result;
    final Inventory inventory;

    InventoryResultNotifier(final InventoryQueryTask outer, final IabResult result, final Inventory inventory) {
        this.outer = outer;
        this.result = result;
        this.inventory = inventory;
    }

    public void run() {
        outer.listener.onQueryInventoryFinished(result, inventory);
    }
}
