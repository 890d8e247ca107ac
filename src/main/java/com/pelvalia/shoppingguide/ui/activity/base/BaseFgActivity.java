package com.pelvalia.shoppingguide.ui.activity.base;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the activities that host fragment pages.
 */
public abstract class BaseFgActivity extends AppCompatActivity {
}
