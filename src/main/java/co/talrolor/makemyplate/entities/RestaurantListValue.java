package co.talrolor.makemyplate.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A plan's restaurant list; RestaurantIDs is a comma list of restaurant ids.
 */
public class RestaurantListValue {

    @SerializedName("RestaurantIDs")
    @Expose
    private String restaurantIDs;

    public String getRestaurantIDs() {
        return restaurantIDs;
    }

}
