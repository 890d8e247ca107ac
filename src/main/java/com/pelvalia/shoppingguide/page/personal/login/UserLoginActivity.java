package com.pelvalia.shoppingguide.page.personal.login;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.dataoke.shoppingguide.app625544.R;
import com.pelvalia.shoppingguide.util.common.LoginChecker;

/**
 * Stand-in for the sign-in service: one tap on the button logs a user in and closes the page.
 */
public class UserLoginActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_login);
        findViewById(R.id.btn_user_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginChecker.logIn(getApplicationContext());
                finish();
            }
        });
    }
}
