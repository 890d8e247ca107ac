/*
 * Fetches the ranking's categories for the attached page and delivers the results on the main
 * thread. It calls showLoading first, then hideLoading and showCategories on success, or onError
 * on failure. Responses that arrive after the page has detached are dropped.
 */
package com.pelvalia.shoppingguide.page.rank.presenter;

import android.content.Context;

import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_base.entity.SnapUpCategoryEntityPhp;
import com.dtk.lib_base.mvp.BasePresenter;
import com.pelvalia.shoppingguide.page.rank.contract.SnapUpCategoryContract;
import com.pelvalia.shoppingguide.page.rank.model.SnapUpCategoryModelImpl;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Loads the sales ranking's categories and hands them to the page.
 */
public class SnapUpCategoryPresenter extends BasePresenter<SnapUpCategoryContract.CategoryView> {
    private final SnapUpCategoryContract.CategoryModel model = new SnapUpCategoryModelImpl();

    /**
     * Must be called while a view is attached, since showLoading runs without a null check. The
     * Disposable from subscribe isn't kept, so the request runs to its end.
     */
    public void requestCategories(Context context) {
        getView().showLoading("");
        model.loadCategories(context)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResult<List<SnapUpCategoryEntityPhp>>>() {
                    @Override
                    public void accept(BaseResult<List<SnapUpCategoryEntityPhp>> result) {
                        // the page may have gone while the request ran
                        if (getView() != null) {
                            getView().hideLoading();
                            // The data is passed on as is, with no status check here.
                            getView().showCategories(result.getData());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (getView() != null) {
                            getView().onError(throwable);
                        }
                    }
                });
    }
}
