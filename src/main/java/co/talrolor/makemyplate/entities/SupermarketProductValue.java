/*
 * Gson target for one supermarket product: id, name, amount text, image, a category string, a
 * nested SupermarketCategory object and a countable flag, with JSON keys taken straight from the
 * capitalized field names.
 */
package co.talrolor.makemyplate.entities;

import com.google.gson.annotations.Expose;

public class SupermarketProductValue {
    @Expose
    private int Id;
    @Expose
    private String Name;
    @Expose
    private String Amount;
    @Expose
    private String Image;
    @Expose
    private String Category;

    /**
     * Read from a nested JSON object; null when the reply omits it.
     */
    @Expose
    private SupermarketCategory SupermarketCategory;

    @Expose
    private boolean Countable;


    public SupermarketCategory getSupermarketCategory() {
        return SupermarketCategory;
    }

    public void setSupermarketCategory(SupermarketCategory supermarketCategory) {
        // The field shares the type's name; Java resolves the name here to the field, so the
        // assignment stores the argument.
        SupermarketCategory = supermarketCategory;


    }
    public int getId() {
        return Id;
    }
    public void setId(int id) {
        Id = id;
    }
    public String getName() {
        return Name;
    }
    public void setName(String name) {
        Name = name;
    }
    public String getAmount() {
        return Amount;
    }
    public void setAmount(String amount) {
        Amount = amount;
    }
    public String getImage() {
        return Image;
    }
    public void setImage(String image) {
        Image = image;
    }
    public String getCategory() {
        return Category;
    }
    public void setCategory(String category) {
        Category = category;
    }

    public boolean isCountable() {
        return Countable;
    }

    public void setCountable(boolean countable) {
        Countable = countable;
    }



}
