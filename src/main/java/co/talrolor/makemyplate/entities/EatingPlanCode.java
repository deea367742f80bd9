/*
 * Gson model of one response that pairs a Code string with an EatingPlanId, plus the OData
 * "odata.metadata" key. It has only getters and setters.
 */
package co.talrolor.makemyplate.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EatingPlanCode {

    @Expose
    @SerializedName("odata.metadata")
    private String odataMetadata;
    /**
     * The code is stored exactly as received, with no trimming or case change.
     */
    @Expose
    @SerializedName("Code")
    private String code;
    /**
     * This is a primitive int, so if the response has no EatingPlanId it stays 0, which cannot be
     * told apart from a real id of 0.
     */
    @Expose
    @SerializedName("EatingPlanId")
    private int eatingPlanId;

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
     * 
     * @return
     *     The code
     */
    public String getCode() {
        return code;
    }

    /**
     * 
     * @param code
     *     The Code
     */
    public void setCode(String code) {
        this.code = code;
    }

    /**
     * 
     * @return
     *     The eatingPlanId
     */
    public int getEatingPlanId() {
        return eatingPlanId;
    }

    /**
     * 
     * @param eatingPlanId
     *     The EatingPlanId
     */
    public void setEatingPlanId(int eatingPlanId) {
        this.eatingPlanId = eatingPlanId;
    }

}
