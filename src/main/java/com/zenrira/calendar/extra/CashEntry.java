/*
 * Holds one record for several uses: a currency row (date, total, content, notes, remark), a
 * market post (id, title, content, date), a dashboard name (category, gender, name, meaning,
 * favorite) and a counting row in the cash adapter (caption, entered, computed). Each user fills
 * only its own fields, and the rest keep their defaults.
 */
package com.zenrira.calendar.extra;

public class CashEntry {
    private int id;
    private int quantity;
    private String notes;
    /**
     * computed and entered hold digits as text for the cash adapter. Its totals parse both with
     * Long.parseLong, and an entered value that does not parse, such as "", adds nothing to the
     * note count.
     */
    private String computed;
    private String entered;
    private String content;
    private String caption;
    private String date;
    private String total;
    private String remark;
    /**
     * memo starts as an empty string, while the other strings start as null.
     */
    private String memo   = "";
    private String title;
    private String subtitle;
    private String category;
    private String gender;
    private String meaning;
    private String name;
    /**
     * Package-private, so classes in this package can read it directly as well as through
     * isFavorite.
     */
    boolean favorite;

    void setEntered(String entered) {
        this.entered = entered;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    void setRemark(String remark) {
        this.remark = remark;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    void setTotal(String total) {
        this.total = total;
    }

    void setNotes(String notes) {
        this.notes = notes;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    String getComputed() {
        return computed;
    }


    String getContent() {
        return content;
    }

    String getCaption() {
        return caption;
    }

    String getDate() {
        return date;
    }

    public int getId() {
        return id;
    }

    public String getMeaning() {
        return meaning;
    }

    public String getName() {
        return name;
    }

    String getEntered() {
        return entered;
    }

    public int getQuantity() {
        return quantity;
    }

    String getRemark() {
        return remark;
    }

    public String getMemo() {
        return memo;
    }

    public String getTitle() {
        return title;
    }

    String getTotal() {
        return total;
    }

    String getNotes() {
        return notes;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public boolean isFavorite() {
        return favorite;
    }


    void setComputed(String computed) {
        this.computed = computed;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * Stores into content despite the parameter name.
     */
    void setContent(String total) {
        this.content = total;
    }

    void setCaption(String caption) {
        this.caption = caption;
    }

    void setDate(String date) {
        this.date = date;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMeaning(String meaning) {
        this.meaning = meaning;
    }

    public void setName(String name) {
        this.name = name;
    }
}
