/*
 * Shows a short toast confirming the image upload, using the fragment's activity as context when
 * the runnable runs.
 */
package co.talrolor.makemyplate.fragment;

import android.widget.Toast;

class ImageUploadedToastRunnable implements Runnable
{
	final PlateFragmentNew fragment;

	ImageUploadedToastRunnable(PlateFragmentNew parent)
	{
		fragment = parent;
	}

	@Override
	public void run()
	{
		Toast.makeText(fragment.getActivity(), "Image uploaded to manager.", Toast.LENGTH_SHORT).show();
	}
}
