/*
 * Holds the text of one day's specials, filled through setters and read through the matching
 * getters. Each field starts as "", so unset fields read as empty instead of null, though a setter
 * given null stores null. Nothing is parsed or checked here.
 */
package model;

/**
 * The specials of one day.
 */
public class SirappukalDetails {
    /**
     * date and tamilDate are plain strings, so comparing two days by these fields compares text,
     * not calendar dates.
     */
    private String date = "";
    private String tamilDate = "";
    private String thithi = "";
    private String natchathiram = "";
    private String yogam = "";
    private String santhrastamam = "";
    private String valipadu = "";
    private String pandikai = "";
    private String yetharkellamSirapu = "";

    public void setDate(String date) {
        this.date = date;
    }

    public String getDate() {
        return date;
    }

    public void setTamilDate(String tamilDate) {
        this.tamilDate = tamilDate;
    }

    public String getTamilDate() {
        return tamilDate;
    }

    public void setThithi(String thithi) {
        this.thithi = thithi;
    }

    public String getThithi() {
        return thithi;
    }

    public void setNatchathiram(String natchathiram) {
        this.natchathiram = natchathiram;
    }

    public String getNatchathiram() {
        return natchathiram;
    }

    public void setYogam(String yogam) {
        this.yogam = yogam;
    }

    public String getYogam() {
        return yogam;
    }

    public void setSanthrastamam(String santhrastamam) {
        this.santhrastamam = santhrastamam;
    }

    public String getSanthrastamam() {
        return santhrastamam;
    }

    public void setValipadu(String valipadu) {
        this.valipadu = valipadu;
    }

    public String getValipadu() {
        return valipadu;
    }

    public void setPandikai(String pandikai) {
        this.pandikai = pandikai;
    }

    public String getPandikai() {
        return pandikai;
    }

    public void setYetharkellamSirapu(String yetharkellamSirapu) {
        this.yetharkellamSirapu = yetharkellamSirapu;
    }

    public String getYetharkellamSirapu() {
        return yetharkellamSirapu;
    }
}
