/*
 * Runs the app's home screen: a top bar with search, sign-in and message entries, a tab strip over
 * a ViewPager of pages, a pop-up category grid, floating buttons and a floating ad. initView
 * inflates the layout and stores most views in static fields. onCreateView binds the @Bind fields
 * into the view the base class returns. initData then wires the listeners and asks HomeDataHolder
 * to load data, tabs, categories and sign-in state, so it depends on initPresenter having created
 * that holder. HomeDataHolder reaches the views through the IndexHomeView getters, while other
 * classes use the static getters. The static toggleCategoryPop and setBacNor1Alpha/setBacNor2Alpha
 * methods keep the category pop-up, the background layers and the floating views in step.
 */
package com.pelvalia.shoppingguide.page.index.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cunoraz.gifview.library.GifView;
import com.dataoke.shoppingguide.app625544.R;
import com.pelvalia.shoppingguide.data.user.UserSession;
import com.pelvalia.shoppingguide.page.index.home.presenter.HomeDataHolder;
import com.pelvalia.shoppingguide.page.personal.login.UserLoginActivity;
import com.pelvalia.shoppingguide.page.personal.msg.MessageActivity;
import com.pelvalia.shoppingguide.page.point.SignInActivity;
import com.pelvalia.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.pelvalia.shoppingguide.ui.widget.HackyViewPager;
import com.pelvalia.shoppingguide.ui.widget.MyGridView;
import com.pelvalia.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.pelvalia.shoppingguide.util.display.DisplayUtil;
import com.pelvalia.shoppingguide.util.log.LogUtil;
import com.pelvalia.shoppingguide.util.common.LoginChecker;
import com.pelvalia.shoppingguide.util.net.NetSettingUtil;
import com.pelvalia.shoppingguide.util.stat.PageStatUtil;
import com.pelvalia.shoppingguide.util.stat.event.data.ClickEventData;
import com.pelvalia.shoppingguide.util.stat.event.report.EventReporter;
import com.dtk.lib_base.entity.IntentDataBean;
import com.dtk.lib_view.imageview.SuperDraweeView;

/**
 * APP首页
 */
public class IndexHomeNewFragment extends BaseChildFragment implements View.OnClickListener, IndexHomeView {
    /**
     * This flag is public so other classes can read or change it; this class only resets it to
     * false, in onDestroyView.
     */
    public static boolean isHomeBgAnimated = false;

    /*分类弹窗是否展开*/
    public static boolean isCategoryPopShow = false;
    /*浮动广告内容*/
    static LinearLayout dragFloatAdView;

