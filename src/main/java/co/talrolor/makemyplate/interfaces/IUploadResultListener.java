/*
 * Receives the URL string of a finished upload through setResult.
 */
package co.talrolor.makemyplate.interfaces;

public interface IUploadResultListener {

    public void setResult(String fileUrl);

}
