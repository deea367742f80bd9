/*
 * Shows plate images in ImageViews with Picasso. If a file for the meal time and plan day already
 * exists in a private app directory, it is read from there. Otherwise the image is fetched from
 * its URL with a SaveImageCallback attached. A lazily created singleton owns the FileSystemManager
 * that does the existence check. Static helpers find and recursively delete that directory.
 */
package co.talrolor.makemyplate.util;

import android.content.Context;
import android.content.ContextWrapper;
import android.widget.ImageView;

import co.talrolor.makemyplate.MyApp;
import co.talrolor.makemyplate.R;
import co.talrolor.makemyplate.manager.FileSystemManager;

import com.squareup.picasso.Picasso;

import java.io.File;

public class ImageLoader {

	private static ImageLoader mInstance = null;
	FileSystemManager mFileSystemManager = null;
	
	
	private ImageLoader() {
		mFileSystemManager = new FileSystemManager(MyApp.getAppContext());
	}
	
	public static ImageLoader getInstance() {
		if(mInstance == null)
			mInstance = new ImageLoader(); 
		return mInstance;
	}
	
	public  boolean loadImageForPlate( String imageUrl,
										int imageHeight,
										int imageWidth, 
										ImageView imageView,
										int mealTime,
										int dayInPlan) {

				// The file name depends on both the meal time and the day, so the same meal on
				// another day is a separate file.
				String imageFileName = Util.createFileName(mealTime, dayInPlan);

				// On a miss the image is fetched from imageUrl and SaveImageCallback receives the
				// meal time and the day. The method returns true on both paths.
				if (mFileSystemManager.imageExistsInInternal(imageFileName)) {

						File directory = getInternalPath();
						File myFile = new File(directory, imageFileName);
						
						// Picasso keeps decoded bitmaps in memory keyed by the file, so this makes
						// a rewritten file with the same name show its new contents instead of the
						// cached bitmap.
						Picasso.with(MyApp.getAppContext()).invalidate(myFile);

						// Picasso's resize takes width first, the reverse of this method's
						// parameter order; centerCrop fills those bounds and trims the overflow,
						// and small_plate_01 is shown if loading fails.
						Picasso.with(MyApp.getAppContext())
						.load(myFile)
						.resize(imageWidth, imageHeight)
						.centerCrop()
						.error(R.drawable.small_plate_01)
						.into(imageView);
				} 
				else {
					saveImageFromUrlToStorage(imageUrl, imageHeight, imageWidth,
												imageView,
												mealTime, dayInPlan);
				}
				
				
		return true;
	}

	public  boolean loadImageFromInternalStorage(String imageFileName, 
													ImageView imageView) {

		File directory = getInternalPath();
		File myFile = new File(directory, imageFileName);

		// A missing file leaves the view untouched and returns false so the caller can choose a
		// fallback; a present file is shown unresized.
		if (!myFile.exists())
		{
			return false;
		}

		Picasso.with(MyApp.getAppContext())
		.load(myFile)
		.error(R.drawable.small_plate_01)
		.into(imageView);

		return true;
	}

	public  boolean deleteImageFromInternalStorage(String imageFileName) {
		File directory = getInternalPath();

		File imageFile = new File(directory, imageFileName);

		if (imageFile.exists()) {
			// False covers both a missing file and a failed delete.
			return imageFile.delete();
		}

		return false;
	}
	
	
	public  static File getInternalPath() {
		// private app directory "app_imagedir"
		ContextWrapper cw = new ContextWrapper(MyApp.getAppContext());
		// getDir creates the folder when absent, so callers get a directory even right after
		// deleteInternalDirectory removed it.
		return cw.getDir("imagedir", Context.MODE_PRIVATE);
	}
	
	
	 public  void saveImageFromUrlToStorage
	      (
	            final String imageUrl,
	            int imageHeight,
	            final int imageWidth,
	            ImageView imageView,
	            int mealTime,
	            int dayInPlan
	        ) {
		 

	      Picasso.with(MyApp.getAppContext())
	      .load(imageUrl)
	      .resize(imageWidth, imageHeight)
	      .centerCrop()
	      .error(R.drawable.small_plate_01)
	      .into(imageView, 
	    		  new SaveImageCallback(this, imageUrl, imageView, 
	    				  mealTime, dayInPlan));


	  } 
	 
	 public FileSystemManager getFileSystemManager() {
		 return mFileSystemManager;
	 }
	 

	

	  public static boolean deleteInternalDirectory() {
	     // Removes the directory itself as well as its contents; the next getInternalPath call
	     // recreates it empty.
	     return  deleteDirectory(
	          getInternalPath()
	      );
	  }

	 public static boolean deleteDirectory(File fileOrDirectory) {
		    if (fileOrDirectory.exists()) {
		        
		    	File[] files = fileOrDirectory.listFiles();
		        // listFiles returns null for a plain file, which is then deleted directly.
		        if(files == null)
		        	return fileOrDirectory.delete();
		    	// Child delete results are ignored; any survivor makes the final delete fail.
		    	// Example: a folder with one file and one empty subfolder loses the file, then the
		    	// subfolder through recursion, then itself, returning true.
		    	for (File child : files)
	            if (child.isDirectory())
	                deleteDirectory(child);
	            else
	                child.delete();
		        	
		    }

		    // A path that never existed also ends here and returns false.
		    return fileOrDirectory.delete();
		}
	
}
