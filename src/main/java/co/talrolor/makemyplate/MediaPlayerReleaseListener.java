package co.talrolor.makemyplate;

import android.media.MediaPlayer;

class MediaPlayerReleaseListener
	implements android.media.MediaPlayer.OnCompletionListener
{

	MediaPlayerReleaseListener(DailyActivity dailyactivity)
	{
		activity = dailyactivity;
	}

	/**
	 * The player is released as soon as playback ends, so it must not be used again afterwards.
	 */
	public void onCompletion(MediaPlayer mediaplayer)
	{
		mediaplayer.reset();
		mediaplayer.release();
	}

	final DailyActivity activity;
}
