/*
 * Gson shape of an OData NotificationsPerDays reply; besides getValue it has setValue, which
 * replaces the whole list and accepts null, so getValue may then return null.
 */
package co.talrolor.makemyplate.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class NotificationsPerDays {

    @SerializedName("odata.metadata")
    @Expose
    private String odata_metadata;
    @Expose
    private List<NotificationsPerDayValue> value = new ArrayList<NotificationsPerDayValue>();

    public List<NotificationsPerDayValue> getValue() {
        return value;
    }

    public void setValue(List<NotificationsPerDayValue> value) {
        this.value = value;
    }

}
