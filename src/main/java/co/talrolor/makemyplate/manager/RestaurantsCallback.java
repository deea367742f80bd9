/*
 * Deserializes the restaurants response with Gson into a Restaurants object on the shared
 * CommunicationManager. On a request error or any parse exception, the method returns without
 * touching the stored restaurants.
 */
package co.talrolor.makemyplate.manager;

import co.talrolor.makemyplate.entities.Restaurants;

import com.google.gson.Gson;

class RestaurantsCallback implements com.koushikdutta.async.future.FutureCallback<String> {
    final CommunicationManager communicationManager;

    RestaurantsCallback(CommunicationManager communicationManager) {
        this.communicationManager = communicationManager;
    }
    @Override
    public void onCompleted(Exception e, String result) {

        if (e == null) {
            Gson gson = new Gson();
            try {
                communicationManager.mRestaurants = gson.fromJson(result, Restaurants.class);
            } catch (Exception ex) {

            }
        }
    }
}
