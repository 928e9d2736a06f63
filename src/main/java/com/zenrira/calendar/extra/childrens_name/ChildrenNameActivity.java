package com.zenrira.calendar.extra.childrens_name;

import base.BaseActivity;

/**
 * Screen reached from the menus; its content comes with its own issue.
 */
public class ChildrenNameActivity extends BaseActivity {
}
