package co.talrolor.makemyplate.manager;

class IndicatorsCallback implements com.b.a.b.g<String> {
    final CommunicationManager communicationManager;

    IndicatorsCallback(CommunicationManager communicationManager) {
        this.communicationManager = communicationManager;
    }
    @Override
    public void a(Exception e, String result) {
        // Stores the raw body unparsed; a failed request leaves mIndicators as it was.
        if (e == null)
            communicationManager.mIndicators = result;
    }
}
