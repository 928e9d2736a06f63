/*
 * Holds one calendar day as read by CalendarDatabase. id and year identify the row; every other
 * field is decoded text or a value derived while the row was read. Getters and setters store and
 * return values with no checks. Fields stay null when only part of a row is read, as in the
 * summary list.
 */
package app.calendar;

import java.io.Serializable;

public class DailySheet implements Serializable {

    public String getSantharastam() {
        return santharastam;
    }

    /**
     * Already merged with festival by CalendarDatabase: B, A when both are set, or just the
     * festival text when the stored value contained NO.
     */
    public String getSirappu() {
        return sirappu;
    }

    public String getSubamugurtham() {
        return subamugurtham;
    }

    public String getSulam() {
        return sulam;
    }

    public String getSunrise() {
        return sunrise;
    }

    public String getTamilMonth() {
        return tamilMonth;
    }

    public String getTheipirai() {
        return theipirai;
    }

    public String getThirukural() {
        return thirukural;
    }

    public String getThithi() {
        return thithi;
    }

    public String getVast() {
        return vast;
    }

    public String getValarpirai() {
        return valarpirai;
    }

    public String getYogam() {
        return yogam;
    }

    public String getAmavasai() {
        return amavasai;
    }

    public String getAstami() {
        return astami;
    }

    /**
     * Plain dd-MM-yyyy text, never Base64-decoded.
     */
    public String getDate() {
        return date;
    }

    public String getDateType() {
        return dateType;
    }

    public String getDefinition() {
        return definition;
    }

    public String getThasami() {
        return thasami;
    }

    public String getEmakandam() {
        return emakandam;
    }

    public String getFestival() {
        return festival;
    }

    public String getGoodType() {
        return goodType;
    }

    public String getGovtHoliday() {
        return govtHoliday;
    }

    public String getGowriGoodType() {
        return gowriGoodType;
    }

    /**
     * Day position within its year, starting at 1; CalendarDatabase adds the lengths of earlier
     * years to turn it into a running day number.
     */
    public int getId() {
        return id;
    }

    public String getIslamMonth() {
        return islamMonth;
    }

    public String getKarinal() {
        return karinal;
    }

    public String getKarnam() {
        return karnam;
    }

    public String getKuligai() {
        return kuligai;
    }

    public String getMonthDay() {
        return monthDay;
    }

    public String getNatchathiram() {
        return natchathiram;
    }

    public String getNavami() {
        return navami;
    }

    /**
     * Comma-joined labels built while reading. This is an empty string when no marker applies, and
     * null for sheets built by the summary query.
     */
    public String getSpecialDays() {
        return specialDays;
    }

    public String getPalamozhi() {
        return palamozhi;
    }

    public String getParikaram() {
        return parikaram;
    }

    public String getPonmozhi() {
        return ponmozhi;
    }

    public String getPournami() {
        return pournami;
    }

    public String getRagu() {
        return ragu;
    }

    public String getRasipalan() {
        return rasipalan;
    }

    /**
     * Together with year, this matches the table's primary key (id, year).
     */
    private int id;
    private int year;
    /**
     * The lookup key for date queries, compared as text, e.g. 05-01-2025.
     */
    private String date;
    private String tamilMonth;
    private String islamMonth;
    private String monthDay;
    private String dateType;
    private String goodType;
    private String gowriGoodType;
    private String emakandam;
    private String ragu;
    private String kuligai;
    private String karnam;
    private String sulam;
    private String parikaram;
    private String thithi;
    private String natchathiram;
    private String yogam;
    private String santharastam;
    private String sunrise;
    private String rasipalan;
    private String govtHoliday;
    /**
     * Holds the merged value; the setter stores whatever it gets, and the merging is done by the
     * caller.
     */
    private String sirappu;
    /**
     * Raw festival text, which may be the NO marker.
     */
    private String festival;
    /**
     * Queries treat the decoded value YES as set.
     */
    private String karinal;
    /**
     * The marker fields from amavasai to thasami hold the text NO when the day has no such marker,
     * and other text when it does.
     */
    private String amavasai;
    private String pournami;
    /**
     * YES marks a day returned by the subamugurtham search.
     */
    private String subamugurtham;
    private String valarpirai;
    private String theipirai;
    private String vast;
    private String astami;
    private String navami;
    private String thasami;
    private String palamozhi;
    private String ponmozhi;
    private String thirukural;
    private String definition;
    /**
     * Not a table column; it is derived from the marker fields while reading.
     */
    private String specialDays;

