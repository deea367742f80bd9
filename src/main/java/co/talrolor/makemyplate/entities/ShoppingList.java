/*
 * Gson target for a single shopping list object: id, title, description, eating-plan id and a
 * ProductIDs string, with the reply's "odata.metadata" read onto the same object rather than into
 * a wrapper.
 */
package co.talrolor.makemyplate.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ShoppingList {

    /**
     * Unlike the list wrappers, this object carries the metadata key itself, so one reply maps
     * straight onto it.
     */
    @Expose
    @SerializedName(value = "odata.metadata")
    private String odataMetadata;

    @Expose
    @SerializedName(value = "Id")
    private int id;

    @Expose
    @SerializedName(value = "Title")
    private String title;

    @Expose
    @SerializedName(value = "Description")
    private String description;

    /**
     * All product ids arrive as one string; splitting it into numbers is left to callers.
     */
    @Expose
    @SerializedName(value = "ProductIDs")
    private String productIDs;

    /**
     * Stays 0 if the key is missing.
     */
    @Expose
    @SerializedName(value = "EatingPlanId")
    private int eatingPlanId;


    public String getOdataMetadata() {
        return odataMetadata;
    }

    public void setOdataMetadata(String odataMetadata) {
        this.odataMetadata = odataMetadata;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getProductIDs() {
        return productIDs;
    }

    public void setProductIDs(String productIDs) {
        this.productIDs = productIDs;
    }

    public int getEatingPlanId() {
        return eatingPlanId;
    }

    public void setEatingPlanId(int eatingPlanId) {
        this.eatingPlanId = eatingPlanId;
    }



}
