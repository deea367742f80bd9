/*
 * Reports removing a push channel registration the same way: success and error both go to
 * ChatActivity.notifyUser with a GCM REMOVE prefix.
 */
package co.talrolor.makemyplate;

final class GcmRemoveListener extends com.pubnub.api.Callback {
    @Override
    public void successCallback(String channel, Object message) {
        ChatActivity.notifyUser("GCM REMOVE: " + message);
    }

    @Override
    public void errorCallback(String channel, com.pubnub.api.PubnubError error) {
        ChatActivity.notifyUser("GCM REMOVE: " + error);
    }

}
