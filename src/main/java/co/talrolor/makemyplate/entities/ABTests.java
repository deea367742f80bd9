/*
 * Gson model of an OData list response of AB test entries: the "odata.metadata" string and a
 * "value" array of ABTestValue.
 */
package co.talrolor.makemyplate.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ABTests {

    @Expose
    @SerializedName("odata.metadata")
    private String odataMetadata;
    @Expose
    private List<ABTestValue> value = new ArrayList<ABTestValue>();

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
     *     The odata.metadata
     */
    public void setOdataMetadata(String odataMetadata) {
        this.odataMetadata = odataMetadata;
    }

    /**
     * Sets the field and returns this, so calls can be chained while building an instance.
     */
    public ABTests withOdataMetadata(String odataMetadata) {
        this.odataMetadata = odataMetadata;
        return this;
    }

    /**
     * 
     * @return
     *     The value
     */
    public List<ABTestValue> getValue() {
        return value;
    }

    /**
     * 
     * @param value
     *     The value
     */
    public void setValue(List<ABTestValue> value) {
        this.value = value;
    }

    public ABTests withValue(List<ABTestValue> value) {
        this.value = value;
        return this;
    }

}
