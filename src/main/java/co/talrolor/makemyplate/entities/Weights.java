/*
 * Gson target for a reply whose "value" array holds WeightValue entries, with its "odata.metadata"
 * string.
 */
package co.talrolor.makemyplate.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Weights
{

    @SerializedName(value = "odata.metadata")
    @Expose
    private String odata_metadata;
    /**
     * Initialised empty so a reply without "value" gives an empty list; getValue hands out this
     * same list.
     */
    @Expose
    private List<WeightValue> value = new ArrayList<WeightValue>();

    public String getOdata_metadata() {
        return odata_metadata;
    }

    public void setOdata_metadata(String odata_metadata) {
        this.odata_metadata = odata_metadata;
    }

    public List<WeightValue> getValue() {
        return value;
    }

    public void setValue(List<WeightValue> value) {
        this.value = value;
    }

}
