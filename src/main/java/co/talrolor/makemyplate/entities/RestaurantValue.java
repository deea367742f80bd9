/*
 * Read-only Gson row of a restaurant with id, display name, picture reference and the IsReal code;
 * it has getters only, so its values come from the parsed reply.
 */
package co.talrolor.makemyplate.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One restaurant (OData Restaurants). IsReal 3 marks a generic one.
 */
public class RestaurantValue {

    @SerializedName("Id")
    @Expose
    private int id;
    @SerializedName("RestaurantName")
    @Expose
    private String restaurantName;
    @SerializedName("Picture")
    @Expose
    private String picture;
    /**
     * An int, so a reply without IsReal reads as 0, not 3.
     */
    @SerializedName("IsReal")
    @Expose
    private int isReal;

    public int getId() {
        return id;
    }

    public String getRestaurantName() {
        return restaurantName;
    }

    public String getPicture() {
        return picture;
    }

    public int getIsReal() {
        return isReal;
    }

}
