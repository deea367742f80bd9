/*
 * Closes whichever of the fragment's four help popups are open and nulls each field so later
 * checks see it as closed. Then, if tooltips were enabled when it was built, it shows the tooltips
 * again when the stored state allows.
 */
package co.talrolor.makemyplate.fragment;

import co.talrolor.makemyplate.util.Util;

class DismissHelpPopupsRunnable implements Runnable
{
	final PlateFragmentNew fragment;
	final boolean toolTipsEnabled;

	DismissHelpPopupsRunnable(PlateFragmentNew parent, boolean tooltipsEnabled)
	{
		fragment = parent;
		toolTipsEnabled = tooltipsEnabled;
	}

	@Override
	public void run()
	{
		if (fragment.mChromeHelpPopupProduct != null)
		{
			fragment.mChromeHelpPopupProduct.dismiss();
			fragment.mChromeHelpPopupProduct = null;
		}
		if (fragment.mChromeHelpPopupReplaceProduct != null)
		{
			fragment.mChromeHelpPopupReplaceProduct.dismiss();
			fragment.mChromeHelpPopupReplaceProduct = null;
		}
		if (fragment.mChromeHelpPopupChooseNewProduct != null)
		{
			fragment.mChromeHelpPopupChooseNewProduct.dismiss();
			fragment.mChromeHelpPopupChooseNewProduct = null;
		}
		if (fragment.mChromeHelpPopupSaveProduct != null)
		{
			fragment.mChromeHelpPopupSaveProduct.dismiss();
			fragment.mChromeHelpPopupSaveProduct = null;
		}

        if (toolTipsEnabled)
        {
            // getInt gives -1 when the key is absent. Only a stored state other than -1 and below
            // 4 shows the tooltips: 2 passes, while 4 or a missing key does not.
            int toolTipState = Util.getSharedPreferences().getInt("ToolTipState", -1);
            if( toolTipState != -1 && toolTipState < 4 )
            {
                fragment.showToolTips();
            }
        }
	}
}
