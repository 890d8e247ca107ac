/*
 * Declares the one call that starts loading the flash-sale round list.
 */
package com.pelvalia.shoppingguide.page.index.ddq.presenter;

public interface IndexDdqFragmentPresenter {

    // 加载场次列表
    void loadRoundList();
}
