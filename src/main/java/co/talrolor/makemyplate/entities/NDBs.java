/*
 * Gson shape of the OData NDBs reply, whose "value" array fills the list; a reply without that key
 * leaves the list empty.
 */
package co.talrolor.makemyplate.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class NDBs {

    @SerializedName("odata.metadata")
    @Expose
    private String odata_metadata;
    @Expose
    private List<NDBValue> value = new ArrayList<NDBValue>();

    public List<NDBValue> getValue() {
        return value;
    }

}