    /**
     * initView pads this view at the top by the status bar height, so the top bar content starts
     * below the status bar.
     */
    private LinearLayout topBase;
    /**
     * Each initView call rewrites these static view fields, so they point at the views of the most
     * recently built home view. onDestroyView does not clear them.
     */
    public static View allBacBanner;
    public static View allBacNor;
    public static View allBacNor1;
    public static View allBacNor2;
    private static View lineSnapTop;//首页钉住分隔线
    private static View lineSnapBottom;//首页钉住分隔线
    private static LinearLayout strategyBase;
    private static LinearLayout categoryPickRemind;
    private static ImageView imgCategoryPick;//首页分类按钮图标
    /**
     * The value is 0 while the category pop-up is closed and 1 while it is open. The open button's
     * listener in initData picks its action from this value. toggleCategoryPop sets it to 1 on
     * open, but sets it to 0 only when the pop-up was actually on screen.
     */
    private static int categoryPopState;
    private static LinearLayout categoryPopBase;
    private static MyGridView gridPopCategory;//首页分类栏目
    private static View popCloseView;
    /**
     * A new animation is loaded on each toggle. Only the dismiss animation gets a listener, which
     * hides the pop-up base when the animation ends.
     */
    private static Animation popAnimation;
    /**
     * onAttach sets this from getActivity. The static toggleCategoryPop uses it to load
     * animations, and the click handlers use it to start activities.
     */
    private static Activity activity;//宿主Activity，静态方法中也会用到
    private IndexHomeNewFragment.VisibilityListener visibilityListener;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;
    @Bind(R.id.image_float_index_ad)
    SuperDraweeView imageFloatContent;
    @Bind(R.id.linear_index_home_category_pick_open)
    LinearLayout linear_index_home_category_pick_open;
    @Bind(R.id.linear_index_home_msg_base)
    LinearLayout linear_index_home_msg_base;
    @Bind(R.id.linear_index_home_strategy_btn)
    LinearLayout linear_index_home_strategy_btn;
    @Bind(R.id.relative_index_home_sign_base)
    RelativeLayout relative_index_home_sign_base;
    @Bind(R.id.linear_float_close)
    LinearLayout linearFloatClose;
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    /**
     * These are four title background overlays. Numbers 1 and 2 are exposed through static
     * getters; number 3 follows allBacNor1 under setBacNor1Alpha, and number 4 follows allBacNor2
     * under setBacNor2Alpha.
     */
    public static LinearLayout pickFixationBase1;
    public static LinearLayout pickFixationBase2;
    public static LinearLayout pickFixationBase3;
    public static LinearLayout pickFixationBase4;
    /**
     * This view is found in onCreateView, after binding, rather than in initView, and it gets its
     * 10 dp right margin there.
     */
    public static LinearLayout floatBase;            // 浮动广告区域
    public static HackyViewPager viewPager;
    @Bind(R.id.tv_index_home_search_recommend)
    TextView tv_index_home_search_recommend;
    @Bind(R.id.linear_index_home_not_sign_base)
    LinearLayout linear_index_home_not_sign_base;
    @Bind(R.id.img_index_home_not_sign_pic)
    ImageView img_index_home_not_sign_pic;
    @Bind(R.id.tv_index_home_not_sign_remind)
    TextView tv_index_home_not_sign_remind;
    @Bind(R.id.linear_index_home_sign_base)
    LinearLayout linear_index_home_sign_base;
    @Bind(R.id.gf_index_home_sign_pic)
    GifView gf_index_home_sign_pic;
    @Bind(R.id.v_p_holder)
    View v_p_holder;
    @Bind(R.id.v_index_home_msg_point)
    View v_index_home_msg_point;//首页-消息状态点
    @Bind(R.id.index_home_strategy_base)
    LinearLayout index_home_strategy_base;
    @Bind(R.id.frame_index_home_tab_base)
    FrameLayout frame_index_home_tab_base;
    @Bind(R.id.tv_index_home_pick_fixation1)
    TextView tv_index_home_pick_fixation1;
    @Bind(R.id.tv_index_home_pick_fixation2)
    TextView tv_index_home_pick_fixation2;
    @Bind(R.id.tv_index_home_pick_fixation)
    TextView tv_index_home_pick_fixation;
    @Bind(R.id.linear_index_home_pick_fixation_base)
    LinearLayout linear_index_home_pick_fixation_base;
    @Bind(R.id.linear_index_home_search_base)
    LinearLayout linear_index_home_search_base;
    private static LinearLayout floatBtnNum;
    private static LinearLayout floatBtnToTop;
    private static RelativeLayout relativeFloatBtn;
    /**
     * The holder is static so refreshPresenter can reach it without an instance. It holds
     * whichever holder the latest initPresenter created; before the first one, refreshPresenter
     * throws a NullPointerException.
     */
    private static HomeDataHolder homeDataHolder;
    private CustomTabLayout tabLayout;        //首页分类Tab

    /**
     * Static getters let classes without a fragment reference reach these views. Each one returns
     * null until initView has run.
     */
    public static View getAllBacBanner() {
        return allBacBanner;
    }  //首页-所有虚化背景

    public static View getAllBacNor() {
        return allBacNor;
    }  //首页-所有虚化背景

    public static View getPickFixationBase1() {
        return pickFixationBase1;
    }     //首页浮动标题背景1

    public static View getPickFixationBase2() {
        return pickFixationBase2;
    }     //首页浮动标题背景2

    public static View getSnapTopLine() {
        return lineSnapTop;
    }

    public static View getSnapBottomLine() {
        return lineSnapBottom;
    }

    public static View getStrategyBase() {
        return strategyBase;
    }

    public static LinearLayout getDragFloatView() {
        return dragFloatAdView;
    }  //浮动广告内容

    public static RelativeLayout getFloatBtn() {
        return relativeFloatBtn;
    }        //首页浮动按钮

