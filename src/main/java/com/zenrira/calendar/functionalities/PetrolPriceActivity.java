package com.zenrira.calendar.functionalities;

import model.MarketItem;

/**
 * Today's fuel prices from the content server: one "name##yesterday##today" line a fuel.
 */
public class PetrolPriceActivity extends MarketPriceList {

    @Override
    protected String fileName(String title) {
        return "petrol_diesal_gas";
    }

    @Override
    protected int fieldCount() {
        return 3;
    }

    @Override
    protected MarketItem item(String[] fields) {
        // Both name slots take the fuel name; the quantity slot carries yesterday's price with its
        // label, and the price slot carries today's.
        return new MarketItem(fields[0], fields[0], "நேற்று Rs. " + fields[1], fields[2]);
    }
}
