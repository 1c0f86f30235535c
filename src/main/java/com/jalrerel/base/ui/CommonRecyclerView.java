/*
 * Wraps a RecyclerView around one BaseRecycledAdapter, picks the layout manager per setter and
 * pushes the stored click listeners into each adapter it is given. The vertical, horizontal and
 * grid setters all go through setAdapter(A, List, LayoutManager), which copies the listeners,
 * loads the list and attaches the adapter. The list helpers forward to that adapter; before one is
 * set they do nothing or return empty results.
 */
package com.jalrerel.base.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrerel.ui.screens.base.OnActionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView that owns one BaseRecycledAdapter and lays it out vertically, horizontally or as a
 * grid. Click listeners set here reach every adapter it is given.
 */
public class CommonRecyclerView<A extends BaseRecycledAdapter<T, H>, T, H extends BaseRecycledHolder> extends RecyclerView {

    /**
     * Only setAdapter(A, List, LayoutManager) sets this, and the list helpers read it.
     */
    @Nullable
    protected A adapter;
    /**
     * Kept here so an adapter set after the listener still receives it.
     */
    private BaseRecycledAdapter.OnItemClickListener<T> onItemClickListener;
    private BaseRecycledAdapter.OnItemPositionClickListener<T> onItemPositionClickListener;
    private BaseRecycledAdapter.OnItemLongClickListener<T> onItemLongClickListener;
    private PagerSnapHelper pagerSnapHelper;

    public CommonRecyclerView(Context context) {
        super(context);
    }

    /**
     * The adapter set on this view, as its own type.
     */
    @SuppressWarnings("unchecked")
    @Override
    public A getAdapter() {
        return (A) super.getAdapter();
    }

    public CommonRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemClickListener(BaseRecycledAdapter.OnItemClickListener<T> listener) {
        onItemClickListener = listener;
        // Click listeners are read when a row is clicked, so a new one applies to rows already
        // shown; a long-click listener reaches only rows bound afterwards.
        if (adapter != null) adapter.onItemClickListener = listener;
    }

    public void setOnItemPositionClickListener(BaseRecycledAdapter.OnItemPositionClickListener<T> listener) {
        onItemPositionClickListener = listener;
        if (adapter != null) adapter.onItemPositionClickListener = listener;
    }

    public void setOnItemLongClickListener(BaseRecycledAdapter.OnItemLongClickListener<T> listener) {
        onItemLongClickListener = listener;
        if (adapter != null) adapter.onItemLongClickListener = listener;
    }

    protected void setAdapter(A adapter, List<T> list, LayoutManager layoutManager) {
        this.adapter = adapter;
        // The listeners are copied before the list and adapter are set, so the first bind already
        // sees them.
        adapter.onItemClickListener = onItemClickListener;
        adapter.onItemPositionClickListener = onItemPositionClickListener;
        adapter.onItemLongClickListener = onItemLongClickListener;
        adapter.setItems(list);
        setLayoutManager(layoutManager);
        // With one argument this resolves to RecyclerView.setAdapter, not to the three-argument
        // overload.
        setAdapter(adapter);
    }

    public void setVerticalAdapter(A adapter, List<T> list) {
        setAdapter(adapter, list, new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
    }

    public void setHorizontalAdapter(A adapter, List<T> list) {
        setHorizontalAdapter(adapter, list, false);
    }

    /**
     * With paging, a fling stops with one item snapped in place.
     */
    public void setHorizontalAdapter(A adapter, List<T> list, Boolean paging) {
        setAdapter(adapter, list, new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // The snap helper is attached at most once and never detached, so a later call without
        // paging keeps snapping; a null paging counts as false.
        if (Boolean.TRUE.equals(paging) && pagerSnapHelper == null) {
            pagerSnapHelper = new PagerSnapHelper();
            pagerSnapHelper.attachToRecyclerView(this);
        }
    }

    public void setGridAdapter(A adapter, List<T> list, int spanCount) {
        setGridAdapter(adapter, list, spanCount, GridLayoutManager.VERTICAL);
    }

    public void setGridAdapter(A adapter, List<T> list, int spanCount, int orientation) {
        setAdapter(adapter, list, new GridLayoutManager(getContext(), spanCount, orientation, false));
    }

    public void setGridAdapter(A adapter, List<T> list, int spanCount, GridLayoutManager.SpanSizeLookup spanSizeLookup) {
        // No orientation is given, so the grid is vertical. With spanCount 2 and a lookup
        // returning 2 for position 0, that row fills the width.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), spanCount);
        layoutManager.setSpanSizeLookup(spanSizeLookup);
        setAdapter(adapter, list, layoutManager);
    }

    /**
     * The adapter's live list (empty before an adapter is set).
     */
    public List<T> getItems() {
        // The empty list is new on each call and is not kept, so adding to it changes nothing.
        return adapter != null ? adapter.items : new ArrayList<>();
    }

    public void setItems(List<T> list) {
        if (adapter != null) {
            adapter.setItems(list);
            adapter.notifyDataSetChanged();
        }
    }

    public T getItem(int position) {
        return adapter != null ? adapter.getItem(position) : null;
    }

    public int getItemCount() {
        return adapter != null ? adapter.getItemCount() : 0;
    }

    public void notifyDataSetChanged() {
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    /**
     * The listener hears the last position each time the list is scrolled to its end, so it can
     * load the next page.
     */
    public void setPageListener(OnActionListener<Integer> listener) {
        // Each call adds another scroll listener. GridLayoutManager is a LinearLayoutManager, so
        // grids are covered too. With 20 items, the listener hears 19 on every scroll step while
        // row 19 is visible, so it may be called more than once per page.
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (getLayoutManager() instanceof LinearLayoutManager) {
                    int last = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
                    if (last != NO_POSITION && last == getItemCount() - 1) {
                        listener.onAction(last);
                    }
                }
            }
        });
    }

    public void notifyItemChange(int position) {
        if (adapter != null) adapter.notifyItemChanged(position);
    }

    public void notifyItemsChange(int oldPosition, int newPosition) {
        // Redraws the two rows that a selection moves between, such as from 2 to 5.
        notifyItemChange(oldPosition);
        notifyItemChange(newPosition);
    }
}
