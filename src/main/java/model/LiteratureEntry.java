package model;

/**
 * The name letters of one star, in Tamil and in English.
 */
public class LiteratureEntry {
    /**
     * The star keys the entry; tamil and english hold its name letters in each script.
     */
    private String star;
    private String tamil;
    private String english;

    public void setStar(String star) {
        this.star = star;
    }

    public String getStar() {
        return star;
    }

    public void setTamil(String tamil) {
        this.tamil = tamil;
    }

    public String getTamil() {
        return tamil;
    }

    public void setEnglish(String english) {
        this.english = english;
    }

    public String getEnglish() {
        return english;
    }
}
