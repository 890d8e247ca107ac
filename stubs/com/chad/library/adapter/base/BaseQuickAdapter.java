// Stand-in for com.chad.library.adapter.base.BaseQuickAdapter (BaseRecyclerViewAdapterHelper): a RecyclerView adapter over a list, with child clicks and a load-more footer.
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per data item, laid out by the layout its view type was given (addItemType) and filled
 * by convert(). After loadMoreEnd(text) a footer row below the data shows the text; tapping it asks
 * the OnRetryListener to load again. While no end is set, binding the last item asks the
 * RequestLoadMoreListener for more.
 */
public abstract class BaseQuickAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    private static final int FOOTER_TYPE = -1;

    private final SparseIntArray layouts = new SparseIntArray();
    private List<T> data;
    private String endText;
    private RecyclerView recyclerView;
    private RequestLoadMoreListener loadMoreListener;
    private OnRetryListener retryListener;
    OnItemChildClickListener onItemChildClickListener;

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public interface OnRetryListener {
        void onRetry();
    }

    public BaseQuickAdapter(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
    }

    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    /** The view type of the data item at position (a type given to addItemType). */
    protected abstract int getDefItemViewType(int position);

    protected abstract void convert(BaseViewHolder helper, T item);

    public List<T> getData() {
        return data;
    }

    public void setNewData(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        endText = null;
        notifyDataSetChanged();
    }

    /** No more data: the footer shows text. */
    public void loadMoreEnd(String text) {
        endText = text;
        notifyDataSetChanged();
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        onItemChildClickListener = listener;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        loadMoreListener = listener;
        this.recyclerView = recyclerView;
    }

    public void setOnRetryListener(OnRetryListener listener) {
        retryListener = listener;
    }

    @Override
    public int getItemCount() {
        return data.size() + (endText == null ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        return position < data.size() ? getDefItemViewType(position) : FOOTER_TYPE;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == FOOTER_TYPE) {
            TextView footer = new TextView(parent.getContext());
            footer.setGravity(Gravity.CENTER);
            footer.setPadding(0, 24, 0, 24);
            footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            footer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (retryListener != null) {
                        retryListener.onRetry();
                    }
                }
            });
            view = footer;
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(layouts.get(viewType), parent, false);
        }
        BaseViewHolder holder = new BaseViewHolder(view);
        holder.adapter = this;
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (position >= data.size()) {
            ((TextView) holder.itemView).setText(endText);
            return;
        }
        convert(holder, data.get(position));
        if (position == data.size() - 1 && endText == null && loadMoreListener != null) {
            // asked after this layout pass, as the listener may change the data
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    loadMoreListener.onLoadMoreRequested();
                }
            });
        }
    }
}
