/*
 * Gson model of an OData list response of eating plan info entries, read through getValue.
 */
package co.talrolor.makemyplate.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class EatingPlanInfo {

    @SerializedName("odata.metadata")
    @Expose
    private String odata_metadata;
    @Expose
    private List<EatingPlanInfoValue> value = new ArrayList<EatingPlanInfoValue>();

    /**
     * Returns the list field itself, not a copy, so changes made by callers show in this object.
     */
    public List<EatingPlanInfoValue> getValue() {
        return value;
    }

}
