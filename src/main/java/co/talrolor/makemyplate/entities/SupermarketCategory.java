/*
 * Holds a supermarket category's name and numeric id; with no @SerializedName, Gson matches the
 * capitalized field names CategoryName and CategoryId directly as JSON keys.
 */
package co.talrolor.makemyplate.entities;

import com.google.gson.annotations.Expose;

public class SupermarketCategory {

    @Expose
    private String CategoryName;

    @Expose
    private int CategoryId;

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String categoryName) {
        CategoryName = categoryName;
    }

    public int getCategoryId() {
        return CategoryId;
    }

    public void setCategoryId(int categoryId) {
        CategoryId = categoryId;
    }



}
