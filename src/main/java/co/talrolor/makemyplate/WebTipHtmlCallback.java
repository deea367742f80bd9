/*
 * Saves the HTML loaded for a tip screen into activity.mHtml when the async load finishes.
 */
package co.talrolor.makemyplate;

class WebTipHtmlCallback implements com.koushikdutta.async.future.FutureCallback<String> {
    final WebTipActivity activity;

    WebTipHtmlCallback(WebTipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted(Exception e, String result) {
        activity.mHtml = result;
    }
}
