package com.pelvalia.shoppingguide.util.intent;

import android.app.Activity;
import android.content.Intent;

import com.pelvalia.shoppingguide.model.db.Goods_Search_Hot_New;
import com.pelvalia.shoppingguide.page.search.SearchActivity;

/**
 * Opens the search page with a hot-search word.
 */
public class SearchNavigator {

    /**
     * @param from          where the search starts, e.g. "intent_search_from_normal_start"
     * @param keywordSource the event source of the keyword, for statistics
     * @param hotSearchItem the word to show, or null for none
     */
    public static void startSearch(Activity activity, String from, String keywordSource, Goods_Search_Hot_New hotSearchItem) {
        Intent intent = new Intent(activity, SearchActivity.class);
        intent.putExtra("intent_search_from", from);
        intent.putExtra("intent_search_source", keywordSource);
        intent.putExtra(SearchActivity.INTENT_KEYWORD, hotSearchItem == null ? null : hotSearchItem.getName());
        activity.startActivity(intent);
    }
}
