/*
 * Parses the supermarket products response with Gson into a SupermarketProducts object on the
 * shared CommunicationManager. Nothing is written when the request fails, and a parse exception is
 * swallowed, which leaves the previous products in place.
 */
package co.talrolor.makemyplate.manager;

import co.talrolor.makemyplate.entities.SupermarketProducts;

import com.google.gson.Gson;

class SupermarketProductsCallback implements com.koushikdutta.async.future.FutureCallback<String> {
    final CommunicationManager communicationManager;

    SupermarketProductsCallback(CommunicationManager communicationManager) {
        this.communicationManager = communicationManager;
    }

    @Override
    public void onCompleted(Exception e, String result) {

        if (e == null) {
            Gson gson = new Gson();
            try {
                communicationManager.mSupermarketProducts = gson.fromJson(result, SupermarketProducts.class);
            } catch (Exception ex) {

            }
        }
    }
}
