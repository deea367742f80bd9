/*
 * Gson model of a user profile: name, email, device id, body weight, weight goal, height, gender
 * and several loosely typed settings, each mapped to a capitalized JSON key. Fields typed Object
 * take whatever shape the JSON supplies, so callers must inspect and cast them.
 */
package co.talrolor.makemyplate.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class User
{

    @Expose
    @SerializedName(value = "UserName")
    private String userName;

    @Expose
    @SerializedName(value = "FirstName")
    private String firstName;

    @Expose
    @SerializedName(value = "LastName")
    private String lastName;

    /**
     * DeviceId is held as text, with no format check.
     */
    @Expose
    @SerializedName(value = "DeviceId")
    private String deviceId;

    /**
     * Weight, WeightGoal and Height are ints; a fractional JSON number such as 70.5 makes Gson
     * throw a JsonSyntaxException rather than round.
     */
    @Expose
    @SerializedName(value = "Weight")
    private int weight;

    /**
     * WeightUnit is free text; nothing ties the weight numbers to it or converts between units.
     */
    @Expose
    @SerializedName(value = "WeightUnit")
    private String weightUnit;

    @Expose
    @SerializedName(value = "WeightGoal")
    private int weightGoal;

    @Expose
    @SerializedName(value = "Height")
    private int height;

    /**
     * Gender is free text with no fixed set of values.
     */
    @Expose
    @SerializedName(value = "Gender")
    private String gender;

    /**
     * Object-typed, so Gson fills it from the JSON as is: an array becomes a List, an object a
     * map, a number a Double.
     */
    @Expose
    @SerializedName(value = "FoodRestrictions")
    private Object foodRestrictions;

    @Expose
    @SerializedName(value = "SportActivityLevel")
    private String sportActivityLevel;

    /**
     * Same loose typing as FoodRestrictions; a value such as 3 reads back as the Double 3.0.
     */
    @Expose
    @SerializedName(value = "DailyRoutine")
    private Object dailyRoutine;

    @Expose
    @SerializedName(value = "Email")
    private String email;

    /**
     * DeviceType, AppVersion and NotifyUser are Object too, so a JSON true arrives as a Boolean
     * and text as a String.
     */
    @Expose
    @SerializedName(value = "DeviceType")
    private Object deviceType;

    @Expose
    @SerializedName(value = "AppVersion")
    private Object appVersion;

    @Expose
    @SerializedName(value = "NotifyUser")
    private Object notifyUser;


    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public String getWeightUnit() {
        return weightUnit;
    }

    public void setWeightUnit(String weightUnit) {
        this.weightUnit = weightUnit;
    }

    public int getWeightGoal() {
        return weightGoal;
    }

    public void setWeightGoal(int weightGoal) {
        this.weightGoal = weightGoal;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public Object getFoodRestrictions() {
        return foodRestrictions;
    }

    public void setFoodRestrictions(Object foodRestrictions) {
        this.foodRestrictions = foodRestrictions;
    }

    /**
     * Returns the String field typed as Object, so callers cast it to read it as text, while the
     * setter takes a String.
     */
    public Object getSportActivityLevel() {
        return sportActivityLevel;
    }

    public void setSportActivityLevel(String sportActivityLevel) {
        this.sportActivityLevel = sportActivityLevel;
    }

    public Object getDailyRoutine() {
        return dailyRoutine;
    }

    public void setDailyRoutine(Object dailyRoutine) {
        this.dailyRoutine = dailyRoutine;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public Object getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(Object deviceType) {
        this.deviceType = deviceType;
    }

    public Object getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(Object appVersion) {
        this.appVersion = appVersion;
    }

    public Object getNotifyUser() {
        return notifyUser;
    }

    public void setNotifyUser(Object notifyUser) {
        this.notifyUser = notifyUser;
    }

}
