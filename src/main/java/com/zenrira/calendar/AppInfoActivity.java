package com.zenrira.calendar;

import base.BaseActivity;

/**
 * Screen reached from the menus; its content comes with its own issue.
 */
public class AppInfoActivity extends BaseActivity {
}
