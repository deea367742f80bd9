/*
 * Holds one eating plan's display data as a mutable bean: ids, banner and list images, name lines,
 * a phase, flags for free, display and coming-soon, the subscription method, descriptive texts and
 * a display name. No accessor computes or checks anything, so each field keeps its Java default
 * (0, false or null) until its setter runs. The class is Serializable, so every field type must
 * stay serializable for an instance to pass through Java serialization.
 */
package co.talrolor.makemyplate.entities;

import co.talrolor.makemyplate.MarketPlaceActivity;

import java.io.Serializable;

public class EatingPlanItem implements Serializable {
	/**
	 * The fixed serialVersionUID keeps previously serialized instances readable after compatible
	 * edits; changing it makes them fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = -9101764102895629389L;
	private int planid;
	private String bannerImage;
	private String eatingPlanName;
	private String secondLine;
	private String phase;
	private boolean isFree;
	private boolean shouldDisplay;
	private boolean comingSoon;
	/**
	 * This enum type is nested in MarketPlaceActivity; Java serializes enum constants by name, so
	 * renaming or removing a constant breaks reading older serialized items.
	 */
	private MarketPlaceActivity.SubscriptionMethodEnum subscriptionMethodEnum;
	private String descriptionSummary;
	private String aboutPlan;
	private String aboutAuthor;
	private String imageOnList;
	private int businessOwnerId;
	private String restaurantListId;
	private String DisplayName;
	
	
	public void setRestaurantListId(String restaurantListId) {
		this.restaurantListId = restaurantListId;
	}
	public int getPlanid() {
		return planid;
	}
	public void setPlanid(int planid) {
		this.planid = planid;
	}
	public boolean isShouldDisplay() {
		return shouldDisplay;
	}
	public void setShouldDisplay(boolean shouldDisplay) {
		this.shouldDisplay = shouldDisplay;
	}
	public boolean isComingSoon() {
		return comingSoon;
	}
	public void setComingSoon(boolean comingSoon) {
		this.comingSoon = comingSoon;
	}
	public String getBannerImage() {
		return bannerImage;
	}
	public void setBannerImage(String bannerImage) {
		this.bannerImage = bannerImage;
	}
	public String getEatingPlanName() {
		return eatingPlanName;
	}
	public void setEatingPlanName(String eatingPlanName) {
		this.eatingPlanName = eatingPlanName;
	}
	public String getSecondLine() {
		return secondLine;
	}
	public void setSecondLine(String secondLine) {
		this.secondLine = secondLine;
	}
	public String getPhase() {
		return phase;
	}
	public void setPhase(String phase) {
		this.phase = phase;
	}
	
	/**
	 * Because the field is named isFree, the accessors are isFree() and setFree(); JavaBeans
	 * introspection maps them to a property called free.
	 */
	public boolean isFree() {
		return isFree;
	}
	public void setFree(boolean isFree) {
		this.isFree = isFree;
	}
	
	public void setSubscriptionMethodEnum(
			MarketPlaceActivity.SubscriptionMethodEnum subscriptionMethodEnum) {
		this.subscriptionMethodEnum = subscriptionMethodEnum;
	}
	public MarketPlaceActivity.SubscriptionMethodEnum getSubscriptionMethodEnum() {
		return subscriptionMethodEnum;
	}
	public String getDescriptionSummary() {
		return descriptionSummary;
	}
	public void setDescriptionSummary(String descriptionSummary) {
		this.descriptionSummary = descriptionSummary;
	}
	public String getAboutPlan() {
		return aboutPlan;
	}
	public void setAboutPlan(String aboutPlan) {
		this.aboutPlan = aboutPlan;
	}
	public String getAboutAuthor() {
		return aboutAuthor;
	}
	public void setAboutAuthor(String aboutAuthor) {
		this.aboutAuthor = aboutAuthor;
	}
	public String getImageOnList() {
		return imageOnList;
	}
	public void setImageOnList(String imageOnList) {
		this.imageOnList = imageOnList;
	}
	public int getBusinessOwnerId() {
		return businessOwnerId;
	}
	public void setBusinessOwnerId(int businessOwnerId) {
		this.businessOwnerId = businessOwnerId;
	}
	public String getRestaurantListId() {
		return restaurantListId;
	}
	public String getDisplayName() {
		return DisplayName;
	}
	public void setDisplayName(String displayName) {
		this.DisplayName = displayName;
	}
	

}
