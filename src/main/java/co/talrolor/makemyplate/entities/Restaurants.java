/*
 * Gson target for a response object whose "value" array holds RestaurantValue entries, with the
 * "odata.metadata" string kept alongside; the list starts empty so a reply missing "value" still
 * yields a non-null list.
 */
package co.talrolor.makemyplate.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Restaurants
{
    @SerializedName(value = "odata.metadata")
    @Expose
    private String odata_metadata;
    @Expose
    private List<RestaurantValue> value = new ArrayList<RestaurantValue>();

    public String getOdata_metadata() {
        return odata_metadata;
    }

    public void setOdata_metadata(String odata_metadata) {
        this.odata_metadata = odata_metadata;
    }

    public List<RestaurantValue> getValue() {
        return value;
    }

    public void setValue(List<RestaurantValue> value) {
        this.value = value;
    }
}
