/*
 * Click handler that calls changeToNextTime(false) on the fragment's callback, reading mCallback
 * only when the click arrives.
 */
package co.talrolor.makemyplate.fragment;

import android.view.View;

class ChangeTimeFalseClickListener implements View.OnClickListener
{
	final PlateFragmentNew fragment;

	ChangeTimeFalseClickListener(PlateFragmentNew parent)
	{
		fragment = parent;
	}

	@Override
	public void onClick(View view)
	{
		fragment.mCallback.changeToNextTime(false);
	}
}
