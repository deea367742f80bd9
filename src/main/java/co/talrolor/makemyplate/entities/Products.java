/*
 * Gson target for a product list response: a metadata string and a list of ProductValue items,
 * both read from JSON keys.
 */
package co.talrolor.makemyplate.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Products {

    @Expose
    @SerializedName(value = "odata.metadata")
    private String odata_metadata;
    /**
     * Begins as an empty list; a JSON null under this key sets the field to null.
     */
    @Expose
    private List<ProductValue> value = new ArrayList<ProductValue>();

    /**
     * @return The odata_metadata
     */
    public String getOdata_metadata() {
        return odata_metadata;
    }

    /**
     * @param odata_metadata The odata.metadata
     */
    public void setOdata_metadata(String odata_metadata) {
        this.odata_metadata = odata_metadata;
    }

    /**
     * @return The value
     */
    public List<ProductValue> getValue() {
        return value;
    }

    /**
     * @param value The value
     */
    public void setValue(List<ProductValue> value) {
        this.value = value;
    }

}
