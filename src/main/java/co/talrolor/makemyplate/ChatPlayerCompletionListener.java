/*
 * Frees a MediaPlayer once playback ends by resetting and then releasing it, so that player
 * instance cannot be used again.
 */
package co.talrolor.makemyplate;

import android.media.MediaPlayer;

class ChatPlayerCompletionListener implements MediaPlayer.OnCompletionListener {
    final ChatActivity activity;

    ChatPlayerCompletionListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        mp.reset();
        mp.release();
    }
}
