/*
 * Adapts Picasso's load Callback to an IPicassoImageCallback; success and error both call
 * removeImage, so the receiver learns only that loading ended.
 */
package co.talrolor.makemyplate.interfaces;

import com.squareup.picasso.Callback;

public class PicassoImageCallback implements Callback {

    private IPicassoImageCallback mFragment;

    public PicassoImageCallback(IPicassoImageCallback fragment){
        this.mFragment = fragment;
    }


    @Override
    public void onError() {
        mFragment.removeImage();
    }

    @Override
    public void onSuccess() {
        mFragment.removeImage();
    }

}
