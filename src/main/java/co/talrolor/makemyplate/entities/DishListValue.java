/*
 * Gson model of one dish-list record (Id, Title, Description, DishIDs, EatingPlanId). It keeps the
 * dish ids as one raw string, and separately holds a SparseIntArray that has to be filled from
 * outside.
 */
package co.talrolor.makemyplate.entities;

import android.util.SparseIntArray;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DishListValue {

    @SerializedName("Id")
    @Expose
    private int id;
    @SerializedName("Title")
    @Expose
    private String title;
    @SerializedName("Description")
    @Expose
    private String description;
    /**
     * The ids arrive as a single string, and this class never parses it.
     */
    @SerializedName("DishIDs")
    @Expose
    private String dishIDs;
    /**
     * This is a primitive int, so it stays 0 when the response has no EatingPlanId.
     */
    @SerializedName("EatingPlanId")
    @Expose
    private int eatingPlanId;
    
    private SparseIntArray dishIDsList = new SparseIntArray();

    /**
     * 
     * @return
     *     The id
     */
    public int getId() {
        return id;
    }

    /**
     * 
     * @param id
     *     The Id
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * 
     * @return
     *     The title
     */
    public String getTitle() {
        return title;
    }

    /**
     * 
     * @param title
     *     The Title
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 
     * @return
     *     The description
     */
    public String getDescription() {
        return description;
    }

    /**
     * 
     * @param description
     *     The Description
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * 
     * @return
     *     The dishIDs
     */
    public String getDishIDs() {
        return dishIDs;
    }

    /**
     * 
     * @param dishIDs
     *     The DishIDs
     */
    public void setDishIDs(String dishIDs) {
        this.dishIDs = dishIDs;
    }

    /**
     * 
     * @return
     *     The eatingPlanId
     */
    public int getEatingPlanId() {
        return eatingPlanId;
    }

    /**
     * 
     * @param eatingPlanId
     *     The EatingPlanId
     */
    public void setEatingPlanId(int eatingPlanId) {
        this.eatingPlanId = eatingPlanId;
    }

	/**
	 * Returns the live array, so changes made through it affect this object.
	 */
	public SparseIntArray getDishIDsList() {
		return dishIDsList;
	}

	public void setDishIDsList(SparseIntArray dishIDsList) {
		this.dishIDsList = dishIDsList;
	}

}
