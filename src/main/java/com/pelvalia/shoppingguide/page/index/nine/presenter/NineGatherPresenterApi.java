/*
 * Calls the goods list page makes on its presenter: initRecycler once to set up the list, then
 * loadData with a type code.
 */
package com.pelvalia.shoppingguide.page.index.nine.presenter;

public interface NineGatherPresenterApi {
    void initRecycler();

    void loadData(int type);
}
