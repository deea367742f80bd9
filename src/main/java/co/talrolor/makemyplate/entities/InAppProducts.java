/*
 * Gson shape of an OData reply of in-app products; with no @SerializedName, the field's own name,
 * value, is what matches the JSON "value" array.
 */
package co.talrolor.makemyplate.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class InAppProducts {

    @SerializedName("odata.metadata")
    @Expose
    private String odata_metadata;
    @Expose
    private List<InAppProductValue> value = new ArrayList<InAppProductValue>();

    public List<InAppProductValue> getValue() {
        return value;
    }

}
