package com.pelvalia.shoppingguide.ui.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;

/**
 * Base of the plain activities: reads the intent, sets the layout, binds the views, runs the hooks.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    protected Intent intent;
    protected String tagSuffix;     // set by initIntentData

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intent = getIntent();
        initIntentData();
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initPresenter();
        initViews(savedInstanceState);
        loadData();
    }

    /** Reads what the page needs from intent. */
    protected abstract void initIntentData();

    protected abstract int getLayoutId();

    protected abstract void initPresenter();

    /** Sets the views up once the @Bind fields are bound. */
    protected abstract void initViews(Bundle savedInstanceState);

    protected abstract void loadData();
}
