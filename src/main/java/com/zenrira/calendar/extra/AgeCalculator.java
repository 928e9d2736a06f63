package com.zenrira.calendar.extra;

import base.BaseActivity;

/**
 * Screen reached from the menus; its content comes with its own issue.
 */
public class AgeCalculator extends BaseActivity {
}
