/*
 * Gson model of an OData list response holding the eating plan's meal description entries.
 */
package co.talrolor.makemyplate.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class EatingPlanMealDescriptions {

    @SerializedName("odata.metadata")
    @Expose
    private String odata_metadata;
    @Expose
    private List<EatingPlanMealDescriptionValue> value = new ArrayList<EatingPlanMealDescriptionValue>();

    /**
     * Returns the list field itself, not a copy, so changes made by callers show in this object.
     */
    public List<EatingPlanMealDescriptionValue> getValue() {
        return value;
    }

}
