/*
 * Shows one goods list under a title passed in the intent, with pull-to-refresh, a floating
 * counter and back-to-top control, and error and loading layouts. It hands these views to a
 * NineGatherPresenter through the NineGatherView accessors. The presenter fills and refreshes the
 * list. The activity only wires listeners and starts loads: a first load with code 70002 when the
 * list has no adapter yet, and 70001 on each pull-to-refresh. The presenter must exist before
 * loadData or onRefresh runs, because both call it.
 */
package com.pelvalia.shoppingguide.page.index.nine;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app625544.R;
import com.pelvalia.shoppingguide.page.index.nine.presenter.NineGatherPresenter;
import com.pelvalia.shoppingguide.page.index.nine.presenter.NineGatherPresenterApi;
import com.pelvalia.shoppingguide.ui.activity.base.BaseActivity;
import com.pelvalia.shoppingguide.util.net.NetSettingUtil;
import com.pelvalia.shoppingguide.util.statusbar.StatusBarUtil;

public class NineGatherSnapGoodsListActivity extends BaseActivity implements com.aspsine.swipetoloadlayout.OnRefreshListener,
        NineGatherView {
    /* 标题 Title */
    private String title = "Title";
    @Bind(R.id.tv_goods_list_title) TextView tvGoodsListTitle;
    @Bind(R.id.linear_left_back) LinearLayout linearLeftBack;

    @Bind(R.id.swipe_target) RecyclerView recyclerGoodsList;
    @Bind(R.id.swipeToLoadLayout) SwipeToLoadLayout mSwipeToLoadLayout;

    @Bind(R.id.relative_float_btn) RelativeLayout relativeFloatBtn;
    @Bind(R.id.linear_float_btn_num) LinearLayout linearFloatBtnNum;
    @Bind(R.id.tv_float_btn_num_current) TextView tvFloatBtnNumCurrent;
    @Bind(R.id.tv_float_btn_num_total) TextView tvFloatBtnNumTotal;
    @Bind(R.id.linear_float_btn_to_top) LinearLayout linearFloatBtnToTop;

    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;

    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.custom_dialog_progress_message)
    TextView tvLoadingMessage;

    @Bind(R.id.ll_title_bar) LinearLayout ll_title_bar;


    /**
     * Created in initPresenter with this activity as its view, and used by loadData and onRefresh.
     */
    private NineGatherPresenterApi presenter;

    /**
     * The suffix is "_" followed by the intent_tag extra, for example "_abc" for tag "abc". A
     * missing extra gives "_null", because string concatenation turns null into "null".
     */
    @Override
    protected void initIntentData() {
        tagSuffix = "_" + intent.getStringExtra("intent_tag");
    }

    /**
     * The null-adapter check keeps the recycler set up and first-loaded only once. After the
     * presenter installs an adapter, later calls do nothing, and refreshes go through onRefresh
     * instead.
     */
    @Override
    protected void loadData() {
        if (recyclerGoodsList.getAdapter() == null) {
            presenter.initRecycler();
            presenter.loadData(70002);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_nine_gather_goods_list;
    }

    @Override
    public void initPresenter() {
        presenter = new NineGatherPresenter(NineGatherSnapGoodsListActivity.this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Replaces the default title with the intent_title extra before it is shown in the title
        // bar.
        title = intent.getStringExtra("intent_title");
        mSwipeToLoadLayout.setOnRefreshListener(this);
        // Passes this activity as the click listener, so taps on the back area reach onClick
        // below, which finishes the activity.
        linearLeftBack.setOnClickListener(this);

        tvGoodsListTitle.setText(title);
        StatusBarUtil.adjustTitleBar(this, ll_title_bar, true);

        // Only the go-to-settings link is wired here. The retry button is handed to the presenter
        // through getErrorReloadButton.
        initNetErrorClick();
    }

    public void initNetErrorClick() {
        // 跳转到网络设置界面
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetSettingUtil.openNetSetting(NineGatherSnapGoodsListActivity.this);
            }
        });
    }

    /**
     * Only the back area is handled. Clicks from any other view that registers this listener fall
     * through and do nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.linear_left_back:
                finish();
                break;
            default:
                break;
        }
    }

    /*--------------------------------------------------------*/
    @Override
    public Activity getHostActivity() {
        return this;
    }

    @Override
    public RecyclerView getRecyclerGoodsList() {
        return this.recyclerGoodsList;
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return this.mSwipeToLoadLayout;
    }

    @Override
    public RelativeLayout getFloatBtnLayout() {
        return this.relativeFloatBtn;
    }

    @Override
    public LinearLayout getFloatBtnNumLayout() {
        return this.linearFloatBtnNum;
    }

    @Override
    public TextView getFloatBtnNumCurrent() {
        return this.tvFloatBtnNumCurrent;
    }

    @Override
    public TextView getFloatBtnNumTotal() {
        return this.tvFloatBtnNumTotal;
    }

    @Override
    public LinearLayout getFloatBtnToTopLayout() {
        return this.linearFloatBtnToTop;
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return this.linearErrorReload;
    }

    @Override
    public Button getErrorReloadButton() {
        return this.btnErrorReload;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return this.linearLoading;
    }

    @Override
    public TextView getLoadingMessage() {
        return this.tvLoadingMessage;
    }

    /*--------------------------------------------------------*/
    @Override
    public void onRefresh() {
        // Reloads with code 70001 without re-creating the recycler, unlike the first load in
        // loadData, which also initializes it.
        presenter.loadData(70001);
    }


}
