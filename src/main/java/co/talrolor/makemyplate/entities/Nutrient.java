/*
 * Plain holder pairing a numeric id with a nutrient name, plus an open map for extra named values
 * that callers add one at a time.
 */
package co.talrolor.makemyplate.entities;

import java.util.HashMap;
import java.util.Map;

public class Nutrient {

    private int Id;
    private String NutrientName;
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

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
     *     The NutrientName
     */
    public String getNutrientName() {
        return NutrientName;
    }

    /**
     *
     * @param NutrientName
     *     The NutrientName
     */
    public void setNutrientName(String NutrientName) {
        this.NutrientName = NutrientName;
    }

    /**
     * Returns the live map, not a copy, so changes made through it alter this object;
     * setAdditionalProperty replaces any earlier value stored under the same name.
     */
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
