/*
 * Gson shape of an OData settings reply: its "value" array fills generalSettingsValue. Gson runs
 * the field initializer, so a reply without that key gives an empty list, not null.
 */
package co.talrolor.makemyplate.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GeneralSettings {

    @SerializedName("odata.metadata")
    @Expose
    private String odata_metadata;
    @SerializedName("value")
    @Expose
    private List<GeneralSettingsValue> generalSettingsValue = new ArrayList<GeneralSettingsValue>();

    public List<GeneralSettingsValue> getGeneralSettingsValue() {
        return generalSettingsValue;
    }

}
