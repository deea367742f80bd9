package co.talrolor.makemyplate.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The recipe page of a product, under the recipes folder.
 */
public class Recipe {

    @SerializedName("FileName")
    @Expose
    private String fileName;

    public String getFileName() {
        return fileName;
    }

}
