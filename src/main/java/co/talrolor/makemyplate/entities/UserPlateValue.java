/*
 * Gson model of a plate saved for a user: it carries the meal, style, calorie, image, product,
 * beverage, day and plan fields of SetPlateValue except StyleName, and adds a user name, tab mode,
 * in-plan flag, dish id and restaurant id. Two fields start with defaults, HOMEMADE and false,
 * which hold when the JSON lacks their keys because Gson runs field initializers through the
 * implicit no-arg constructor.
 */
package co.talrolor.makemyplate.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserPlateValue {

    /**
     * Gson writes and reads an enum by constant name, so this key carries text like "RESTAURANT",
     * not the number from getNumericType.
     */
    @Expose
    @SerializedName(value = "TabMode")
    private TabMode mTabMode = TabMode.HOMEMADE;

    @Expose
    @SerializedName(value = "Id")
    private int id;

    /**
     * UserName ties the plate to a user; nothing here checks that it is set.
     */
    @Expose
    @SerializedName(value = "UserName")
    private String userName;

    @Expose
    @SerializedName(value = "EatingPlanId")
    private int eatingPlanId;

    @Expose
    @SerializedName(value = "MealName")
    private String mealName;

    @Expose
    @SerializedName(value = "Style")
    private String style;

    /**
     * Gson binds to fields, not accessors, so this flag travels under "IsInPlan" whatever isInPlan
     * and setIsInPlan are named.
     */
    @Expose
    @SerializedName(value = "IsInPlan")
    private boolean mIsInPlan = false;

    /**
     * The five product slots and the beverage are ints that read as 0 when absent or null in the
     * JSON.
     */
    @Expose
    @SerializedName(value = "Product1")
    private int product1;

    @Expose
    @SerializedName(value = "Product2")
    private int product2;

    @Expose
    @SerializedName(value = "Product3")
    private int product3;

    @Expose
    @SerializedName(value = "Product4")
    private int product4;

    @Expose
    @SerializedName(value = "Product5")
    private int product5;

    @Expose
    @SerializedName(value = "Beverage")
    private int beverage;

    /**
     * Kept as raw text, unparsed here.
     */
    @Expose
    @SerializedName(value = "FoodItemsLocationAndOrder")
    private String foodItemsLocationAndOrder;

    @Expose
    @SerializedName(value = "DayInPlan")
    private int dayInPlan;

    /**
     * Date kept as text; no format is checked.
     */
    @Expose
    @SerializedName(value = "CreatedDate")
    private String createdDate;

    /**
     * DishId and RestaurantId default to 0 like the other ints, so 0 cannot be told from an unset
     * id.
     */
    @Expose
    @SerializedName(value = "DishId")
    private int dishId;

    /**
     * Calories arrive as text, as in SetPlateValue; parse before summing.
     */
    @Expose
    @SerializedName(value = "TotalCalories")
    private String totalCalories;

    @Expose
    @SerializedName(value = "Image")
    private String image;

    /**
     * The Java name restId differs from the JSON key RestaurantId; renaming the field leaves the
     * wire format unchanged because the annotation fixes it.
     */
    @Expose
    @SerializedName(value = "RestaurantId")
    private int restId;



    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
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

    public int getDishId() {
        return dishId;
    }

    public void setDishId(int dishId) {
        this.dishId = dishId;
    }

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

    public int getRestId() {
        return restId;
    }

    public void setRestId(int restId) {
        this.restId = restId;
    }

    public TabMode getTabMode()
    {
        return mTabMode;
    }

    /**
     * Accepts null; getTabMode then returns null rather than HOMEMADE.
     */
    public void setTabMode(TabMode tabMode) {
        this.mTabMode = tabMode;
    }

    public boolean isInPlan() { return this.mIsInPlan; }

    public void setIsInPlan(boolean value) { this.mIsInPlan = value; }
}
