package co.talrolor.makemyplate;

/*-default*/
final class GcmRemoveAllListener extends com.d.a.f {
    @Override
    public void a(String channel, Object message) {
        // Both overrides only pass their argument to ChatActivity.notifyUser with the same prefix.
        ChatActivity.notifyUser("GCM REMOVE ALL : " + message);
    }

    @Override
    public void a(String s, com.d.a.af error) {
        ChatActivity.notifyUser("GCM REMOVE ALL : " + error);
    }

}
