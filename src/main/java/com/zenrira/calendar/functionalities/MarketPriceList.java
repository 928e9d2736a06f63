package com.zenrira.calendar.functionalities;

import base.BaseActivity;

/**
 * Screen reached from the menus; its content comes with its own issue.
 */
public class MarketPriceList extends BaseActivity {
}
