/*
 * Parses the in-app purchases response into an InAppPurchases object held by the shared
 * CommunicationManager. Errors from the request or from Gson are dropped silently and leave the
 * field unchanged.
 */
package co.talrolor.makemyplate.manager;

import co.talrolor.makemyplate.entities.InAppPurchases;

import com.google.gson.Gson;

class InAppPurchasesCallback implements com.koushikdutta.async.future.FutureCallback<String> {
    final CommunicationManager communicationManager;

    InAppPurchasesCallback(CommunicationManager communicationManager) {
        this.communicationManager = communicationManager;
    }

    @Override
    public void onCompleted(Exception e, String result) {

        if (e == null) {

            Gson gson = new Gson();
            try {
                communicationManager.mInAppPurchases = gson.fromJson(result, InAppPurchases.class);
            } catch (Exception ex) {

            }
        }
    }
}
