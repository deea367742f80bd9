/*
 * Reports the outcome of a push channel registration through ChatActivity.notifyUser, prefixed GCM
 * ADD, for success and error alike.
 */
package co.talrolor.makemyplate;

final class GcmAddListener extends com.pubnub.api.Callback {
    @Override
    public void successCallback(String channel, Object message) {
        ChatActivity.notifyUser("GCM ADD : " + message);
    }

    @Override
    public void errorCallback(String channel, com.pubnub.api.PubnubError error) {
        ChatActivity.notifyUser("GCM ADD : " + error);
    }
}
