/*
 * Worker thread that polls the fragment's pending image-load counter every 200 ms until it reaches
 * zero, then waits 200 ms more. After that it dismisses the progress dialog and posts
 * PlateLoadedRunnable to the UI thread. An interrupt is printed and the waiting goes on.
 */
package co.talrolor.makemyplate.fragment;

import android.util.Log;
import android.view.View;

import co.talrolor.makemyplate.entities.UserPlateValue;

class PlateOrderThread extends Thread
{
	final PlateFragmentNew fragment;
	final UserPlateValue plateValue;

	PlateOrderThread(PlateFragmentNew parent, UserPlateValue plateValue)
	{
		fragment = parent;
		this.plateValue = plateValue;
	}

	@Override
	public void run()
	{
		// Wait until all plate images have been loaded
		while (fragment.mImageLoadedCounter > 0)
		{
			try
			{
				sleep(200);
			} catch (InterruptedException e)
			{
				e.printStackTrace();
			}
		}

		try
		{
			sleep(200);
		} catch (InterruptedException e)
		{
			e.printStackTrace();
		}

		fragment.mProgress.dismiss();
		View view = fragment.mCurrentView;

		if (view != null && fragment.getActivity() != null)
		{
			fragment.getActivity().runOnUiThread(new PlateLoadedRunnable(this, view));
		}
		else
		{
			Log.e("Plate fragment", "Why is getActivity() null ???");
		}
		// The plate order is applied on this worker thread, after the UI work has been posted, not
		// inside it.
		fragment.setPlateOrderInternal(plateValue);
	}
}
