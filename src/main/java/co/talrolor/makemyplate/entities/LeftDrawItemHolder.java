/*
 * Carries public references to one text view and one image view.
 */
package co.talrolor.makemyplate.entities;

import android.widget.ImageView;
import android.widget.TextView;

public class LeftDrawItemHolder {
	public TextView firstLine;
    public ImageView img;
}
