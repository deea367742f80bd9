/*
 * Image-load hooks; PicassoImageCallback calls removeImage on these from Picasso results.
 */
package co.talrolor.makemyplate.interfaces;

public interface IPicassoImageCallback {
    void addImage();

    void removeImage();

    void noConnection();
}
