/*
 * Keeps the rows' data in one list that the RecyclerView adapter methods read. Its helpers change
 * the list and send the matching notify call in one step. setItems and addAll change the list
 * without notifying, leaving that to the caller. Click handling is attached in onBindViewHolder
 * and looks up the item at click time, so listeners see the current list.
 */
package com.jalrerel.base.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over a mutable list of items. A bound row hands its item (and position) to the click
 * listeners that the owning CommonRecyclerView sets.
 */
public abstract class BaseRecycledAdapter<T, H extends BaseRecycledHolder> extends RecyclerView.Adapter<H> {

    /**
     * After setItems this is the caller's own list object, so changes made through either
     * reference are shared.
     */
    public List<T> items = new ArrayList<>();
    /**
     * Package-visible so CommonRecyclerView can assign them directly.
     */
    OnItemClickListener<T> onItemClickListener;
    OnItemPositionClickListener<T> onItemPositionClickListener;
    OnItemLongClickListener<T> onItemLongClickListener;

    public interface OnItemClickListener<T> {
        void onItemClick(T item);
    }

    public interface OnItemPositionClickListener<T> {
        void onItemClick(T item, int position);
    }

    public interface OnItemLongClickListener<T> {
        void onItemLongClick(T item, int position);
    }

    protected View inflate(@LayoutRes int layoutId, ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    public List<T> getItems() {
        return items;
    }

    /**
     * Replaces the items with the caller's own list (null empties it). The caller notifies.
     */
    public void setItems(List<T> list) {
        items = list == null ? new ArrayList<>() : list;
    }

    /**
     * Appends the items. The caller notifies.
     */
    public void addAll(List<? extends T> list) {
        items.addAll(list);
    }

    public T getItem(int position) {
        // An index outside the list gives null: with three items, getItem(3) and getItem(-1) both
        // return null.
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(H holder, int position) {
        holder.itemView.setOnClickListener(view -> {
            // The position is read when the row is clicked, not captured at bind time, since rows
            // can move without being rebound. NO_POSITION, or a stale index past the end, makes
            // the click do nothing.
            int adapterPosition = holder.getAdapterPosition();
            if (adapterPosition == RecyclerView.NO_POSITION || adapterPosition >= items.size()) return;
            T item = items.get(adapterPosition);
            if (onItemClickListener != null) onItemClickListener.onItemClick(item);
            if (onItemPositionClickListener != null) onItemPositionClickListener.onItemClick(item, adapterPosition);
        });
        // The long-click handler is attached only if a listener exists when the row is bound.
        // Returning true consumes the press, so the plain click does not also fire.
        if (onItemLongClickListener != null) holder.itemView.setOnLongClickListener(view -> {
            int adapterPosition = holder.getAdapterPosition();
            if (adapterPosition == RecyclerView.NO_POSITION || adapterPosition >= items.size()) return false;
            onItemLongClickListener.onItemLongClick(items.get(adapterPosition), adapterPosition);
            return true;
        });
    }

    public void addAndNotify(T item) {
        items.add(item);
        notifyItemInserted(items.size() - 1);
    }

    public void addAndNotify(int index, T item) {
        // List.add throws IndexOutOfBoundsException for an index above size.
        items.add(index, item);
        notifyItemInserted(index);
    }

    /**
     * Inserts the list right after an equal item (at the end when there is none).
     */
    public void addAllAfterAndNotify(T after, List<T> list) {
        // indexOf gives -1 when no item is equal; that becomes 0 here and is moved to the end.
        // With [a, b, c], inserting after b starts at 2 and inserting after z starts at 3.
        int start = items.indexOf(after) + 1;
        if (start == 0) start = items.size();
        items.addAll(start, list);
        notifyItemRangeInserted(start, list.size());
    }

    /**
     * Redraws the row holding an equal item; nothing happens when there is none.
     */
    public void updateAndNotify(T item) {
        int index = items.indexOf(item);
        if (index >= 0) {
            items.set(index, item);
            notifyItemChanged(index);
        }
    }

    /**
     * Replaces the item at index and redraws its row; an index out of range changes nothing.
     */
    public void updateAndNotify(int index, T item) {
        if (index >= 0 && index < items.size()) {
            items.set(index, item);
            notifyItemChanged(index);
        }
    }

    /**
     * Replaces an equal item, or adds the item at the end.
     */
    public void addOrUpdateAndNotify(T item) {
        if (items.contains(item)) {
            updateAndNotify(item);
        } else {
            addAndNotify(item);
        }
    }

    public void deleteAndNotify(T item) {
        int index = items.indexOf(item);
        if (index >= 0) {
            items.remove(index);
            notifyItemRemoved(index);
        }
    }
}
