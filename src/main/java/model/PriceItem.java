/*
 * Mutable holder for one price card, filled through setters and read through the matching getters,
 * with nothing checked or derived. Each price goes with the label of the same number: price1 with
 * priceTitle1, price2 with priceTitle2.
 */
package model;

/**
 * One price card: a name, an icon, two labelled prices and a colour ("#rrggbb").
 */
public class PriceItem {
    private String title;
    private int image;
    /**
     * Unset prices read as 0.0 and unset labels, title and colour as null, since none of these
     * fields has an initialiser.
     */
    private double price1;
    private double price2;
    private String priceTitle1;
    private String priceTitle2;
    private String color;

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public int getImage() {
        return image;
    }

    public void setPrice1(double price1) {
        this.price1 = price1;
    }

    public double getPrice1() {
        return price1;
    }

    public void setPrice2(double price2) {
        this.price2 = price2;
    }

    public double getPrice2() {
        return price2;
    }

    public void setPriceTitle1(String priceTitle1) {
        this.priceTitle1 = priceTitle1;
    }

    public String getPriceTitle1() {
        return priceTitle1;
    }

    public void setPriceTitle2(String priceTitle2) {
        this.priceTitle2 = priceTitle2;
    }

    public String getPriceTitle2() {
        return priceTitle2;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getColor() {
        return color;
    }
}
