/*
 * Wraps a list of PushNotificationValue entries with a metadata string and a map of extra named
 * values, all exposed through plain getters and setters.
 */
package co.talrolor.makemyplate.entities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PushNotifications {

    private String odataMetadata;
    /**
     * Starts as an empty list; setValue swaps in the given reference without copying, so later
     * changes to that list show here.
     */
    private List<PushNotificationValue> value = new ArrayList<PushNotificationValue>();
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * 
     * @return
     *     The odataMetadata
     */
    public String getOdataMetadata() {
        return odataMetadata;
    }

    /**
     * 
     * @param odataMetadata
     *     The odataMetadata
     */
    public void setOdataMetadata(String odataMetadata) {
        this.odataMetadata = odataMetadata;
    }

    /**
     * 
     * @return
     *     The value
     */
    public List<PushNotificationValue> getValue() {
        return value;
    }

    /**
     * 
     * @param value
     *     The value
     */
    public void setValue(List<PushNotificationValue> value) {
        this.value = value;
    }

    /**
     * Hands back the map itself; putting a name that is already present replaces its earlier
     * value.
     */
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
