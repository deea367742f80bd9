/*
 * Parses the weights response with Gson and stores the resulting Weights object on the shared
 * CommunicationManager. An exception from the request or from parsing leaves the stored weights
 * unchanged.
 */
package co.talrolor.makemyplate.manager;

import co.talrolor.makemyplate.entities.Weights;

import com.google.gson.Gson;

class WeightsCallback implements com.koushikdutta.async.future.FutureCallback<String> {
    final CommunicationManager communicationManager;

    WeightsCallback(CommunicationManager communicationManager) {
        this.communicationManager = communicationManager;
    }

    @Override
    public void onCompleted(Exception e, String result) {

        if (e == null) {
            Gson gson = new Gson();
            try {
                communicationManager.mWeights = gson.fromJson(result, Weights.class);
            } catch (Exception ex) {

            }
        }
    }
}
