/*
 * Records a long press by setting the fragment's mLongClick, and returns false so the press is not
 * consumed and normal click handling still follows.
 */
package co.talrolor.makemyplate.fragment;

import android.view.View;

class LongClickFlagListener implements View.OnLongClickListener
{
	final PlateFragmentNew fragment;

	LongClickFlagListener(PlateFragmentNew parent)
	{
		fragment = parent;
	}

	@Override
	public boolean onLongClick(View arg0)
	{
		fragment.mLongClick = true;

		return false;
	}
}