    public static LinearLayout getFloatBtnNum() {
        return floatBtnNum;
    }        //首页浮动按钮区域

    public static TextView getFloatNumCurrent() {
        return tvFloatNumCurrent;
    }   //首页-浮动按钮-当前数字
    private static TextView tvFloatNumCurrent;

    public static TextView getFloatNumTotal() {
        return tvFloatNumTotal;
    }       //首页-浮动按钮-总数
    private static TextView tvFloatNumTotal;

    public static LinearLayout getFloatBtnToTop() {
        return floatBtnToTop;
    }        //首页浮动按钮-移动顶部

    /**
     * Stores tag in the arguments bundle under the key "tag". The framework keeps these arguments
     * when it re-creates the fragment.
     */
    public static IndexHomeNewFragment newInstance(String tag) {
        Bundle args = new Bundle();
        args.putString("tag", tag);
        IndexHomeNewFragment fragment = new IndexHomeNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static void refreshPresenter() {
        homeDataHolder.loadHomeData();
    }

    /**
     * Returns true when the event counts as handled. The back key closes the category pop-up when
     * it is shown; with the pop-up hidden, back returns false so the caller can carry on with
     * normal back handling. Any other key code returns true, because isHandle starts true and is
     * cleared only in the back-key branch.
     */
    public static boolean handleBackKey(int keyCode, KeyEvent event) {
        boolean isHandle = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // isShown is true only if the pop-up base and all its ancestors are visible and
            // attached.
            if (categoryPopBase.isShown()) {
                toggleCategoryPop(false);
            } else {
                isHandle = false;
            }
        }
        return isHandle;
    }

