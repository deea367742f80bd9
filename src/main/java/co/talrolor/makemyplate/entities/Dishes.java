/*
 * Gson model of an OData list response of dishes: the "odata.metadata" string and a "value" array
 * read into DishValue objects.
 */
package co.talrolor.makemyplate.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Dishes {

    @SerializedName("odata.metadata")
    @Expose
    private String odata_metadata;
    /**
     * Defaults to an empty list, so getValue() is not null when a response omits "value"; setValue
     * replaces the whole list.
     */
    @Expose
    private List<DishValue> value = new ArrayList<DishValue>();

    /**
     * 
     * @return
     *     The odata_metadata
     */
    public String getOdata_metadata() {
        return odata_metadata;
    }

    /**
     * 
     * @param odata_metadata
     *     The odata.metadata
     */
    public void setOdata_metadata(String odata_metadata) {
        this.odata_metadata = odata_metadata;
    }

    /**
     * 
     * @return
     *     The value
     */
    public List<DishValue> getValue() {
        return value;
    }

    /**
     * 
     * @param value
     *     The value
     */
    public void setValue(List<DishValue> value) {
        this.value = value;
    }

}
