/*
 * Holds what one replacement product row shows: an id, a text line, a styled second line and an
 * image string, all set and read without checks.
 */
package co.talrolor.makemyplate.entities;

import android.text.SpannableString;

public class ProductReplacement {

    private int productId;
    private String firstLine;
    /**
     * A SpannableString carries Android text spans along with its characters, so formatting built
     * by the caller travels with this field.
     */
    private SpannableString secondLine;
    private String image;

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public String getFirstLine() {
        return firstLine;
    }

    public void setFirstLine(String firstLine) {
        this.firstLine = firstLine;
    }

    public SpannableString getSecondLine() {
        return secondLine;
    }

    public void setSecondLine(SpannableString secondLine) {
        this.secondLine = secondLine;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
