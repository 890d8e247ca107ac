// Stand-in for com.bigkoo.convenientbanner.listener.OnItemClickListener: told which banner item was clicked.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
