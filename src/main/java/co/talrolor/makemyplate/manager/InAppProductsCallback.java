/*
 * Stores the in-app product list, parsed from the response with Gson, on the shared
 * CommunicationManager. A failed request or a parse error is ignored, so readers keep the
 * previously loaded products.
 */
package co.talrolor.makemyplate.manager;

import co.talrolor.makemyplate.entities.InAppProducts;

import com.google.gson.Gson;

class InAppProductsCallback implements com.koushikdutta.async.future.FutureCallback<String> {
    final CommunicationManager communicationManager;

    InAppProductsCallback(CommunicationManager communicationManager) {
        this.communicationManager = communicationManager;
    }

    @Override
    public void onCompleted(Exception e, String result) {

        if (e == null) {
            Gson gson = new Gson();
            try {
                // Gson returns null for an empty body, which clears the stored list.
                communicationManager.mInAppProducts = gson.fromJson(result, InAppProducts.class);
            } catch (Exception ex) {

            }
        }
    }
}
