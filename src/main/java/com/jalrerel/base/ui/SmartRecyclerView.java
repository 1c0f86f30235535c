/*
 * Callers set a binder with smartBinder, then call vertically, horizontally or grid, each of which
 * builds a new DefaultAdapter over this view and passes it to the layout setter inherited from
 * CommonRecyclerView. The adapter keeps no binding logic: it asks the binder, chosen by runtime
 * type, how to create item views, which view type and stable id a position has, and how to fill
 * each view. Binders come as layout-resource or code-built forms, in single or multiple view-type
 * variants.
 */
package com.jalrerel.base.ui;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrerel.ui.screens.base.OnActionListener;

import java.util.List;

/**
 * RecyclerView that binds its items through a SmartBinder and can lay them out
 * vertically, horizontally or as a grid.
 */
public class SmartRecyclerView<T, V extends View> extends CommonRecyclerView<BaseRecycledAdapter<T, BaseRecycledHolder>, T, BaseRecycledHolder> {

    /**
     * Read by each DefaultAdapter on every create and bind call, so replacing it also affects an
     * adapter already attached.
     */
    private SmartBinder<T, V> smartBinder;

    public SmartRecyclerView(Context context) {
        super(context);
    }

    public SmartRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showLines() {
        addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
    }

    /**
     * Adds dividers between rows and between columns to outline grid cells.
     */
    public void showGridLines() {
        addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.HORIZONTAL));
    }

    /**
     * Returns this so a layout call can be chained, as in smartBinder(b).vertically(list).
     */
    public SmartRecyclerView<T, V> smartBinder(SmartBinder<T, V> binder) {
        smartBinder = binder;
        return this;
    }

    private BaseRecycledAdapter<T, BaseRecycledHolder> adapter() {
        return new DefaultAdapter<>(this);
    }

    /**
     * Every layout call checks this first, so smartBinder must be set before any of them.
     */
    private void validate() {
        if (smartBinder == null) {
            throw new NullPointerException("You must implement one of these SmartLayoutBinder - SmartViewBinder to populate your view data");
        }
    }

    public void vertically(List<T> list) {
        validate();
        setVerticalAdapter(adapter(), list);
    }

    /**
     * Saves the current layout manager's scroll state, rebuilds the list, then restores that state
     * onto the same manager so a refreshed list keeps its position.
     */
    public void verticallySavingState(List<T> list) {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager != null) {
            Parcelable state = getLayoutManager().onSaveInstanceState();
            vertically(list);
            layoutManager.onRestoreInstanceState(state);
        } else {
            vertically(list);
        }
    }

    public void horizontally(List<T> list) {
        validate();
        setHorizontalAdapter(adapter(), list);
    }

    public void horizontally(List<T> list, Boolean paging) {
        validate();
        setHorizontalAdapter(adapter(), list, paging);
    }

    public void grid(List<T> list, int spanCount) {
        validate();
        setGridAdapter(adapter(), list, spanCount);
    }

    public void grid(List<T> list, int spanCount, int orientation) {
        validate();
        setGridAdapter(adapter(), list, spanCount, orientation);
    }

    public void grid(List<T> list, int spanCount, GridLayoutManager.SpanSizeLookup spanSizeLookup) {
        validate();
        setGridAdapter(adapter(), list, spanCount, spanSizeLookup);
    }

    /**
     * Returns the adapter field inherited from CommonRecyclerView, not a new one from adapter().
     */
    public BaseRecycledAdapter<T, BaseRecycledHolder> getBaseAdapter() {
        return adapter;
    }

    /**
     * Clears every scroll listener on this view, not only one set earlier, before adding this one.
     */
    public void setLastVisibleItemListener(OnActionListener<T> listener) {
        clearOnScrollListeners();
        addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Stays 0 for managers that are not a LinearLayoutManager, so after the decrement
                // nothing is reported for them.
                int lastVisibleItemPosition = 0;
                if (getLayoutManager() instanceof LinearLayoutManager) {
                    lastVisibleItemPosition = ((LinearLayoutManager) getLayoutManager()).findLastCompletelyVisibleItemPosition();
                }

                // Reports the item before the last fully visible one: last fully visible 5 passes
                // item 4; position 0, or -1 when none is fully visible, drops below zero and is
                // skipped.
                lastVisibleItemPosition--;

                BaseRecycledAdapter<T, BaseRecycledHolder> adapter = getBaseAdapter();
                if (adapter != null) {
                    List<T> items = adapter.items;


                    if (lastVisibleItemPosition >= 0 && lastVisibleItemPosition < items.size()) {
                        listener.onAction(items.get(lastVisibleItemPosition));
                    }
                }
            }
        });
    }

    public static class DefaultAdapter<T> extends BaseRecycledAdapter<T, BaseRecycledHolder> {

        SmartRecyclerView smartRecyclerView;

        DefaultAdapter(SmartRecyclerView recyclerView) {
            smartRecyclerView = recyclerView;
        }

        @Override
        public BaseRecycledHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Any binder not of the listed kinds reaches the final cast and throws
            // ClassCastException. These calls receive the view type from getItemViewType, although
            // the parameter is named position.
            if (smartRecyclerView.smartBinder instanceof SmartMultipleLayoutBinder) {
                return new BaseRecycledHolder(inflate(((SmartMultipleLayoutBinder) smartRecyclerView.smartBinder).layout(viewType), parent));
            } else if (smartRecyclerView.smartBinder instanceof SmartMultipleViewBinder) {
                return new BaseRecycledHolder(((SmartMultipleViewBinder) smartRecyclerView.smartBinder).itemView(parent.getContext(), viewType));
            } else if (smartRecyclerView.smartBinder instanceof SmartViewBinder) {
                return new BaseRecycledHolder(((SmartViewBinder) smartRecyclerView.smartBinder).itemView(parent.getContext()));
            } else if (smartRecyclerView.smartBinder instanceof SmartMultipleStableViewBinder) {
                return new BaseRecycledHolder(((SmartMultipleStableViewBinder) smartRecyclerView.smartBinder).itemView(parent.getContext(), viewType));
            } else {
                return new BaseRecycledHolder(inflate(((SmartLayoutBinder) smartRecyclerView.smartBinder).layout(), parent));
            }
        }

        @Override
        public int getItemViewType(int position) {
            // A SmartMultipleStableViewBinder matches this first check because it extends
            // SmartMultipleViewBinder; single-view binders get the base type.
            if (smartRecyclerView.smartBinder instanceof SmartMultipleViewBinder) {
                return ((SmartMultipleViewBinder) smartRecyclerView.smartBinder).getItemViewType(position);
            } else if (smartRecyclerView.smartBinder instanceof SmartMultipleLayoutBinder) {
                return ((SmartMultipleLayoutBinder) smartRecyclerView.smartBinder).getItemViewType(position);
            } else {
                return super.getItemViewType(position);
            }
        }

        @Override
        public void onBindViewHolder(BaseRecycledHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            // Base binding runs first, then the binder fills the item view with the item at this
            // position.
            smartRecyclerView.smartBinder.bind(holder.itemView, smartRecyclerView.getItem(position));
        }

        @Override
        public long getItemId(int position) {
            // Only stable binders supply their own ids; others use the base adapter's id.
            if (smartRecyclerView.smartBinder instanceof SmartMultipleStableViewBinder) {
                return ((SmartMultipleStableViewBinder) smartRecyclerView.smartBinder).getItemId(position);
            } else {
                return super.getItemId(position);
            }
        }
    }

    public interface SmartBinder<T, V extends View> {
        void bind(V itemView, T item);
    }

    public interface SmartLayoutBinder<T, V extends View> extends SmartBinder<T, V> {
        int layout();
    }

    public static abstract class SmartViewBinder<T, V extends View> implements SmartBinder<T, V> {
        public abstract V itemView(Context context);
    }

    /**
     * getItemViewType picks a type per position, and layout receives that type to choose the
     * resource.
     */
    public interface SmartMultipleLayoutBinder<T, V extends View> extends SmartBinder<T, V> {
        int layout(int position);

        int getItemViewType(int position);
    }

    public static abstract class SmartMultipleViewBinder<T, V extends View> implements SmartBinder<T, V> {
        public abstract V itemView(Context context, int position);

        public abstract int getItemViewType(int position);
    }

    public static abstract class SmartMultipleStableViewBinder<T, V extends View> extends SmartMultipleViewBinder<T, V> {
        public abstract long getItemId(int position);
    }
}
