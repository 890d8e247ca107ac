/*
 * Opens the personal tab of IndexActivity, waits out its skeleton and checks what the page shows:
 * for a logged-in user, for a guest who then logs in, and while scrolling. shown flattens several
 * views into one string so that one assertion covers them all.
 */
package com.pelvalia.shoppingguide.page.index.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app625544.R;
import com.pelvalia.shoppingguide.page.index.IndexPageTestBase;
import com.pelvalia.shoppingguide.page.personal.login.UserLoginActivity;
import com.pelvalia.shoppingguide.page.personal.setting.UserSettingNewActivity;
import com.pelvalia.shoppingguide.page.point.SignInActivity;
import com.pelvalia.shoppingguide.util.common.LoginChecker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.concurrent.Callable;

public class IndexPersonalCenterFragmentTest extends IndexPageTestBase {

    /**
     * The skeleton must be visible first and then gone; clearStarted runs before any test clicks.
     */
    private void showPersonal() throws Exception {
        startIndex();
        showTab("我的");
        assertEquals(View.VISIBLE, view(R.id.skeleton_root).getVisibility());
        waitGone(view(R.id.skeleton_root));
        clearStarted();
    }

    private String shown(int... ids) {
        StringBuilder texts = new StringBuilder();
        for (int id : ids) {
            View view = view(id);
            // A shown TextView adds its text, another shown view adds "+", a hidden view adds "-",
            // and each is followed by '|'. For example, a shown label "A" and a hidden view give
            // "A|-|".
            texts.append(view.isShown() ? (view instanceof TextView ? ((TextView) view).getText() : "+") : "-").append('|');
        }
        return texts.toString();
    }

    @Test
    public void showsTheUsersInfoSignInPointsActivityPictureAndToolGrids() throws Exception {
        // Logged in before the tab is shown, so the first load shows the user.
        LoginChecker.logIn(RuntimeEnvironment.getApplication());
        showPersonal();
        assertEquals("小购|签到|签到领10积分|1280|36.50|128.00|+|", shown(R.id.tv_personal_login_register,
                R.id.tv_sign_remind, R.id.tv_not_sign_remind, R.id.tv_personal_module_point_info_num,
                R.id.tv_personal_module_point_info_estimate_this_month,
                R.id.tv_personal_module_point_info_estimate_last_month, R.id.img_personal_center_config_act));
        assertEquals("3 2 4", ((GridView) view(R.id.grid_personal_center_tk_tools)).getCount() + " "
                + ((GridView) view(R.id.grid_personal_center_activity)).getCount() + " "
                + ((GridView) view(R.id.grid_personal_center_tools)).getCount());
        view(R.id.relative_sign_base).performClick();
        assertEquals(SignInActivity.class.getName(), started());
    }

    @Test
    public void nobodyLoggedInOffersLoginAndShownAgainAfterLoginShowsTheUser() throws Exception {
        showPersonal();
        assertEquals("登录/注册|-|-|", shown(R.id.tv_personal_login_register, R.id.relative_sign_base,
                R.id.linear_personal_point_info));
        view(R.id.tv_personal_login_register).performClick();
        assertEquals(UserLoginActivity.class.getName(), started());
        // Logs in as another user, then leaves the tab and returns so the page reloads; the points
        // block is awaited before reading.
        LoginChecker.logIn(RuntimeEnvironment.getApplication(), "u1002");
        showTab("收藏");
        showTab("我的");
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return view(R.id.linear_personal_point_info).isShown();
            }
        });
        assertEquals("阿省|已签到|-|300|", shown(R.id.tv_personal_login_register, R.id.tv_sign_remind,
                R.id.linear_not_sign_remind, R.id.tv_personal_module_point_info_num));
    }

    @Test
    public void titleFadesInOnScrollAndSettingsOpensTheSettingsPage() throws Exception {
        showPersonal();
        View title = view(R.id.linear_personal_title_base);
        // The title starts transparent, is partly opaque at 60 px, and is fully opaque, along with
        // the top base, by 1000 px.
        assertEquals(0f, title.getAlpha(), 0f);
        ScrollView scroll = view(R.id.scroll_personal);
        scroll.scrollTo(0, 60);
        assertTrue(title.getAlpha() > 0f && title.getAlpha() < 1f);
        scroll.scrollTo(0, 1000);
        assertEquals(1f, title.getAlpha(), 0f);
        assertEquals(1f, view(R.id.index_personal_top_base).getAlpha(), 0f);
        view(R.id.linear_personal_to_setting).performClick();
        // The started intent is built into a real settings activity to check its title.
        UserSettingNewActivity settings = Robolectric.buildActivity(UserSettingNewActivity.class,
                Shadows.shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("设置", ((TextView) settings.findViewById(R.id.tv_plain_title)).getText().toString());
    }
}
