/*
 * Stores the fetched HTML on the activity once the async request completes, ignoring the exception
 * argument.
 */
package co.talrolor.makemyplate;

class WebSmallHtmlCallback implements com.koushikdutta.async.future.FutureCallback<String> {
    final WebActivitySmall activity;

    WebSmallHtmlCallback(WebActivitySmall activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted(Exception e, String result) {
        activity.mHtml = result;
    }
}
