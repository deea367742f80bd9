/*
 * Opens a full-screen preview when a chat row that carries an image is tapped. It reads the row
 * from ChatActivity's static adapter, sets OPEN_PREVIEW in shared preferences, then starts
 * ShowChatImageActivity for a result under request code 1024, passing the image name, the
 * community as title and a flag that hides the post button.
 */
package co.talrolor.makemyplate;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import co.talrolor.makemyplate.entities.ChatItem;
import co.talrolor.makemyplate.util.Util;

class ChatImageItemClickListener implements AdapterView.OnItemClickListener {
    final ChatActivity activity;

    ChatImageItemClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ChatItem item = ChatActivity.mChatListAdapter.getItem(position);
        // Rows without an image name are ignored, so tapping a text-only message does nothing.
        if (!TextUtils.isEmpty(item.getImageName())) {
            SharedPreferences sharedPreferences = Util.getSharedPreferences();
            SharedPreferences.Editor p = sharedPreferences.edit();
            p.putBoolean("OPEN_PREVIEW", true);
            p.apply();
            Intent intent = new Intent(activity, ShowChatImageActivity.class);
            intent.putExtra("co.talrolor.makemyplate.chatImageTitle", item.getCommunity());
            intent.putExtra("co.talrolor.makemyplate.chatImageName", item.getImageName());
            intent.putExtra("co.talrolor.makemyplate.chatHidePostButton", true);
            activity.startActivityForResult(intent, 1024);
        }
    }
}
