/*
 * Keeps the raw indicators response text, unparsed, on the shared CommunicationManager. It writes
 * only when the request succeeded, so a failure leaves the old string in place.
 */
package co.talrolor.makemyplate.manager;

class IndicatorsCallback implements com.koushikdutta.async.future.FutureCallback<String> {
    final CommunicationManager communicationManager;

    IndicatorsCallback(CommunicationManager communicationManager) {
        this.communicationManager = communicationManager;
    }
    @Override
    public void onCompleted(Exception e, String result) {
        if (e == null)
            communicationManager.mIndicators = result;
    }
}
