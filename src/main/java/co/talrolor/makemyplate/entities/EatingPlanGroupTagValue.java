/*
 * Holds one eating-plan group-tag record: ids for the plan, tag and group, an order, several text
 * fields, the nested GroupTag and Group objects, and a free map for extra named values. Fields use
 * capitalized names and carry no serialization annotations. Every getter and setter just reads or
 * stores the value, with no checks.
 */
package co.talrolor.makemyplate.entities;

import java.util.HashMap;
import java.util.Map;

public class EatingPlanGroupTagValue {

	/**
	 * The int fields default to 0, so an id or order that was never set reads as 0.
	 */
	private int Id;
    private int EatingPlanId;
    private int GroupTagId;
    private int GroupId;
    /**
     * Stored as given; this class does no sorting by it.
     */
    private int Order;
    private String AdditionalInfo;
    private String Image;
    private String PreferenceDisplayName;
    /**
     * These two fields have the same names as their types. Inside this class, a bare GroupTag or
     * Group in an expression means the field, while in a declaration it still names the type.
     */
    private GroupTag GroupTag;
    private Group Group;
    private String MealType;
    /**
     * Filled only through setAdditionalProperty; a repeated name replaces the earlier value, as
     * with any HashMap put.
     */
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();
    
    public GroupTag getGroupTag() {
		return GroupTag;
	}
	public void setGroupTag(GroupTag groupTag) {
		this.GroupTag = groupTag;
	}
	public Group getGroup() {
		return Group;
	}
	public void setGroup(Group group) {
		this.Group = group;
	}			
	
    /**
     * 
     * @return
     *     The Id
     */
    public int getId() {
        return Id;
    }

    /**
     * 
     * @param Id
     *     The Id
     */
    public void setId(int Id) {
        this.Id = Id;
    }

	/**
     * 
     * @return
     *     The EatingPlanId
     */
    public int getEatingPlanId() {
        return EatingPlanId;
    }

    /**
     * 
     * @param EatingPlanId
     *     The EatingPlanId
     */
    public void setEatingPlanId(int EatingPlanId) {
        this.EatingPlanId = EatingPlanId;
    }
    
    /**
     * 
     * @return
     *     The MealType
     */
    public String getMealType() {
    	return MealType;
    }

    /**
     * 
     * @param MealType
     *     The MealType
     */
    public void setMealType(String MealType) {
    	this.MealType = MealType;
    }
    
    /**
     * 
     * @return
     *     The GroupTagId
     */
    public int getGroupTagId() {
        return GroupTagId;
    }

    /**
     * 
     * @param GroupTagId
     *     The GroupTagId
     */
    public void setGroupTagId(int GroupTagId) {
        this.GroupTagId = GroupTagId;
    }
    
    /**
     * 
     * @return
     *     The GroupId
     */
    public int getGroupId() {
        return GroupId;
    }

    /**
     * 
     * @param GroupId
     *     The GroupId
     */
    public void setGroupId(int GroupId) {
        this.GroupId = GroupId;
    }
    
    /**
     * 
     * @return
     *     The Order
     */
    public int getOrder() {
        return Order;
    }

    /**
     * 
     * @param Order
     *     The Order
     */
    public void setOrder(int Order) {
        this.Order = Order;
    }
    
    /**
     * 
     * @return
     *     The AdditionalInfo
     */
    public String getAdditionalInfo() {
        return AdditionalInfo;
    }

    /**
     * 
     * @param AdditionalInfo
     *     The AdditionalInfo
     */
    public void setAdditionalInfo(String AdditionalInfo) {
        this.AdditionalInfo = AdditionalInfo;
    }

    /**
     * Returns the live map, not a copy, so callers can change it directly.
     */
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }
    
    public String getImage() {
		return Image;
	}
	public void setImage(String image) {
		this.Image = image;
	}
	public String getPreferenceDisplayName() {
		return PreferenceDisplayName;
	}
	public void setPreferenceDisplayName(String displayName) {
		this.PreferenceDisplayName = displayName;
	}	
    
}
