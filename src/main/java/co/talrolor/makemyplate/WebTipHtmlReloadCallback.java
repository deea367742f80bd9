/*
 * Overwrites activity.mHtml with the result of a completed async fetch, the same action as
 * WebTipHtmlCallback.
 */
package co.talrolor.makemyplate;

class WebTipHtmlReloadCallback implements com.koushikdutta.async.future.FutureCallback<String> {
    final WebTipActivity activity;

    WebTipHtmlReloadCallback(WebTipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted(Exception e, String result) {
        activity.mHtml = result;
    }
}
