/*
 * Gson target for a reply whose "value" array holds SetPlateValue entries plus the
 * "odata.metadata" string.
 */
package co.talrolor.makemyplate.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SetPlates {

    /**
     * A dotted key can't be a Java identifier, hence the explicit name.
     */
    @SerializedName(value = "odata.metadata")
    @Expose
    private String odata_metadata;
    @Expose
    private List<SetPlateValue> value = new ArrayList<SetPlateValue>();

    public String getOdata_metadata() {
        return odata_metadata;
    }

    public void setOdata_metadata(String odata_metadata) {
        this.odata_metadata = odata_metadata;
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<SetPlateValue> getValue() {
        return value;
    }

    public void setValue(List<SetPlateValue> value) {
        this.value = value;
    }

}
