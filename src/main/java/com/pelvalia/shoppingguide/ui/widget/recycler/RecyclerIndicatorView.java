/*
 * Shows sale rounds as a horizontal list whose row i stands for page i of a ViewPager. A row click
 * calls setCurrentItem, and the resulting page change calls select. select records the position,
 * rebinds every row so that only that one is marked selected, and scrolls it into view.
 */
package com.pelvalia.shoppingguide.ui.widget.recycler;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app625544.R;
import com.pelvalia.shoppingguide.model.RushBuyRoundBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal strip of sale rounds, each with its time and state, kept in step with a ViewPager:
 * choosing a round turns the pager to its page, turning a page selects its round.
 */
public class RecyclerIndicatorView extends RecyclerView {

    private final List<RushBuyRoundBean> rounds = new ArrayList<>();
    private ViewPager viewPager;
    /**
     * Index of the selected round and page, which each row compares with its own position when
     * bound.
     */
    private int selectedPosition;

    public RecyclerIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        setAdapter(new RoundAdapter());
    }

    public void setupWithViewPager(ViewPager pager, List<RushBuyRoundBean> roundList) {
        viewPager = pager;
        rounds.clear();
        // Round i is shown for page i, so the list must be in the pager's page order.
        rounds.addAll(roundList);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // The page listener fires only on later changes, so the current page is selected here
        // once.
        select(pager.getCurrentItem());
    }

    private void select(int position) {
        selectedPosition = position;
        // Rebinding all rows clears the old row's selected state as well as setting the new one.
        getAdapter().notifyDataSetChanged();
        scrollToPosition(position);
    }

    private class RoundAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_round_indicator, parent, false);
            return new RecyclerView.ViewHolder(item) {
            };
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            RushBuyRoundBean round = rounds.get(position);
            TextView time = holder.itemView.findViewById(R.id.tv_round_time);
            TextView state = holder.itemView.findViewById(R.id.tv_round_state);
            time.setText(round.getRound_show());
            // The round's status is used as an index into the round_states array, so it must lie
            // within that array's range.
            state.setText(getResources().getStringArray(R.array.round_states)[round.getStatus()]);
            holder.itemView.setSelected(position == selectedPosition);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so a recycled holder turns the pager to
                    // the row it currently shows.
                    viewPager.setCurrentItem(holder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            return rounds.size();
        }
    }
}
