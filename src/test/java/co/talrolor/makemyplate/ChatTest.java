/*
 * Tests the community chat from end to end: reaching it from the dashboard's community tile, the
 * nickname gate, sending and reloading text, paging in older history, and posting and viewing an
 * image. Static helpers set up a user on plan 74, open the chat, publish messages as another
 * client through the server's HTTP publish path, and search ChatActivity's static
 * mChatListAdapter. Because messages arrive asynchronously, each check on the list first polls
 * with PlanUserTest.waitUntil. The adapter is static, so it always reflects the chat opened most
 * recently. Texts are tagged with System.nanoTime() so that entries left on the shared CHANNEL by
 * other runs cannot match.
 */
package co.talrolor.makemyplate;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import co.talrolor.makemyplate.entities.ChatItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The plan's community chat through the dashboard, against the chat and backend stand-ins. */
public class ChatTest extends AppTest {
    /**
     * publish() sends every message to this channel, and the tests expect those messages to show
     * up in plan 74's chat list, so it has to be the channel that chat uses.
     */
    static final String CHANNEL = "Weight Loss community (test)";

    /** The user of plan 74 (Weight Loss) on the dashboard, with a chat nickname when one is given. */
    static DashboardActivity dashboard(String nickname) {
        planUser(nickname);
        return launch(DashboardActivity.class, new Intent());
    }

    static void planUser(String nickname) {
        DailyScreen.planOf(74, "FREE");
        // A null nickname removes the prefChatNickname key, because SharedPreferences treats
        // putString with null as remove; that is how the nickname test starts with no name.
        prefs().edit().putString("prefChatNickname", nickname).commit();
    }

    /** The chat as the user opens it: the dashboard's community tile. */
    static ChatActivity openChat(DashboardActivity dash) {
        dash.findViewById(R.id.btnCommunity).performClick();
        // Robolectric records the start request but does not follow it, so the caller launches
        // ChatActivity from the captured intent.
        Intent chat = nextStarted(dash);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        return launch(ChatActivity.class, chat);
    }

