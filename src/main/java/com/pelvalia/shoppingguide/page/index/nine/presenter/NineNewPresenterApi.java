/*
 * Calls a tab page makes on its presenter: setPageState as the tab is shown, initRecycler once,
 * then loadData with a type code.
 */
package com.pelvalia.shoppingguide.page.index.nine.presenter;

public interface NineNewPresenterApi {
    void setPageState(int position);

    void initRecycler();

    void loadData(int type);
}
