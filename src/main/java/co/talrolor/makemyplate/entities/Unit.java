/*
 * Holds a unit id and name plus an open map of extra properties; no Gson annotations are present.
 */
package co.talrolor.makemyplate.entities;

import java.util.HashMap;
import java.util.Map;

public class Unit {

    private int Id;
    private String UnitName;
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        this.Id = id;
    }

    public String getUnitName() {
        return UnitName;
    }

    public void setUnitName(String unitName) {
        this.UnitName = unitName;
    }

    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    /**
     * Puts into the shared map, so a repeated name overwrites the earlier value;
     * getAdditionalProperties returns this live map.
     */
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
