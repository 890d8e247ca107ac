/*
 * Shows the search page's plain layout with a fixed title and, as its content, the keyword passed
 * in the intent under INTENT_KEYWORD.
 */
package com.pelvalia.shoppingguide.page.search;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.dataoke.shoppingguide.app625544.R;

/**
 * The search page: a plain screen showing the keyword it was given.
 */
public class SearchActivity extends AppCompatActivity {
    public static final String INTENT_KEYWORD = "intent_search_keyword";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain);
        ((TextView) findViewById(R.id.tv_plain_title)).setText(R.string.title_search);
        ((TextView) findViewById(R.id.tv_plain_content)).setText(getIntent().getStringExtra(INTENT_KEYWORD));
    }
}
