/*
 * Holds the row view of an empty module in a RecyclerView list: the constructor binds
 * frame_empty_base from the row view through ButterKnife and keeps both the activity and its
 * application context.
 */
package com.pelvalia.shoppingguide.page.index.ddq.adapter.vh;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app625544.R;

public class ModulesEmptyVH extends RecyclerView.ViewHolder {

    @Bind(R.id.frame_empty_base)
    FrameLayout frame_empty_base;


    private Activity activity;
    private Context context;

    public ModulesEmptyVH(View itemView, Activity activity) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        this.activity = activity;
        this.context = activity.getApplicationContext();
    }
}
