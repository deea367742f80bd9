/*
 * Gson target for a reply whose "value" array holds UserPlateValue entries, plus its
 * "odata.metadata" string.
 */
package co.talrolor.makemyplate.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class UserPlates
{
    @SerializedName(value = "odata.metadata")
    @Expose
    private String odata_metadata;
    @Expose
    private List<UserPlateValue> value = new ArrayList<UserPlateValue>();

    public String getOdata_metadata() {
        return odata_metadata;
    }

    public void setOdata_metadata(String odata_metadata) {
        this.odata_metadata = odata_metadata;
    }

    public List<UserPlateValue> getValue() {
        return value;
    }

    /**
     * Replaces the list outright; a null argument leaves getValue returning null instead of the
     * initial empty list.
     */
    public void setValue(List<UserPlateValue> value) {
        this.value = value;
    }
}
