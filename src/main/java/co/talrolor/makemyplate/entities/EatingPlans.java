/*
 * Gson model of an OData list response holding the eating plan entries.
 */
package co.talrolor.makemyplate.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class EatingPlans {

    @SerializedName("odata.metadata")
    @Expose
    private String odata_metadata;
    /**
     * Starts empty, so the list is not null when the response has no value key.
     */
    @Expose
    private List<EatingPlanValue> value = new ArrayList<EatingPlanValue>();

    public List<EatingPlanValue> getValue() {
        return value;
    }

}
