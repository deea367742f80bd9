/*
 * Parses a single dish response into a DishValue stored on the shared CommunicationManager. When
 * the request fails or Gson throws, the stored dish is left as it was.
 */
package co.talrolor.makemyplate.manager;

import co.talrolor.makemyplate.entities.DishValue;

import com.google.gson.Gson;

class SingleDishCallback implements com.koushikdutta.async.future.FutureCallback<String> {
    final CommunicationManager communicationManager;

    SingleDishCallback(CommunicationManager communicationManager) {
        this.communicationManager = communicationManager;
    }

    @Override
    public void onCompleted(Exception e, String result) {

        if (e == null) {
            Gson gson = new Gson();
            try {
                communicationManager.mSingleDish = gson.fromJson(result, DishValue.class);
            } catch (Exception ex) {
            }
        }
    }
}
