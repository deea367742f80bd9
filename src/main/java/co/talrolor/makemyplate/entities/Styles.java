/*
 * Gson target for a reply listing StyleValue entries under "value", with the "odata.metadata"
 * string beside them.
 */
package co.talrolor.makemyplate.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Styles
{
    @SerializedName(value = "odata.metadata")
    @Expose
    private String odata_metadata;
    /**
     * No name annotation, so under Gson's default naming this reads the lowercase "value" key;
     * absent, it stays empty.
     */
    @Expose
    private List<StyleValue> value = new ArrayList<StyleValue>();

    public String getOdata_metadata() {
        return odata_metadata;
    }

    public void setOdata_metadata(String odata_metadata) {
        this.odata_metadata = odata_metadata;
    }

    public List<StyleValue> getValue() {
        return value;
    }

    public void setValue(List<StyleValue> value) {
        this.value = value;
    }
}
