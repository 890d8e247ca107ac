/*
 * Shows the plain layout with its title set to the message string; the page has nothing else.
 */
package com.pelvalia.shoppingguide.page.personal.msg;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.dataoke.shoppingguide.app625544.R;

/**
 * The message page: a plain screen with its title.
 */
public class MessageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The settings and sign-in pages share this layout; only the title string differs.
        setContentView(R.layout.activity_plain);
        ((TextView) findViewById(R.id.tv_plain_title)).setText(R.string.title_message);
    }
}
