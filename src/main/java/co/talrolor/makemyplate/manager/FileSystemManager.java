/*
 * Keeps app files in two private directories: strings go to "data", either encrypted with Conceal
 * or as plain bytes, and bitmaps go to "imagedir" as half-size PNGs. Each file path is the
 * directory plus the given name, and each save that reports a location returns the directory, not
 * the file. The encrypted reader hands any exception over to the plain reader for the same name.
 * The Conceal key comes from a keychain backed by shared preferences, so separate calls and
 * instances use the same key.
 */
package co.talrolor.makemyplate.manager;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.facebook.android.crypto.keychain.SharedPrefsBackedKeyChain;
import com.facebook.crypto.Crypto;
import com.facebook.crypto.Entity;
import com.facebook.crypto.exception.CryptoInitializationException;
import com.facebook.crypto.exception.KeyChainException;
import com.facebook.crypto.util.SystemNativeCryptoLibrary;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

public class FileSystemManager {
    /**
     * Resolves the private directories and backs the Conceal keychain's shared preferences.
     */
    private Context mContext;

    public FileSystemManager(Context context){
        mContext = context;
    }

    /**
     * Encrypts content into data/fileName and returns the data directory's path once the cipher
     * stream has closed without error.
     */
    public String saveStringToInternalStorage(String content, String fileName){
        String folder = null;

        // A new Crypto is built on every call; its keychain reads or creates the key in shared
        // preferences, so each call uses the same key.
        Crypto crypto = new Crypto(
                new SharedPrefsBackedKeyChain(mContext),
                new SystemNativeCryptoLibrary());

        // Returns null when native crypto is unavailable or the write fails.
        if(crypto.isAvailable()){
            ContextWrapper cw = new ContextWrapper(mContext);
            // path to /data/data/yourapp/app_data/dir

            File directory = cw.getDir("data", Context.MODE_PRIVATE);
            // Create file path
            File fileToWrite = new File(directory,fileName);
            if(fileToWrite.exists()){
                fileToWrite.delete();
            }

            OutputStream fileStream = null;
            try {
                fileStream = new BufferedOutputStream(new FileOutputStream(fileToWrite));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                // folder is still null here, so the caller gets null when the file can't be
                // opened.
                return folder;
            }
            try {
                // The Entity name is tied to the ciphertext; loadStringFromStorage must pass the
                // same fileName to decrypt it, which it does.
                OutputStream outputStream = crypto.getCipherOutputStream(
                        fileStream,
                        new Entity(fileName));

                // getBytes uses the platform default charset, and the readers decode with that
                // same default.
                outputStream.write(content.getBytes());
                // Closing the cipher stream finishes the encrypted output; the directory path is
                // set only after this succeeds.
                outputStream.close();

                folder = directory.getAbsolutePath();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (CryptoInitializationException e) {
                e.printStackTrace();
            } catch (KeyChainException e) {
                e.printStackTrace();
            } finally {
                try {
                    fileStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return folder;
    }

    /**
     * Snapshots a view's drawing cache and stores it through saveBitmapToInternalStorage,
     * returning the imagedir directory path, or null when the snapshot fails.
     */
    public String saveViewToInternalStorage(View childView, String name){
        String folder = null;
        childView.setDrawingCacheEnabled(true);
        // get the bitmap
        Bitmap b = null;
        try {
            // createBitmap copies the cache, so the copy stays valid after the cache is turned off
            // below. A null cache or an OutOfMemoryError on a large view lands in the catches and
            // returns null.
            b = Bitmap.createBitmap(childView.getDrawingCache());
        } catch(Exception e) {
            e.printStackTrace();
            return folder;
        } catch (Throwable e) {
            e.printStackTrace();
            return folder;
        }

        childView.setDrawingCacheEnabled(false);
        // f is the imagedir directory itself, so the returned path names the directory, not the
        // image.
        File f = saveBitmapToInternalStorage(name, b);
        folder = f.getAbsolutePath();

        return folder;
    }

    /**
     * Writes image as a PNG to imagedir/name and returns the directory. Failures are only logged,
     * so the directory comes back even when nothing was written.
     */
    public File saveBitmapToInternalStorage(String name, Bitmap image) {
        ContextWrapper cw = new ContextWrapper(mContext);
        // path to /data/data/yourapp/app_data/dir

        File directory = cw.getDir("imagedir", Context.MODE_PRIVATE);
        // Create file path
        File mypath = new File(directory,name);

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(mypath);
            // Use the compress method on the BitMap object to write image to the OutputStream
            Bitmap.createScaledBitmap(image, image.getWidth() / 2, image.getHeight() / 2, true).compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null)
                    fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return directory;
    }

    /**
     * Decodes imagedir/fileName, where saveBitmapToInternalStorage writes; returns null when the
     * file is missing or BitmapFactory can't decode it.
     */
    public Bitmap loadImageFromStorage(String fileName) {
        Bitmap b = null;

        try {
            ContextWrapper cw = new ContextWrapper(mContext);
            // path to /data/data/yourapp/app_data/dir

            File directory = cw.getDir("imagedir", Context.MODE_PRIVATE);

            // Create file path
            File fileToRead = new File(directory, fileName);
            if (fileToRead.exists()) {

                FileInputStream fileStream = new FileInputStream(fileToRead);

                b = BitmapFactory.decodeStream(fileStream);

                try {
                    fileStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        return b;

    }

    //Encrypted version
    public String loadStringFromStorage(String fileName){
        // Decrypts data/fileName with the shared key and the fileName entity. A missing file gives
        // an empty string rather than null, unlike the plain reader.
        StringBuilder stringBuilder = new StringBuilder();
        FileInputStream fileStream = null;

        try {
            ContextWrapper cw = new ContextWrapper(mContext);
            // path to /data/data/yourapp/app_data/dir

            File directory = cw.getDir("data", Context.MODE_PRIVATE);
            InputStream inputStream = null;
            // Create file path
            File fileToRead = new File(directory,fileName);
            if(fileToRead.exists()){

                fileStream = new FileInputStream(fileToRead);

                // Crypto is built only when the file exists, so a missing file never touches the
                // keychain.
                Crypto crypto = new Crypto(
                        new SharedPrefsBackedKeyChain(mContext),
                        new SystemNativeCryptoLibrary());

                inputStream = crypto.getCipherInputStream(fileStream,
                        new Entity(fileName));

                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));

                String receiveString = "";


                // readLine drops line terminators, so text written as "a\nb" comes back as "ab".
                while ( (receiveString = bufferedReader.readLine()) != null ) {
                    stringBuilder.append(receiveString);
                }

                inputStream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                if (fileStream != null)
                    fileStream.close();
            } catch (IOException e2) {
                e2.printStackTrace();
            }
            // Any exception while opening, decrypting or reading drops the partial text and
            // returns whatever the plain reader gets from the same file, which may be null.
            return loadStringFromStorageNoEncryption(fileName);
        }

        return stringBuilder.toString();
    }

    //Non encrypted version

    public String saveStringToInternalStorageNoEncryption(String content, String fileName){
        // Writes content as raw bytes to data/fileName. folder is set in finally, so the data
        // directory path is returned whether or not the write succeeded.
        String folder = null;

        ContextWrapper cw = new ContextWrapper(mContext);
        // path to /data/data/yourapp/app_data/dir

        File directory = cw.getDir("data", Context.MODE_PRIVATE);
        // Create file path
        File fileToWrite = new File(directory, fileName);
        if (fileToWrite.exists()) {
            fileToWrite.delete();
        }

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(fileToWrite);

            fos.write(content.getBytes());

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null)
                    fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            folder = directory.getAbsolutePath();
        }

        return folder;
    }
    /**
     * Reads data/fileName as plain text, joining lines without separators. Returns null when the
     * file is missing; once the file exists, any read failure still yields the text read so far.
     */
    public String loadStringFromStorageNoEncryption(String fileName){

        String streamData = null;

        try {
            ContextWrapper cw = new ContextWrapper(mContext);
            // path to /data/data/yourapp/app_data/dir

            File directory = cw.getDir("data", Context.MODE_PRIVATE);
            // Create file path
            File fileToRead = new File(directory,fileName);
            if(fileToRead.exists()){


                StringBuilder stringBuilder = new StringBuilder();
                BufferedReader reader = null;
                try {
                    // FileReader decodes with the default charset, matching getBytes in both
                    // string writers.
                    reader = new BufferedReader(new FileReader(fileToRead));
                    String line;

                    while ((line = reader.readLine()) != null) {
                        stringBuilder.append(line);

                    }
                    reader.close();
                } catch (IOException e) {
                    // whatever was read before the error is returned
                    try {
                        if (reader != null)
                            reader.close();
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    }
                }

                streamData = stringBuilder.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return streamData;
    }


    /**
     * Looks only in the data directory; images in imagedir are checked by imageExistsInInternal.
     */
    public boolean exists(String fileName){
        boolean found = false;
        try {
            ContextWrapper cw = new ContextWrapper(mContext);
            // path to /data/data/yourapp/app_data/dir

            File directory = cw.getDir("data", Context.MODE_PRIVATE);
            // Create file path
            File fileToRead = new File(directory,fileName);
            found = fileToRead.exists();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return found;
    }

    /**
     * Deletes data/fileName; returns false when the file is absent or File.delete fails.
     */
    public boolean delete(String fileName){
        boolean result = false;
        try {
            ContextWrapper cw = new ContextWrapper(mContext);
            // path to /data/data/yourapp/app_data/dir

            File directory = cw.getDir("data", Context.MODE_PRIVATE);
            // Create file path
            File fileToDelete = new File(directory, fileName);
            if (fileToDelete.exists()) {
                result = fileToDelete.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Takes a full path as given, not a name inside the app's private directories.
     */
    public boolean existsInExternal(String pathToDir){
        boolean result = false;
        try{
            result = new File(pathToDir).exists();
        }catch(Exception e){
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Looks in imagedir, where saveBitmapToInternalStorage writes, unlike exists, which looks in
     * data.
     */
    public boolean imageExistsInInternal(String imageName){
        ContextWrapper cw = new ContextWrapper(mContext);
        File directory = cw.getDir("imagedir", Context.MODE_PRIVATE);
        return new File(directory, imageName).exists();
    }

}
