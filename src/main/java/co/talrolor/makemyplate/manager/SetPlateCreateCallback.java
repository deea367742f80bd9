/*
 * Handles the reply to a set-plate create request. On success it parses the returned set plate and
 * shows its id in a long toast. On an HTTP error status it toasts the error message.
 */
package co.talrolor.makemyplate.manager;

import android.widget.Toast;

import co.talrolor.makemyplate.entities.SetPlateValue;

import com.google.gson.Gson;

import org.apache.http.Header;
import org.apache.http.client.HttpResponseException;

class SetPlateCreateCallback extends com.loopj.android.http.AsyncHttpResponseHandler {
    final CommunicationManager communicationManager;

    SetPlateCreateCallback(CommunicationManager communicationManager) {
        this.communicationManager = communicationManager;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // The bytes are decoded with the platform default charset before Gson maps them to a
        // SetPlateValue.
        SetPlateValue setPlateValue = new Gson().fromJson(new String(responseBody), SetPlateValue.class);
        Toast.makeText(communicationManager._context, "Set Plate created: " + setPlateValue.getId(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // Only HTTP status failures produce a toast; any other Throwable passed here is ignored.
        if (error instanceof HttpResponseException) {
            Toast.makeText(communicationManager._context, error.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