    public void setAmavasai(String amavasai) {
        this.amavasai = amavasai;
    }

    public void setAstami(String astami) {
        this.astami = astami;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDateType(String dateType) {
        this.dateType = dateType;
    }

    public void setDefinition(String definition) {
        this.definition = definition;
    }

    public void setThasami(String thasami) {
        this.thasami = thasami;
    }

    public void setEmakandam(String emakandam) {
        this.emakandam = emakandam;
    }

    public void setFestival(String festival) {
        this.festival = festival;
    }

    public void setGoodType(String goodType) {
        this.goodType = goodType;
    }

    public void setGovtHoliday(String govtHoliday) {
        this.govtHoliday = govtHoliday;
    }

    public void setGowriGoodType(String gowriGoodType) {
        this.gowriGoodType = gowriGoodType;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIslamMonth(String islamMonth) {
        this.islamMonth = islamMonth;
    }

    public void setKarinal(String karinal) {
        this.karinal = karinal;
    }

    public void setKarnam(String karnam) {
        this.karnam = karnam;
    }

    public void setKuligai(String kuligai) {
        this.kuligai = kuligai;
    }

    public void setMonthDay(String monthDay) {
        this.monthDay = monthDay;
    }

    public void setNatchathiram(String natchathiram) {
        this.natchathiram = natchathiram;
    }

    public void setNavami(String navami) {
        this.navami = navami;
    }

    /**
     * Sets the derived label list, not a stored column.
     */
    public void setSpecialDays(String val) {
        this.specialDays = val;
    }

    public void setPalamozhi(String palamozhi) {
        this.palamozhi = palamozhi;
    }

    public void setParikaram(String parikaram) {
        this.parikaram = parikaram;
    }

    public void setPonmozhi(String ponmozhi) {
        this.ponmozhi = ponmozhi;
    }

    public void setPournami(String pournami) {
        this.pournami = pournami;
    }

    public void setRagu(String ragu) {
        this.ragu = ragu;
    }

    public void setRasipalan(String rasipalan) {
        this.rasipalan = rasipalan;
    }

    public void setSantharastam(String santharastam) {
        this.santharastam = santharastam;
    }

    /**
     * Called twice while reading: once with the stored text, then again with the merged value.
     */
    public void setSirappu(String sirappu) {
        this.sirappu = sirappu;
    }

    public void setSubamugurtham(String subamugurtham) {
        this.subamugurtham = subamugurtham;
    }

    public void setSulam(String sulam) {
        this.sulam = sulam;
    }

    public void setSunrise(String sunrise) {
        this.sunrise = sunrise;
    }

    public void setTamilMonth(String tamilMonth) {
        this.tamilMonth = tamilMonth;
    }

    public void setTheipirai(String theipirai) {
        this.theipirai = theipirai;
    }

    public void setThirukural(String thirukural) {
        this.thirukural = thirukural;
    }

    public void setThithi(String thithi) {
        this.thithi = thithi;
    }

    public void setVast(String vast) {
        this.vast = vast;
    }

    public void setValarpirai(String valarpirai) {
        this.valarpirai = valarpirai;
    }

    /**
     * The year has a setter but no getter in this class.
     */
    public void setYear(int year) {
        this.year = year;
    }

    public void setYogam(String yogam) {
        this.yogam = yogam;
    }
}
