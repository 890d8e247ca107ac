/*
 * Fetches one category's ranking for the attached page and delivers the results on the main
 * thread. It calls showLoading first, then hideLoading and showSnapUpList on success, or onError
 * on failure. Responses that arrive after the page has detached are dropped.
 */
package com.pelvalia.shoppingguide.page.rank.presenter;

import android.content.Context;

import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_base.entity.SnapUpListItemEntityPhp;
import com.dtk.lib_base.mvp.BasePresenter;
import com.pelvalia.shoppingguide.page.rank.contract.SnapUpListContract;
import com.pelvalia.shoppingguide.page.rank.model.SnapUpListModelImpl;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads one category's sales ranking and hands it to the page.
 */
public class SnapUpListPresenter extends BasePresenter<SnapUpListContract.SnapUpListView> {
    private final SnapUpListContract.SnapUpListModel model = new SnapUpListModelImpl();

    /**
     * Must be called while a view is attached, since showLoading runs without a null check. The
     * Disposable from subscribe isn't kept, so the request runs to its end.
     */
    public void requestSnapUpList(Context context, String pageId) {
        getView().showLoading("");
        model.loadSnapUpList(context, pageId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResult<SnapUpListItemEntityPhp>>() {
                    @Override
                    public void accept(BaseResult<SnapUpListItemEntityPhp> result) {
                        // the page may have gone while the request ran
                        if (getView() != null) {
                            getView().hideLoading();
                            // The data is passed on as is, with no status check here.
                            getView().showSnapUpList(result.getData());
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
