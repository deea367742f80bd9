/*
 * Wraps a list of EatingPlanGroupTagValue records together with a metadata string and a map for
 * extra named values. It has no serialization annotations.
 */
package co.talrolor.makemyplate.entities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EatingPlanGroupTags {

	private String odataMetadata;
	/**
	 * Starts empty, so getValue() returns a list even before setValue is called. Both getters
	 * return the live collections, not copies.
	 */
	private List<EatingPlanGroupTagValue> value = new ArrayList<EatingPlanGroupTagValue>();
	private Map<String, Object> additionalProperties = new HashMap<String, Object>();
   
    public String getOdataMetadata() {
        return this.odataMetadata;
    }
    
    public void setOdataMetadata(String odataMetadata) {
        this.odataMetadata = odataMetadata;
    }
    
    public List<EatingPlanGroupTagValue> getValue() {
        return this.value;
    }

    public void setValue(List<EatingPlanGroupTagValue> value) {
        this.value = value;
    }

    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
