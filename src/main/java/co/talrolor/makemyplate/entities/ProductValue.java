/*
 * Gson row of a catalogue product: identity, text, image, a serving of amount in unit, eight
 * nutrient figures and text references to an NDB entry, product groups and supermarket products.
 * Every field except createdDate has a getter and a setter, so nutrient values can be overwritten
 * after parsing, while createdDate can only be read. Primitive fields read as 0 when the reply
 * lacks them.
 */
package co.talrolor.makemyplate.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One catalogue product (OData Products). Nutrients are for Amount of Unit; zero ones are filled
 * from its NDB row.
 */
public class ProductValue {

    /**
     * Numeric key of the row; it is an int, so a reply without Id leaves 0.
     */
    @SerializedName("Id")
    @Expose
    private int id;
    @SerializedName("Name")
    @Expose
    private String name;
    @SerializedName("Description")
    @Expose
    private String description;
    @SerializedName("Image")
    @Expose
    private String image;
    /**
     * Size of the serving that the nutrient fields describe; it is a double so fractions such as
     * 0.5 survive, and its unit is the separate Unit text.
     */
    @SerializedName("Amount")
    @Expose
    private double amount;
    @SerializedName("Unit")
    @Expose
    private String unit;
    @SerializedName("UnitTranslatedValue")
    @Expose
    private String unitTranslatedValue;
    /**
     * Calories is the only int nutrient. Gson rejects a fractional JSON number for an int field,
     * so a value like 12.5 makes the whole parse fail.
     */
    @SerializedName("Calories")
    @Expose
    private int calories;
    /**
     * For every double nutrient, a missing key or a JSON null leaves 0, because Gson does not
     * write null into a primitive field. A real 0 therefore looks the same as no data.
     */
    @SerializedName("Carb")
    @Expose
    private double carb;
    @SerializedName("Protein")
    @Expose
    private double protein;
    @SerializedName("Fat")
    @Expose
    private double fat;
    @SerializedName("Fiber")
    @Expose
    private double fiber;
    @SerializedName("Iron")
    @Expose
    private double iron;
    @SerializedName("Sodium")
    @Expose
    private double sodium;
    @SerializedName("Sugar")
    @Expose
    private double sugar;
    /**
     * The NDB reference is kept as text so leading zeros survive;
     * CommunicationManager.getWeightsPerNDB takes it as an int and pads it back to five digits.
     */
    @SerializedName("NDB")
    @Expose
    private String ndb;
    /**
     * Group ids and supermarket product ids are both raw text here; any splitting into single ids
     * happens outside this class.
     */
    @SerializedName("GroupIDs")
    @Expose
    private String groupIDs;
    @SerializedName("SMProductIds")
    @Expose
    private String smProductIds;
    /**
     * Creation date as the server's text, never parsed here; it has a getter but no setter.
     */
    @SerializedName("CreatedDate")
    @Expose
    private String createdDate;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getUnitTranslatedValue() {
        return unitTranslatedValue;
    }

    public void setUnitTranslatedValue(String unitTranslatedValue) {
        this.unitTranslatedValue = unitTranslatedValue;
    }

    public int getCalories() {
        return calories;
    }

    public void setCalories(int calories) {
        this.calories = calories;
    }

    public double getCarb() {
        return carb;
    }

    public void setCarb(double carb) {
        this.carb = carb;
    }

    public double getProtein() {
        return protein;
    }

    public void setProtein(double protein) {
        this.protein = protein;
    }

    public double getFat() {
        return fat;
    }

    public void setFat(double fat) {
        this.fat = fat;
    }

    public double getFiber() {
        return fiber;
    }

    public void setFiber(double fiber) {
        this.fiber = fiber;
    }

    public double getIron() {
        return iron;
    }

    public void setIron(double iron) {
        this.iron = iron;
    }

    public double getSodium() {
        return sodium;
    }

    public void setSodium(double sodium) {
        this.sodium = sodium;
    }

    public double getSugar() {
        return sugar;
    }

    public void setSugar(double sugar) {
        this.sugar = sugar;
    }

    public String getNDB() {
        return ndb;
    }

    public void setNDB(String ndb) {
        this.ndb = ndb;
    }

    public String getGroupIDs() {
        return groupIDs;
    }

    public void setGroupIDs(String groupIDs) {
        this.groupIDs = groupIDs;
    }

    public String getSMProductIds() {
        return smProductIds;
    }

    public void setSMProductIds(String smProductIds) {
        this.smProductIds = smProductIds;
    }

    public String getCreatedDate() {
        return createdDate;
    }

}
