package co.talrolor.makemyplate.manager;

class IpCallback implements com.b.a.b.g<String> {
    final CommunicationManager communicationManager;

    IpCallback(CommunicationManager communicationManager) {
        this.communicationManager = communicationManager;
    }

    @Override
    public void a(Exception e, String result) {

        // Removes every double quote, so a quoted body "x" is stored as x; failures keep mIp.
        if (e == null)
            communicationManager.mIp = result.replace("\"", "");
    }
}
