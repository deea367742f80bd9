package co.talrolor.makemyplate.util;

/**
 * The outcome of a billing operation: the billing service's response code (0 = OK) or one of the
 * helper's own negative codes, with a message.
 */
public class IabResult {

    final int mResponse;
    final String mMessage;

    public IabResult(int response, String message) {
        mResponse = response;
        mMessage = message + " (response: " + response + ")";
    }

    public String getMessage() {
        return mMessage;
    }

    public boolean isSuccess() {
        return mResponse == IabHelper.BILLING_RESPONSE_RESULT_OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        return "IabResult: " + getMessage();
    }
}
