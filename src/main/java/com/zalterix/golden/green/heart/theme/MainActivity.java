/*
 * Extends BaseActivity and only overrides getId to return one fixed identifier string.
 */
package com.zalterix.golden.green.heart.theme;

import com.zalterix.BaseActivity;

public class MainActivity extends BaseActivity {

    @Override
    public String getId() {
        return "201910967";
    }
}
