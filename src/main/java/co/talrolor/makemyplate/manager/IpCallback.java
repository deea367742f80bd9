package co.talrolor.makemyplate.manager;

class IpCallback implements com.koushikdutta.async.future.FutureCallback<String> {
    final CommunicationManager communicationManager;

    IpCallback(CommunicationManager communicationManager) {
        this.communicationManager = communicationManager;
    }

    @Override
    public void onCompleted(Exception e, String result) {

        // Removes every double quote, so a quoted body "x" is stored as x; failures keep mIp.
        if (e == null)
            communicationManager.mIp = result.replace("\"", "");
    }
}
