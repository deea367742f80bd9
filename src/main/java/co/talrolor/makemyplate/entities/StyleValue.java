package co.talrolor.makemyplate.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A plate style; GroupIDs holds the product group of each plate slot, separated by "/".
 */
public class StyleValue {

    @SerializedName("Id")
    @Expose
    private int id;
    @SerializedName("Name")
    @Expose
    private String name;
    @SerializedName("GroupIDs")
    @Expose
    private String groupIDs;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getGroupIDs() {
        return groupIDs;
    }

}
