/*
 * Holds one marriage-match result as strings plus a details array. All text fields start as "" and
 * details starts as an empty array, so a fresh report can be written out without null checks.
 * SaveReportTask reads it to build the shared report text.
 */
package models;

/**
 * One marriage-match result: both sides' names, rasi and star, the verdict, the count out of
 * twelve and the match details {codes, count, status}.
 */
public class PoruthamReport {
    private String girlName = "";
    private String girlNakshatra = "";
    private String girlRashi = "";
    private String boyName = "";
    private String boyNakshatra = "";
    private String boyRashi = "";
    private String porutham = "";
    /**
     * Kept as text; SaveReportTask prints it unchanged inside brackets after the verdict.
     */
    private String count = "";
    /**
     * SaveReportTask uses only element 0, reading it as one character per match in
     * CalendarHelper's name order, where '1' marks a match present. With an empty array, no
     * per-match lines are written.
     */
    private String[] details = new String[0];

    public String getGirlName() {
        return girlName;
    }

    public void setGirlName(String girlName) {
        this.girlName = girlName;
    }

    public String getGirlNakshatra() {
        return girlNakshatra;
    }

    public void setGirlNakshatra(String girlNakshatra) {
        this.girlNakshatra = girlNakshatra;
    }

    public String getGirlRashi() {
        return girlRashi;
    }

    public void setGirlRashi(String girlRashi) {
        this.girlRashi = girlRashi;
    }

    public String getBoyName() {
        return boyName;
    }

    public void setBoyName(String boyName) {
        this.boyName = boyName;
    }

    public String getBoyNakshatra() {
        return boyNakshatra;
    }

    public void setBoyNakshatra(String boyNakshatra) {
        this.boyNakshatra = boyNakshatra;
    }

    public String getBoyRashi() {
        return boyRashi;
    }

    public void setBoyRashi(String boyRashi) {
        this.boyRashi = boyRashi;
    }

    public String getPorutham() {
        return porutham;
    }

    public void setPorutham(String porutham) {
        this.porutham = porutham;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    /**
     * Returns the stored array itself, so changes made through it show up in this report.
     */
    public String[] getDetails() {
        return details;
    }

    public void setDetails(String[] details) {
        this.details = details;
    }
}
