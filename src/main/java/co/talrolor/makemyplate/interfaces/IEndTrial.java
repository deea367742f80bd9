/*
 * Payment-dialog callbacks; updatePurchased receives the purchased product's id as a string.
 */
package co.talrolor.makemyplate.interfaces;

public interface IEndTrial {
    public void subscribe();
    public void exploreMore();
    public void dismissPaymentDialog();
    void updatePurchased(String productId);
}
