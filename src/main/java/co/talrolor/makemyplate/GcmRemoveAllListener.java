/*
 * Pubnub callback that reports its outcome through ChatActivity.notifyUser. The success message or
 * the error is prefixed with the same fixed label.
 */
package co.talrolor.makemyplate;

final class GcmRemoveAllListener extends com.pubnub.api.Callback {
    @Override
    public void successCallback(String channel, Object message) {
        ChatActivity.notifyUser("GCM REMOVE ALL : " + message);
    }

    @Override
    public void errorCallback(String channel, com.pubnub.api.PubnubError error) {
        ChatActivity.notifyUser("GCM REMOVE ALL : " + error);
    }

}
