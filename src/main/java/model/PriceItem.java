package model;

/**
 * One price card: a name, an icon, two labelled prices and a colour ("#rrggbb").
 */
public class PriceItem {
    private String name;
    private int icon;
    private double price;
    private double secondPrice;
    private String firstLabel;
    private String secondLabel;
    private String color;

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return name;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public int getImage() {
        return icon;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getPrice1() {
        return price;
    }

    public void setSecondPrice(double secondPrice) {
        this.secondPrice = secondPrice;
    }

    public double getPrice2() {
        return secondPrice;
    }

    public void setFirstLabel(String firstLabel) {
        this.firstLabel = firstLabel;
    }

    public String getPriceTitle1() {
        return firstLabel;
    }

    public void setSecondLabel(String secondLabel) {
        this.secondLabel = secondLabel;
    }

    public String getPriceTitle2() {
        return secondLabel;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getColor() {
        return color;
    }
}
