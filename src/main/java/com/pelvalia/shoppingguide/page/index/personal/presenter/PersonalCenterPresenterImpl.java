/*
 * Drives the "my" tab: it wires taps on the login text and the sign-in block, fetches the page
 * data, and fills the user area, the activity image and three tool grids from it. loadData
 * disposes any request still running before it starts a new one. Its callbacks run on the main
 * thread and stop if the page's views are gone. A null user switches the page to its logged-out
 * look, whether it comes from refresh while logged out or from the response. The loaded flag is
 * set by the first good response and keeps the skeleton from returning on later loads.
 */
package com.pelvalia.shoppingguide.page.index.personal.presenter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.dataoke.shoppingguide.app625544.R;
import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_net.params.RequestParamsUtil;
import com.dtk.lib_view.imageview.ImageLoadUtil;
import com.pelvalia.shoppingguide.network.RetrofitClient;
import com.pelvalia.shoppingguide.page.index.personal.PersonalCenterView;
import com.pelvalia.shoppingguide.page.index.personal.adapter.PersonalToolsAdapter;
import com.pelvalia.shoppingguide.page.index.personal.bean.PersonalCenterBean;
import com.pelvalia.shoppingguide.page.personal.login.UserLoginActivity;
import com.pelvalia.shoppingguide.page.point.SignInActivity;
import com.pelvalia.shoppingguide.ui.widget.MyGridView;
import com.pelvalia.shoppingguide.util.common.LoginChecker;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页 我的 页面: 用户信息, 签到, 积分, 配置活动图片和工具区
 */
public class PersonalCenterPresenterImpl implements PersonalCenterPresenter, View.OnClickListener {
    private static final String API_URL = "http://api.shopping.example/";
    /**
     * Radius in dp for the avatar; the activity image uses CONFIG_ACT_RADIUS_DP.
     */
    private static final float LOGO_RADIUS_DP = 28f;
    private static final float CONFIG_ACT_RADIUS_DP = 6f;

    private final PersonalCenterView view;
    /**
     * Holds the one request in flight, so a new load can dispose of the one before it.
     */
    private final CompositeDisposable loading = new CompositeDisposable();
    /**
     * Set only after a response with status 200 and data. Failures leave it false, so the next
     * load shows the skeleton again.
     */
    private boolean loaded;

    public PersonalCenterPresenterImpl(PersonalCenterView view) {
        this.view = view;
    }

    @Override
    public void init() {
        // Taps do nothing until init is called; both views send their clicks to onClick.
        view.getLoginRegisterText().setOnClickListener(this);
        view.getSignBase().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Activity activity = view.getCurrentActivity();
        // The sign-in block opens the sign-in page whether or not the user is logged in. Any other
        // click, here the login text, opens login only when logged out and does nothing when
        // logged in.
        if (v.getId() == R.id.relative_sign_base) {
            activity.startActivity(new Intent(activity, SignInActivity.class));
        } else if (!LoginChecker.isLoggedIn(activity)) {
            activity.startActivity(new Intent(activity, UserLoginActivity.class));
        }
    }

    @Override
    public void refresh() {
        // Only the logged-out case is handled here; a logged-in user's details come from loadData.
        if (!LoginChecker.isLoggedIn(view.getCurrentActivity())) {
            showUser(null);
        }
    }

    @Override
    public void loadData() {
        // 骨架屏只在首次加载完成前显示
        view.getSkeletonRoot().setVisibility(loaded ? View.GONE : View.VISIBLE);
        Map<String, String> params = new HashMap<>();
        params.put("r", "personal/center");
        params.put("token", LoginChecker.getToken(view.getCurrentActivity()));
        // clear disposes the previous request, so an older response can't arrive after a newer one
        // and overwrite it.
        loading.clear();
        loading.add(RetrofitClient.getApiService(API_URL).getPersonalCenter(RequestParamsUtil.buildParams(params, view.getCurrentActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResult<PersonalCenterBean>>() {
                    @Override
                    public void accept(BaseResult<PersonalCenterBean> result) {
                        if (view.getSkeletonRoot() == null) {    // the page's views are gone
                            return;
                        }
                        // The skeleton hides on any response, even one with a bad status or no
                        // data; such a response then leaves the page as it was.
                        view.getSkeletonRoot().setVisibility(View.GONE);
                        PersonalCenterBean data = result.getData();
                        if (result.getStatus() != 200 || data == null) {
                            return;
                        }
                        loaded = true;
                        // A null user here also gives the logged-out look.
                        showUser(data.getUser());
                        String actImage = data.getConfigActImage();
                        // A null or empty image hides the activity block.
                        boolean hasAct = actImage != null && !actImage.isEmpty();
                        view.getConfigActBase().setVisibility(hasAct ? View.VISIBLE : View.GONE);
                        ImageLoadUtil.loadWithRadius(actImage, view.getConfigActImage(), CONFIG_ACT_RADIUS_DP);
                        // Each section shows only when its list has items; see showTools.
                        showTools(view.getTkToolsBase(), view.getTkToolsGrid(), data.getTkTools());
                        showTools(view.getActivityBase(), view.getActivityGrid(), data.getActivities());
                        showTools(view.getToolsBase(), view.getToolsGrid(), data.getTools());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (view.getSkeletonRoot() == null) {    // the page's views are gone
                            return;
                        }
                        // An error only hides the skeleton; the earlier content and the loaded
                        // flag stay as they were.
                        view.getSkeletonRoot().setVisibility(View.GONE);
                    }
                }));
    }

    /** 用户信息; 未登录 (user 为空) 时显示 登录/注册, 隐藏签到和积分 */
    private void showUser(PersonalCenterBean.UserInfo user) {
        // One visibility serves both the sign-in block and the points row, so they show and hide
        // together.
        int visibility = user == null ? View.GONE : View.VISIBLE;
        view.getSignBase().setVisibility(visibility);
        view.getPointInfoLayout().setVisibility(visibility);
        if (user == null) {
            // Clearing the avatar keeps an earlier user's picture from staying on screen in the
            // logged-out look.
            view.getUserLogo().setImageDrawable(null);
            view.getLoginRegisterText().setText(R.string.personal_login_register);
            return;
        }
        ImageLoadUtil.loadWithRadius(user.getAvatar(), view.getUserLogo(), LOGO_RADIUS_DP);
        view.getLoginRegisterText().setText(user.getName());
        // A signed user gets the signed text and no reminder; an unsigned user gets the sign-in
        // text plus the reminder with the reward.
        view.getSignRemindText().setText(user.isSigned() ? R.string.personal_signed : R.string.personal_sign_in);
        view.getNotSignRemindLayout().setVisibility(user.isSigned() ? View.GONE : View.VISIBLE);
        view.getNotSignRemindText().setText(user.getSignReward());
        view.getPointNumText().setText(user.getPoints());
        view.getEstimateThisMonthText().setText(user.getEstimateThisMonth());
        view.getEstimateLastMonthText().setText(user.getEstimateLastMonth());
    }

    /**
     * Hides the section for a null or empty list. A grid with items gets a new adapter on each
     * load, while a hidden grid keeps its old adapter.
     */
    private static void showTools(LinearLayout base, MyGridView grid, List<PersonalCenterBean.ToolItem> tools) {
        boolean has = tools != null && !tools.isEmpty();
        base.setVisibility(has ? View.VISIBLE : View.GONE);
        if (has) {
            grid.setAdapter(new PersonalToolsAdapter(tools));
        }
    }
}
