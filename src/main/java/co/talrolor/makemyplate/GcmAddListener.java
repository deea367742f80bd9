package co.talrolor.makemyplate;

/**
 * Forwards either callback's message or error to ChatActivity.notifyUser, prefixed "GCM ADD".
 */
final class GcmAddListener extends com.d.a.f {
    @Override
    public void a(String channel, Object message) {
        ChatActivity.notifyUser("GCM ADD : " + message);
    }

    @Override
    public void a(String channel, com.d.a.af error) {
        ChatActivity.notifyUser("GCM ADD : " + error);
    }
}