    /** Another client's message, published over the chat server's HTTP interface. */
    static void publish(String json) throws Exception {
        // The channel and the JSON become URL path segments. URLEncoder writes a space as '+', the
        // form encoding, so every '+' is then changed to %20, while a real '+' in the text was
        // already encoded as %2B. For example, "Weight Loss community (test)" becomes
        // Weight%20Loss%20community%20%28test%29.
        String path = "publish/YOUR_PUBNUB_PUBLISH_KEY/YOUR_PUBNUB_SUBSCRIBE_KEY/0/" + URLEncoder.encode(CHANNEL, "UTF-8").replace("+", "%20") + "/0/"
                + URLEncoder.encode(json, "UTF-8").replace("+", "%20");
        HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + path).openConnection();
        // getInputStream sends the request and already throws on an error status; the body is read
        // to the end so the exchange completes.
        try (InputStream in = c.getInputStream()) {
            assertEquals(200, c.getResponseCode());
            in.readAllBytes();
        }
    }

    static int indexOf(String text) {
        // Returns the first position whose message text equals the text, or -1 if none does. The
        // null check covers the time before any chat has created the adapter, so waitUntil can
        // poll safely.
        for (int i = 0; ChatActivity.mChatListAdapter != null && i < ChatActivity.mChatListAdapter.getCount(); i++) {
            if (text.equals(ChatActivity.mChatListAdapter.getItem(i).getMessageText())) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void nicknameIsAskedOnceEmptyRefused() {
        // With no nickname stored, opening the chat finishes it at once and starts NickName
        // instead.
        DashboardActivity dash = dashboard(null);
        ChatActivity chat = openChat(dash);
        assertTrue(chat.isFinishing());
        NickName nick = launch(NickName.class, nextStarted(chat));

        // An empty field is refused: the MandatoryNickname toast appears, nothing is started and
        // the NickName screen stays open.
        nick.findViewById(R.id.nickNameContinue).performClick();
        assertEquals(nick.getString(R.string.MandatoryNickname), ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(nick));
        assertFalse(nick.isFinishing());

        ((EditText) nick.findViewById(R.id.nickNameText)).setText("Dana");
        // Once a name is entered, NickName finishes and starts the chat, which now stays open.
        nick.findViewById(R.id.nickNameContinue).performClick();
        assertTrue(nick.isFinishing());
        chat = launch(ChatActivity.class, nextStarted(nick));
        assertFalse(chat.isFinishing());
        assertNotNull(chat.findViewById(R.id.chatList));

        // The second time the chat is opened there is no detour, because the name was saved under
        // prefChatNickname.
        chat = openChat(dash);
        assertFalse(chat.isFinishing());
        assertEquals("Dana", prefs().getString("prefChatNickname", null));
    }

    @Test
    public void sentTextComesBackIntoTheList() {
        DashboardActivity dash = dashboard("Dana");
        ChatActivity chat = openChat(dash);
        String text = "Hello from the chat " + System.nanoTime();
        chat.mEditText.setText(text);
        chat.findViewById(R.id.chatSend).performClick();
        // The input field is cleared as soon as Send is clicked, but the text only shows up in the
        // list later, which is why the test waits for it.
        assertEquals("", chat.mEditText.getText().toString());
        PlanUserTest.waitUntil(() -> indexOf(text) >= 0);

        // Opened again, the chat loads it back from the server's history, under the nickname.
        chat = openChat(dash);
        PlanUserTest.waitUntil(() -> indexOf(text) >= 0);
        ChatItem item = ChatActivity.mChatListAdapter.getItem(indexOf(text));
        assertEquals("Dana", item.getName());
        // Exactly one copy must be present, so a duplicate in the reloaded list fails the test.
        assertEquals(1, countOf(text));
    }

    static int countOf(String text) {
        int n = 0;
        // Unlike indexOf, this assumes the adapter exists; it counts every position whose message
        // text equals the text.
        for (int i = 0; i < ChatActivity.mChatListAdapter.getCount(); i++) {
            n += text.equals(ChatActivity.mChatListAdapter.getItem(i).getMessageText()) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void earlierMessagesLoadOnTheButton() throws Exception {
        // The trailing space separates the tag from the message number, giving texts tag+"0" to
        // tag+"59".
        String tag = "early " + System.nanoTime() + " ";
        for (int i = 0; i < 60; i++) {
            publish("{\"name\":\"Ron\",\"messageText\":\"" + tag + i + "\",\"email\":\"ron@test.com\",\"imageName\":\"\"}");
        }
        // All 60 messages are published before the chat opens, so they can only come from the
        // history it loads.
        ChatActivity chat = openChat(dashboard("Dana"));
        PlanUserTest.waitUntil(() -> indexOf(tag + 59) >= 0);
        // The first load holds 50 entries, the newest ones: out of the 60 that is numbers 10 to
        // 59, so position 0 holds number 10.
        assertEquals(50, ChatActivity.mChatListAdapter.getCount());
        assertEquals(tag + 10, ChatActivity.mChatListAdapter.getItem(0).getMessageText());

        // Scrolled to the top, the list shows the button.
        ListView list = chat.findViewById(R.id.chatList);
        list.setSelection(0);
        idle(0);
        // setSelection does not run a real scroll, so the test calls the list's scroll listener
        // with SCROLL_STATE_IDLE itself; the Load Earlier button is shown from that call.
        Shadows.shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(View.VISIBLE, chat.findViewById(R.id.chatLoadEarlier).getVisibility());
        chat.findViewById(R.id.chatLoadEarlier).performClick();
        PlanUserTest.waitUntil(() -> indexOf(tag + 0) >= 0);
        // The older batch is inserted ahead of the first 50: number 9 lands directly before number
        // 10, and number 59, which was at position 49, moves past position 50.
        assertEquals(indexOf(tag + 9) + 1, indexOf(tag + 10));
        assertTrue(indexOf(tag + 59) > 50);
    }

    @Test
    public void pickedImageIsUploadedPostedAndViewed() throws Exception {
        ChatActivity chat = openChat(dashboard("Dana"));
        chat.findViewById(R.id.chatPickImage).performClick();
        ShadowActivity.IntentForResult pick = Shadows.shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The picker is started for a result with request code 100, and the picked file is
        // delivered back against that same intent.
        assertEquals(100, pick.requestCode);

        File picked = new File(chat.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // A 40 by 30 PNG written to the cache dir stands for the chosen image and is returned
            // as a file Uri.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Shadows.shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The chat answers the pick by starting ShowChatImageActivity for result as a preview, and
        // the test launches that screen from the captured intent.
        ShadowActivity.IntentForResult preview = Shadows.shadowOf(chat).getNextStartedActivityForResult();
        ShowChatImageActivity post = launch(ShowChatImageActivity.class, preview.intent);
        // The close control is VISIBLE in this posting preview, while the viewer opened at the end
        // shows it INVISIBLE.
        assertEquals(View.VISIBLE, post.findViewById(R.id.chatImageClose).getVisibility());
        post.findViewById(R.id.chatImageClose).performClick();
        assertTrue(post.isFinishing());
        // The preview's result code is handed back to the chat by hand; after that the test waits
        // for the image to become the newest list entry.
        Shadows.shadowOf(chat).receiveResult(preview.intent, Shadows.shadowOf(post).getResultCode(), null);

        // This one name links the upload, the chat item and the local file under imagedir.
        String name = preview.intent.getStringExtra("co.talrolor.makemyplate.chatImageName");
        PlanUserTest.waitUntil(() -> ChatActivity.mChatListAdapter.getCount() > 0
                && name.equals(ChatActivity.mChatListAdapter.getItem(ChatActivity.mChatListAdapter.getCount() - 1).getImageName()));
        assertNotNull(backend.uploaded(name));
        ListView list = chat.findViewById(R.id.chatList);
        int row = ChatActivity.mChatListAdapter.getCount() - 1;
        // Passing a null convertView builds the row from scratch; an image row shows attachedImage
        // and hides the text view.
        View rowView = ChatActivity.mChatListAdapter.getView(row, null, list);
        assertEquals(View.VISIBLE, rowView.findViewById(R.id.attachedImage).getVisibility());
        assertEquals(View.GONE, rowView.findViewById(R.id.chat_message).getVisibility());

        list.performItemClick(rowView, row, row);
        ShadowActivity.IntentForResult view = Shadows.shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(1024, view.requestCode);
        // Another member has no copy of it: the viewer fetches it from the server's chat images.
        assertTrue(new File(chat.getDir("imagedir", 0), name).delete());
        ShowChatImageActivity viewer = launch(ShowChatImageActivity.class, view.intent);
        ImageView image = viewer.findViewById(R.id.chooseChatImage);
        // The wait ends only when a drawable with intrinsic width 20 is set; the local 40-pixel
        // file was deleted just before, so the image cannot come from it.
        PlanUserTest.waitUntil(() -> image.getDrawable() != null && image.getDrawable().getIntrinsicWidth() == 20);
        // The viewer's title is the plan's community name, Weight Loss for plan 74.
        assertEquals("Weight Loss", ((TextView) viewer.findViewById(R.id.chatImageTitle)).getText().toString());
        assertEquals(View.INVISIBLE, viewer.findViewById(R.id.chatImageClose).getVisibility());
    }
}
