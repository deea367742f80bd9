/*
 * Drives the app under Robolectric to check how new chat traffic reaches the user outside the chat
 * screen. The first test publishes a message over HTTP while a dashboard is subscribed, then
 * checks the shortened popup and that clicking it opens the chat. The other tests go through
 * pushInBackground: it stops a dashboard, sends the push as a receive broadcast, runs the started
 * GcmIntentService by hand and returns whatever that service posted under NOTIFICATION_ID. Those
 * tests cover a tapped notification leading through the splash and dashboard into the chat, a push
 * after muting from the chat menu, and a deleted-messages push.
 */
package co.talrolor.makemyplate;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** New chat messages reach the user outside the chat: a popup on the dashboard, a push notification. */
public class ChatPushTest extends AppTest {
    @Test
    public void messageFromAnotherClientPopsUpOnTheDashboard() throws Exception {
        // The host plays the new-message sound.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // The nickname matters here, because the chat only stays open for a user who has one.
        DashboardActivity dash = ChatTest.dashboard("Dana");
        // The publish below is sent only after the Chat log tag records a subscribe connect, so
        // the dashboard is already listening when the message goes out.
        PlanUserTest.waitUntil(() -> ShadowLog.getLogsForTag("Chat").stream()
                .anyMatch(l -> l.msg.startsWith("SUBSCRIBE : CONNECT")));
        // The nanoTime suffix makes the text unique, so a message left on the channel by an
        // earlier run cannot match; it also keeps the text well past 40 characters.
        String text = "Anyone tried the lentil soup from day three? " + System.nanoTime();
        ChatTest.publish("{\"name\":\"Ron\",\"messageText\":\"" + text + "\",\"email\":\"ron@test.com\",\"imageName\":\"\"}");
        // The popup field is set when the message arrives, which is some time after the publish
        // call returns, so it is polled rather than read at once.
        PlanUserTest.waitUntil(() -> dash.mPopupWindow != null);
        assertTrue(dash.mPopupWindow.isShowing());
        TextView message = dash.mPopupWindow.getContentView().findViewById(R.id.popup_message);
        // The popup keeps only the first 40 characters and adds three dots: here that is "Anyone
        // tried the lentil soup from day th" followed by "...".
        assertEquals(text.substring(0, 40) + "...", message.getText().toString());
        dash.mPopupWindow.getContentView().performClick();
        assertEquals(ChatActivity.class.getName(), nextStarted(dash).getComponent().getClassName());
    }

    /** The app has gone to the background (its dashboard stopped) when a push comes; returns the notification. */
    static Notification pushInBackground(Intent push) {
        // setup() runs create, start and resume; pause() and stop() then leave the dashboard
        // stopped, which is the background state the push is tested in.
        Robolectric.buildActivity(DashboardActivity.class, new Intent()).setup().pause().stop();
        Context app = RuntimeEnvironment.getApplication();
        // The push is sent as the receive action the app's receiver listens for; that receiver is
        // expected to start GcmIntentService.
        app.sendBroadcast(push.setAction("com.google.android.c2dm.intent.RECEIVE"));
        idle(0);
        Intent service;
        do {
            // Started services are taken off the queue in order, and any other service or one with
            // no component is skipped, until the GcmIntentService start is found; the loop relies
            // on that start having been queued.
            service = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (service.getComponent() == null || !GcmIntentService.class.getName().equals(service.getComponent().getClassName()));
        // Robolectric does not run a started IntentService by itself, so the captured intent is
        // handed to a built instance and handleIntent runs its work on this thread.
        Robolectric.buildIntentService(GcmIntentService.class, service).create().handleIntent();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Gives null when nothing was posted under NOTIFICATION_ID, and the mute test checks for
        // exactly that.
        return Shadows.shadowOf(nm).getNotification(GcmIntentService.NOTIFICATION_ID);
    }

    @Test
    public void chatPushNotificationOpensTheChatThroughTheSplash() {
        ChatTest.planUser("Dana");
        Notification n = pushInBackground(new Intent().putExtra("messageText", "Ron: soup tonight?")
                .putExtra("community", "Weight Loss"));
        assertNotNull(n);
        assertEquals("Ron: soup tonight?", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // getSavedIntent returns the Intent inside the notification's PendingIntent, which is what
        // a tap would launch.
        Intent tap = Shadows.shadowOf(n.contentIntent).getSavedIntent();
        SplashscreenActivity splash = launch(SplashscreenActivity.class, tap);
        idle(3000);
        Intent dash = nextStarted(splash);
        assertEquals(DashboardActivity.class.getName(), dash.getComponent().getClassName());
        // Each screen is launched with the intent the previous one started, so the chat can only
        // be reached if the extras the push carried pass from the splash through the dashboard.
        Intent chat = nextStarted(launch(DashboardActivity.class, dash));
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat stays open because planUser stored a nickname; without one, ChatActivity
        // finishes at once.
        assertTrue(!launch(ChatActivity.class, chat).isFinishing());
    }

    @Test
    public void muteFromTheChatMenuSilencesChatPushes() {
        ChatTest.planUser("Dana");
        ActivityController<ChatActivity> c = Robolectric.buildActivity(ChatActivity.class, new Intent()).setup();
        Shadows.shadowOf(c.get()).clickMenuItem(1);
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals(c.get().getString(R.string.GroupMuted),
                ((TextView) popup.getContentView().findViewById(R.id.textMuteMessage)).getText().toString());
        // Pausing and stopping the chat takes it out of the foreground before the push arrives, so
        // only the mute can explain the missing notification.
        c.pause().stop();
        assertNull(pushInBackground(new Intent().putExtra("messageText", "Ron: soup tonight?")));
    }

    @Test
    public void deletedMessagesPushShowsItsText() {
        ChatTest.planUser("Dana");
        // The count is sent as a String extra, and there is no messageText; the check covers only
        // the fixed prefix and leaves open how the rest of the text is formatted.
        Notification n = pushInBackground(new Intent().putExtra("message_type", "deleted_messages")
                .putExtra("total_deleted", "3"));
        assertTrue(n.extras.getCharSequence(Notification.EXTRA_TEXT).toString().startsWith("Deleted messages on server: "));
    }
}
