/*
 * Gson model of one dish entry: @SerializedName binds each field to a capitalised JSON key,
 * @Expose marks it for Gson, and the fields are read only through getters.
 */
package co.talrolor.makemyplate.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One restaurant dish (OData Dishes).
 */
public class DishValue {

    /**
     * Primitive fields such as this one stay 0 when their key is missing from the JSON.
     */
    @SerializedName("Id")
    @Expose
    private int id;
    @SerializedName("Name")
    @Expose
    private String name;
    @SerializedName("Description")
    @Expose
    private String description;
    @SerializedName("Image")
    @Expose
    private String image;
    /**
     * Calories are read as a whole number, while carb, protein, fat and sodium below are doubles.
     */
    @SerializedName("Calories")
    @Expose
    private int calories;
    @SerializedName("Carb")
    @Expose
    private double carb;
    @SerializedName("Protein")
    @Expose
    private double protein;
    @SerializedName("Fat")
    @Expose
    private double fat;
    @SerializedName("Sodium")
    @Expose
    private double sodium;
    /**
     * Id of the restaurant this dish belongs to, kept as a plain int rather than a nested object.
     */
    @SerializedName("RestaurantId")
    @Expose
    private int restaurantId;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public int getCalories() {
        return calories;
    }

    public double getCarb() {
        return carb;
    }

    public double getProtein() {
        return protein;
    }

    public double getFat() {
        return fat;
    }

    public double getSodium() {
        return sodium;
    }

    public int getRestaurantId() {
        return restaurantId;
    }

}
