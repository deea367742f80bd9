/*
 * Gson model of one weight entry: an amount, a measure description, a gram weight, a data-point
 * count, sequence and NDB_No text, and a loosely typed Std_Dev.
 */
package co.talrolor.makemyplate.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WeightValue
{
    @SerializedName(value = "Amount")
    @Expose
    private double amount;
    @Expose
    private int id;
    @SerializedName(value = "NDB_No")
    @Expose
    private String nDB_No;
    /**
     * Seq is text, so it sorts and compares as a string.
     */
    @SerializedName(value = "Seq")
    @Expose
    private String seq;
    @SerializedName(value = "Msre_Desc")
    @Expose
    private String msre_Desc;
    /**
     * Gm_Wgt is a double, so fractional grams keep their decimals; missing it leaves 0.0.
     */
    @SerializedName(value = "Gm_Wgt")
    @Expose
    private double gm_Wgt;
    @SerializedName(value = "Num_Data_Pts")
    @Expose
    private int num_Data_Pts;
    /**
     * Object-typed: a JSON number arrives as a Double, and null or a missing key leaves null.
     */
    @SerializedName(value = "Std_Dev")
    @Expose
    private Object std_Dev;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNDB_No() {
        return nDB_No;
    }

    public void setNDB_No(String nDB_No) {
        this.nDB_No = nDB_No;
    }

    public String getSeq() {
        return seq;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getMsre_Desc() {
        return msre_Desc;
    }

    public void setMsre_Desc(String msre_Desc) {
        this.msre_Desc = msre_Desc;
    }

    public double getGm_Wgt() {
        return gm_Wgt;
    }

    public void setGm_Wgt(double gm_Wgt) {
        this.gm_Wgt = gm_Wgt;
    }

    public int getNum_Data_Pts() {
        return num_Data_Pts;
    }

    public void setNum_Data_Pts(int num_Data_Pts) {
        this.num_Data_Pts = num_Data_Pts;
    }

    public Object getStd_Dev() {
        return std_Dev;
    }

    public void setStd_Dev(Object std_Dev) {
        this.std_Dev = std_Dev;
    }
}
