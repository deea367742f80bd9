package co.talrolor.makemyplate;

import android.media.MediaPlayer;

/*-default*/class MediaCompletionListener implements MediaPlayer.OnCompletionListener {

    final /*-default*/ PlateFragmentNewActivity activity;

    /*-default*/ MediaCompletionListener(PlateFragmentNewActivity activity) {
        this.activity = activity;
    }

    /**
     * Frees the player once playback ends. After release this MediaPlayer can't be restarted, so
     * every playback needs a new instance.
     */
    public void onCompletion(MediaPlayer mp) {
        mp.reset();
        mp.release();
    }
}
