/*
 * Gson target for one set plate: meal name, style, calorie text, image, plan and day numbers, five
 * product slots and a beverage, each mapped from a capitalized JSON key by @SerializedName.
 * Getters and setters only move values in and out; nothing is validated or derived.
 */
package co.talrolor.makemyplate.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SetPlateValue
{

    /**
     * TotalCalories is kept as a string, so any arithmetic needs parsing by the caller, which may
     * fail on non-numeric text.
     */
    @Expose
    @SerializedName(value = "TotalCalories")
    private String totalCalories;

    /**
     * Image is stored as delivered text; nothing here loads or checks it.
     */
    @SerializedName(value = "Image")
    @Expose
    private String image;
    /**
     * Int fields such as this one stay 0 when their key is absent or null, since Gson leaves
     * primitives at their default then.
     */
    @SerializedName(value = "Id")
    @Expose
    private int id;
    /**
     * EatingPlanId and DayInPlan are plain ints with no range check.
     */
    @SerializedName(value = "EatingPlanId")
    @Expose
    private int eatingPlanId;
    @SerializedName(value = "MealName")
    @Expose
    private String mealName;
    @SerializedName(value = "Style")
    @Expose
    private String style;
    /**
     * Product1 to Product5 and Beverage are plain ints, so an unset slot reads as 0 and cannot be
     * told apart from an explicit 0.
     */
    @SerializedName(value = "Product1")
    @Expose
    private int product1;
    @SerializedName(value = "Product2")
    @Expose
    private int product2;
    @SerializedName(value = "Product3")
    @Expose
    private int product3;
    @SerializedName(value = "Product4")
    @Expose
    private int product4;
    @SerializedName(value = "Product5")
    @Expose
    private int product5;
    @SerializedName(value = "Beverage")
    @Expose
    private int beverage;
    /**
     * Held as raw text; this class does not parse it.
     */
    @SerializedName(value = "FoodItemsLocationAndOrder")
    @Expose
    private String foodItemsLocationAndOrder;
    @SerializedName(value = "DayInPlan")
    @Expose
    private int dayInPlan;
    /**
     * CreatedDate is held as text, not as a date type, so no format is checked on read.
     */
    @SerializedName(value = "CreatedDate")
    @Expose
    private String createdDate;

    /**
     * StyleName sits beside the Style field; each is read from its own key and neither is filled
     * from the other.
     */
    @Expose
    @SerializedName(value = "StyleName")
    private String styleName;

    public String getTotalCalories() {
        return totalCalories;
    }

    public void setTotalCalories(String totalCalories) {
        this.totalCalories = totalCalories;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getEatingPlanId() {
        return eatingPlanId;
    }

    public void setEatingPlanId(int eatingPlanId) {
        this.eatingPlanId = eatingPlanId;
    }

    public String getMealName() {
        return mealName;
    }

    public void setMealName(String mealName) {
        this.mealName = mealName;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public int getProduct1() {
        return product1;
    }

    public void setProduct1(int product1) {
        this.product1 = product1;
    }

    public int getProduct2() {
        return product2;
    }

    public void setProduct2(int product2) {
        this.product2 = product2;
    }

    public int getProduct3() {
        return product3;
    }

    public void setProduct3(int product3) {
        this.product3 = product3;
    }

    public int getProduct4() {
        return product4;
    }

    public void setProduct4(int product4) {
        this.product4 = product4;
    }

    public int getProduct5() {
        return product5;
    }

    public void setProduct5(int product5) {
        this.product5 = product5;
    }

    public int getBeverage() {
        return beverage;
    }

    public void setBeverage(int beverage) {
        this.beverage = beverage;
    }

    public String getFoodItemsLocationAndOrder() {
        return foodItemsLocationAndOrder;
    }

    public void setFoodItemsLocationAndOrder(String foodItemsLocationAndOrder) {
        this.foodItemsLocationAndOrder = foodItemsLocationAndOrder;
    }

    public int getDayInPlan() {
        return dayInPlan;
    }

    public void setDayInPlan(int dayInPlan) {
        this.dayInPlan = dayInPlan;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getStyleName() {
        return styleName;
    }

    public void setStyleName(String styleName) {
        this.styleName = styleName;
    }
}
