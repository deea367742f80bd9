/*
 * Parses the dishes response with Gson into a Dishes object stored on the shared
 * CommunicationManager; a request error or a parse error is swallowed, and the prior value stays.
 */
package co.talrolor.makemyplate.manager;

import co.talrolor.makemyplate.entities.Dishes;

import com.google.gson.Gson;

class DishesCallback implements com.koushikdutta.async.future.FutureCallback<String> {
    final CommunicationManager communicationManager;

    DishesCallback(CommunicationManager communicationManager) {
        this.communicationManager = communicationManager;
    }

    @Override
    public void onCompleted(Exception e, String result) {

        if (e == null) {
            Gson gson = new Gson();
            try {
                communicationManager.mDishes = gson.fromJson(result, Dishes.class);
            } catch (Exception ex) {

            }
        }
    }
}
