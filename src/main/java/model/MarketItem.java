/*
 * Holds one price row's four strings, set once in the constructor and only read afterwards.
 * PetrolPriceActivity, for example, passes the fuel name as both names and the labelled
 * yesterday's price as the quantity.
 */
package model;

/**
 * One market price row: Tamil and English names, quantity and price.
 */
public class MarketItem {
    private String primaryName;
    private String secondaryName;
    private String quantity;
    private String price;

    public MarketItem(String primaryName, String secondaryName, String quantity, String price) {
        this.primaryName = primaryName;
        this.secondaryName = secondaryName;
        this.quantity = quantity;
        this.price = price;
    }

    public String getPrimaryName() {
        return primaryName;
    }

    public String getSecondaryName() {
        return secondaryName;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getPrice() {
        return price;
    }
}
