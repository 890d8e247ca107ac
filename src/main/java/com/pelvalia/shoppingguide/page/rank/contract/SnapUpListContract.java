/*
 * Declares the list screen's model and view. The model loads one page's snap-up list, keyed by a
 * string page id, as a Flowable of BaseResult. The view receives the unwrapped entity.
 */
package com.pelvalia.shoppingguide.page.rank.contract;

import android.content.Context;

import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_base.entity.SnapUpListItemEntityPhp;
import com.dtk.lib_base.mvp.BaseView;

import io.reactivex.Flowable;

public interface SnapUpListContract {
    interface SnapUpListModel {
        Flowable<BaseResult<SnapUpListItemEntityPhp>> loadSnapUpList(Context context, String pageId);
    }

    interface SnapUpListView extends BaseView {
        void showSnapUpList(SnapUpListItemEntityPhp snapUpListItemEntityPhp);
    }
}