    private static void toggleCategoryPop(boolean show) {
        // This is set first and without condition, so a close request marks the pop-up closed even
        // when nothing was on screen.
        isCategoryPopShow = show;
        if (show) {
            // Opening brings the second background layer and its title background to full opacity
            // behind the grid.
            setBacNor2Alpha(1.0f);
            imgCategoryPick.setBackgroundResource(R.drawable.icon_index_home_category_close);
            categoryPopBase.setVisibility(View.VISIBLE);
            popAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_rdgp_show);
            gridPopCategory.startAnimation(popAnimation);
            categoryPickRemind.setVisibility(View.VISIBLE);
            categoryPopState = 1;
            // INVISIBLE keeps the floating button's layout space while hiding it, whereas the ad
            // is removed from layout with GONE.
            relativeFloatBtn.setVisibility(View.INVISIBLE);
            dragFloatAdView.setVisibility(View.GONE);
        } else {
            imgCategoryPick.setBackgroundResource(R.drawable.icon_index_home_category_btn);
            // This guard stops a close on an already hidden pop-up from replaying the dismiss
            // animation or restoring the ad. The icon reset above still happens in every case.
            if (categoryPopBase.isShown()) {
                setBacNor2Alpha(0.0f);
                dragFloatAdView.setVisibility(View.VISIBLE);
                popAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_rdgp_dismiss);
                gridPopCategory.startAnimation(popAnimation);
                // Android delivers start and end callbacks while drawing, after this method
                // returns, so a listener attached after startAnimation still receives them.
                popAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        categoryPickRemind.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        popCloseView.setClickable(true);
                        // The base is hidden only when the animation ends, so the grid stays
                        // visible while it animates out. categoryPopState is already 0 by then.
                        categoryPopBase.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                categoryPopState = 0;
            }
        }
    }

    /**
     * Only the exact values 1.0 and 0.0 change visibility: 1.0 makes allBacNor1 and
     * pickFixationBase3 VISIBLE, and 0.0 makes them GONE. Any value in between only sets the alpha
     * and keeps the current visibility; for example, 0.5 on a GONE layer leaves it invisible. Any
     * exception, such as a NullPointerException before initView has found the views, is caught and
     * ignored.
     */
    private static void setBacNor1Alpha(float alpha) {
        try {   //背景1透明度
            if (alpha == 1.0f) {
                allBacNor1.setVisibility(View.VISIBLE);
                pickFixationBase3.setVisibility(View.VISIBLE);
            } else if (alpha == 0.0f) {
                allBacNor1.setVisibility(View.GONE);
                pickFixationBase3.setVisibility(View.GONE);
            }
            allBacNor1.setAlpha(alpha);
            pickFixationBase3.setAlpha(alpha);
        } catch (Exception e) {
        }
    }

    /**
     * Follows the same rules as setBacNor1Alpha, applied to allBacNor2 and pickFixationBase4.
     * toggleCategoryPop calls it with 1.0 on open and 0.0 on close.
     */
    private static void setBacNor2Alpha(float alpha) {
        try {   //背景2透明度,同上
            if (alpha == 1.0f) {
                allBacNor2.setVisibility(View.VISIBLE);
                pickFixationBase4.setVisibility(View.VISIBLE);
            } else if (alpha == 0.0f) {
                allBacNor2.setVisibility(View.GONE);
                pickFixationBase4.setVisibility(View.GONE);
            }
            allBacNor2.setAlpha(alpha);
            pickFixationBase4.setAlpha(alpha);
        } catch (Exception e) {
        }
    }

    @Override
    protected void initView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // rootView is the base class's field. attachToRoot is false because the fragment framework
        // adds the returned view to its container itself.
        rootView = inflater.inflate(R.layout.fragment_index_home_new, viewGroup, false);
        //顶部区域 -- 加适配
        topBase = rootView.findViewById(R.id.index_home_new_top_base);
        // For example, with a 63 px status bar the top bar's children start 63 px down, while its
        // background still reaches the top edge.
        int statusBarHeight = DisplayUtil.getStatusBarHeight();
        topBase.setPadding(0, statusBarHeight, 0, 0);
        allBacBanner = rootView.findViewById(R.id.v_home_all_bac_banner);
        allBacNor = rootView.findViewById(R.id.v_home_all_bac_nor);
        allBacNor1 = rootView.findViewById(R.id.v_home_all_bac_nor1);
        allBacNor2 = rootView.findViewById(R.id.v_home_all_bac_nor2);
        pickFixationBase1 = rootView.findViewById(R.id.linear_index_home_pick_fixation_base1);
        pickFixationBase2 = rootView.findViewById(R.id.linear_index_home_pick_fixation_base2);
        pickFixationBase3 = rootView.findViewById(R.id.linear_index_home_pick_fixation_base3);
        pickFixationBase4 = rootView.findViewById(R.id.linear_index_home_pick_fixation_base4);
        // Both extra background layers start hidden, since exactly 0.0 makes them and their title
        // backgrounds GONE and transparent.
        setBacNor1Alpha(0.0f);
        setBacNor2Alpha(0.0f);
        lineSnapTop = rootView.findViewById(R.id.index_home_line_snap_top);
        lineSnapBottom = rootView.findViewById(R.id.index_home_line_snap_bottom);
        strategyBase = rootView.findViewById(R.id.index_home_strategy_base);
        categoryPopBase = rootView.findViewById(R.id.index_home_category_pop_base);
        gridPopCategory = rootView.findViewById(R.id.index_home_grid_pop_category);
        popCloseView = rootView.findViewById(R.id.index_home_v_pop_close);
        viewPager = rootView.findViewById(R.id.viewpager);
        categoryPickRemind = rootView.findViewById(R.id.linear_index_home_category_pick_remind);
        imgCategoryPick = rootView.findViewById(R.id.img_index_home_category_pick_pic);
        tvFloatNumCurrent = rootView.findViewById(R.id.tv_float_btn_num_current);
        tvFloatNumTotal = rootView.findViewById(R.id.tv_float_btn_num_total);
        floatBtnNum = rootView.findViewById(R.id.linear_float_btn_num);
        floatBtnToTop = rootView.findViewById(R.id.linear_float_btn_to_top);
        relativeFloatBtn = rootView.findViewById(R.id.relative_float_btn);
        dragFloatAdView = rootView.findViewById(
                R.id.drag_float_view_index_ad);   //浮动广告布局
    }

    @Override
    protected void initData() {
        // The tab strip is inflated from its own layout into the bound frame, so initData needs
        // frame_index_home_tab_base to be bound by ButterKnife first.
        frame_index_home_tab_base.addView(LayoutInflater.from(getActivity()).inflate(R.layout.layout_index_home_indicator_tab, frame_index_home_tab_base, false));
        tabLayout = frame_index_home_tab_base.findViewById(R.id.index_home_custom_tab);
        tabLayout.setTabTextSize(14f, 14f);
        tabLayout.setSelectedTextColor(R.color.color_white);    //选中标题在红色顶部栏上为白色
        tabLayout.setScrollOffset(-DisplayUtil.dp2px(28.0));
        //初始化值
        homeDataHolder.loadHomeData();
        //初始化tab栏目
        homeDataHolder.initTabs();
        //初始化分类
        homeDataHolder.initCategory();
        //初始化签到
        homeDataHolder.initSignIn();

        // These three views share the fragment's onClick, which picks the action by view id.
        linear_index_home_search_base.setOnClickListener(this);
        relative_index_home_sign_base.setOnClickListener(this);
        linear_index_home_msg_base.setOnClickListener(this);

        imgCategoryPick.setBackgroundResource(R.drawable.icon_index_home_category_btn);
        // Resetting the state here makes the first tap on the open button take the open branch.
        categoryPopState = 0;
        // Tapping either the close overlay or the pop-up base closes the pop-up. Taps on grid
        // items go to the item listener set in setupCategoryGrid instead.
        popCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleCategoryPop(false);
            }
        });
        categoryPopBase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleCategoryPop(false);
            }
        });

        linear_index_home_category_pick_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The grid is set up again on every opening, so its data is reloaded from the
                // holder each time before it is shown.
                if (categoryPopState == 0) {
                    setupCategoryGrid();
                    toggleCategoryPop(true);
                } else if (categoryPopState == 1) {
                    toggleCategoryPop(false);
                    viewPager.setFocusable(false);
                }
            }
        });
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 keeps the featured title white and hides the first background layer. Any
                // other page switches the title to color_white_70 and shows that layer; for
                // example, swiping to page 2 calls setBacNor1Alpha(1.0f).
                if (position == 0) {
                    tv_index_home_pick_fixation.setTextColor(getActivity().getResources().getColor(R.color.color_white));
                    setBacNor1Alpha(0.0f);
                } else {
                    tv_index_home_pick_fixation.setTextColor(getActivity().getResources().getColor(R.color.color_white_70));
                    setBacNor1Alpha(1.0f);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        //精选标题点击
        linear_index_home_pick_fixation_base.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Scrolls the tab strip back to its start before selecting page 0; selectPage also
                // closes the category pop-up.
                tabLayout.scrollTo(0, 0);
                selectPage(0);
            }
        });
        gf_index_home_sign_pic.setGifResource(R.drawable.icon_index_home_sign_gif);
        bindNetErrorSetting();
    }

    /**
     * Opens the network settings through NetSettingUtil when the link in the network error layout
     * is tapped. tvNetErrorGoNetSetting must already be bound when this runs.
     */
    public void bindNetErrorSetting() {
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NetSettingUtil.openNetSetting(getActivity());
            }
        });
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        PageStatUtil.recordPage(getContext(), "");
        // Any exception from the holder is caught and ignored, including a NullPointerException
        // when no holder exists yet. The visibility listener below is still notified either way.
        try {
            homeDataHolder.refreshOnVisible();
            homeDataHolder.startOnVisible();
        } catch (Exception e) {
        }

        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(true);
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(false);
        }
        // Stops the holder's visible-time work; any failure is ignored here too, as in onVisible.
        try {
            homeDataHolder.stopOnInvisible();
        } catch (Exception e) {
        }
        if (isPrepared) {
            LogUtil.log("IndexTodayNewsFragment_onInvisible--END-->tab_today");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This runs on every attach, so the static field always refers to the host of the most
        // recently attached instance.
        activity = getActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.log("IndexTodayNewsFragment_onResume---->");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // The base class supplies the root view. Binding has to come after it, because the
        // ViewBinder looks each id up inside this view.
        View view = super.onCreateView(inflater, viewGroup, savedInstanceState);
        //绑定视图
        ButterKnife.bind(this, view);
        floatBase = view.findViewById(R.id.linear_float_base); //浮动广告布局
        //处理右边距
        ViewGroup.LayoutParams layoutParams = floatBase.getLayoutParams();
        // A view without layout params gets wrap-content params here, so the margin code below
        // always has params to work on.
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Params that already support margins only have their right margin changed. Other params
        // are copied into new MarginLayoutParams with a 10 dp right margin, because plain
        // LayoutParams cannot hold a margin.
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) layoutParams).rightMargin = DisplayUtil.dp2px(10.0);
        } else {
            ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(layoutParams);
            marginLayoutParams.setMargins(0, 0, DisplayUtil.dp2px(10.0), 0);
            layoutParams = marginLayoutParams;
        }
        floatBase.setLayoutParams(layoutParams);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //解除绑定
        ButterKnife.unbind(this);
        UserSession.setValue("-1");
        // Resets the shared flag along with the view, so a rebuilt view does not start with it
        // set.
        isHomeBgAnimated = false;
    }

    @Override
    public void initPresenter() {
        // Replaces the static holder with one built for this instance, so static calls such as
        // refreshPresenter act on the latest fragment.
        homeDataHolder = new HomeDataHolder(this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        LogUtil.log("IndexHomeNewFragment---onNewIntent--push--intent-->" + intent);
        String intentFromType = intent.getStringExtra("INTENT_FROM_TYPE");    //获取App内部跳转类型
        IntentDataBean intentDataBean = (IntentDataBean) intent.getSerializableExtra("intentBean");
        LogUtil.log("IndexHomeNewFragment--onNewIntent-push-intent_from_type-->" + intentFromType);
        // Acts only when both the INTENT_FROM_TYPE string and the intentBean extra are present.
        // Type 6 closes the pop-up and opens the bean's URL through HomeDataHolder. Type 13 jumps
        // to page 0 without animation and passes the intent on to that page. All other types are
        // ignored.
        if (intentFromType != null && intentDataBean != null) {
            int type = intentDataBean.getType();
            if (type == 6) {
                String url = intentDataBean.getUrl();
                toggleCategoryPop(false);
                HomeDataHolder.openUrl(activity, url);
            } else if (type == 13) {
                viewPager.setCurrentItem(0, false);
                // getPage(0) must return a page, because its onNewIntent is called without a null
                // check.
                homeDataHolder.getPage(0).onNewIntent(intent);
            }
        }
    }

    @Override
    protected void lazyLoad() {
    }

    /**
     * Used by both the featured title and the category grid. The pop-up is closed before the
     * smooth scroll to the chosen page starts.
     */
    private void selectPage(int index) {
        toggleCategoryPop(false);
        viewPager.setCurrentItem(index, true);
    }

    private void setupCategoryGrid() {
        homeDataHolder.loadCategoryGrid();
        gridPopCategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid position is used directly as the page index; for example, tapping the
                // fourth item selects page 3. The grid's order must therefore match the pager's
                // pages.
                selectPage(position);
                // After a category pick the floating button stays hidden, because closing the
                // pop-up does not make it visible again.
                relativeFloatBtn.setVisibility(View.INVISIBLE);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Handles only the three ids registered in initData; any other view falls through with no
        // action.
        switch (view.getId()) {
            case R.id.linear_index_home_search_base:    //首页搜索
                onSearchClick();
                break;
            case R.id.relative_index_home_sign_base:    //首页签到
                onSignClick();
                break;
            case R.id.linear_index_home_msg_base:       //首页消息
                onMessageClick();
                break;
        }
    }

    private void onSearchClick() {
        toggleCategoryPop(false);
        homeDataHolder.toSearch();
    }

    /**
     * Reports a click event with action "click" and type "normal", then builds an event route from
     * the sub-module and value. A logged-in user gets MessageActivity with that route inside an
     * IntentDataBean under the key "intentBean"; anyone else gets the login screen.
     */
    private void onMessageClick() {
        toggleCategoryPop(false);
        ClickEventData eventData = new ClickEventData();
        eventData.setAction("click");    //事件动作
        eventData.setValue("");        //事件值
        eventData.setSubModule("");    //submodule - 子模块
        eventData.setType("normal");
        EventReporter.report(getActivity().getApplicationContext(), eventData.getAction(), eventData.getValue(),
                eventData.getSubModule(), eventData.getType(), eventData.getExtra());
        final boolean isMainIndex = false;
        String event_route = EventReporter.joinPath(isMainIndex, eventData.getSubModule(), eventData.getValue());

        if (LoginChecker.isLoggedIn(getContext())) {
            Intent messageIntent = new Intent(getContext(), MessageActivity.class);
            IntentDataBean intentData = new IntentDataBean();
            intentData.setEventRoute(event_route);
            Bundle bundle = new Bundle();
            bundle.putSerializable("intentBean", intentData);
            messageIntent.putExtras(bundle);
            activity.startActivity(messageIntent);
        } else {
            Intent mLoginIntent = new Intent(getContext(), UserLoginActivity.class);
            activity.startActivity(mLoginIntent);
        }
    }

    /**
     * Reports the same click event as onMessageClick, then opens SignInActivity when the user is
     * logged in and the login screen otherwise. No event route is passed along.
     */
    private void onSignClick() {
        toggleCategoryPop(false);
        ClickEventData eventData = new ClickEventData();
        eventData.setAction("click");    //事件动作
        eventData.setValue("");        //事件值
        eventData.setSubModule("");    //submodule - 子模块
        eventData.setType("normal");
        EventReporter.report(getActivity().getApplicationContext(), eventData.getAction(), eventData.getValue(),
                eventData.getSubModule(), eventData.getType(), eventData.getExtra());
        EventReporter.joinPath(false, eventData.getSubModule(), eventData.getValue());
        if (LoginChecker.isLoggedIn(getContext())) {
            Intent mSignIntent = new Intent(getContext(), SignInActivity.class);
            activity.startActivity(mSignIntent);
        } else {
            Intent mLoginIntent = new Intent(getContext(), UserLoginActivity.class);
            activity.startActivity(mLoginIntent);
        }
    }

    //获取接口回调值
    @Override
    public TextView getSearchRecommendView() {
        // The IndexHomeView getters give HomeDataHolder, which receives this fragment in its
        // constructor, access to these views. The bound ones return null after onDestroyView until
        // the next bind.
        return tv_index_home_search_recommend;
    }         //搜索框标题

    @Override
    public RelativeLayout getSignBase() {
        return relative_index_home_sign_base;
    }      //签到区域布局

    @Override
    public LinearLayout getNotSignBase() {
        return linear_index_home_not_sign_base;
    }   //未签到显示区域

    @Override
    public LinearLayout getSignedBase() {
        return linear_index_home_sign_base;
    }       //已签到显示区域

    @Override
    public View getPlaceholderView() {
        return v_p_holder;
    }

    @Override
    public View getMsgPoint() {
        return v_index_home_msg_point;
    }      //消息状态点

    @Override
    public LinearLayout getStrategyContainer() {
        // Returns the static strategyBase found in initView, not the bound
        // index_home_strategy_base field, although both come from R.id.index_home_strategy_base.
        return strategyBase;
    }   //攻略

    @Override
    public LinearLayout getStrategyBtn() {
        return linear_index_home_strategy_btn;
    }  //攻略按钮

    @Override
    public Activity getHostActivity() {
        // Returns the static activity, so it reflects the latest onAttach of any instance rather
        // than this fragment's own host.
        return activity;
    }        //当前页面上下文

    @Override
    public Fragment getFragment() {
        return this;
    }     //当前Fragment

    @Override
    public HackyViewPager getViewPager() {
        return viewPager;
    }         //主页面ViewPager

    @Override
    public CustomTabLayout getTabLayout() {
        // Returns null until initData has inflated the tab strip.
        return tabLayout;
    }    //自定义TabLayout

    @Override
    public MyGridView getCategoryGrid() {
        return gridPopCategory;
    }              //分类栏目GridView

    @Override
    public LinearLayout getNetErrorLayout() {
        return linearErrorReload;
    }

    @Override
    public LinearLayout getFloatBase() {
        // Returns the static view set in onCreateView, which already carries its 10 dp right
        // margin.
        return floatBase;
    }           //浮动广告区域

    @Override
    public LinearLayout getFloatClose() {
        return linearFloatClose;
    }        //动画广告关闭按钮

    @Override
    public SuperDraweeView getFloatImage() {
        return imageFloatContent;
    }  //动画广告图片


    /**
     * Receives true when the fragment becomes visible and false when it becomes invisible, from
     * onVisible and onInvisible respectively.
     */
    public interface VisibilityListener {
        void onVisibilityChanged(boolean isVisibility);
    }
}
