package co.talrolor.makemyplate;

/**
 * Both callbacks pass the message or error text to ChatActivity.notifyUser.
 */
final class GcmRemoveListener extends com.d.a.f {
    @Override
    public void a(String channel, Object message) {
        ChatActivity.notifyUser("GCM REMOVE: " + message);
    }

    @Override
    public void a(String channel, com.d.a.af error) {
        ChatActivity.notifyUser("GCM REMOVE: " + error);
    }

}
