package co.talrolor.makemyplate;

/**
 * Overwrites mHtml with result on reload and fills it with the tip's image or video URL; the
 * exception argument is ignored.
 */
class WebTipHtmlReloadCallback implements com.koushikdutta.async.future.FutureCallback<String> {
    final WebTipActivity activity;
    final String imageURL;
    final String videoURL;

    WebTipHtmlReloadCallback(WebTipActivity activity, String imageURL, String videoURL) {
        this.activity = activity;
        this.imageURL = imageURL;
        this.videoURL = videoURL;
    }

    @Override
    public void onCompleted(Exception e, String result) {
        activity.mHtml = result;
        activity.showPerDayTip(imageURL, videoURL);
    }
}
