/*
 * Builds UserLoginActivity with nobody logged in and taps the login button once with no input. It
 * then checks that LoginChecker reports a login and that the activity is finishing.
 */
package com.pelvalia.shoppingguide.page.personal.login;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dataoke.shoppingguide.app625544.R;
import com.pelvalia.shoppingguide.util.common.LoginChecker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserLoginActivityTest {

    @Test
    public void oneTapLogsInAndCloses() {
        UserLoginActivity activity = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        // Guards the precondition: without it, a login left over from elsewhere would make the
        // later check pass regardless of the tap.
        assertFalse(LoginChecker.isLoggedIn(RuntimeEnvironment.getApplication()));
        activity.findViewById(R.id.btn_user_login).performClick();
        assertTrue(LoginChecker.isLoggedIn(RuntimeEnvironment.getApplication()));
        assertTrue(activity.isFinishing());
    }
}
