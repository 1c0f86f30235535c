package com.stfalcon.chatkit.messages;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.stfalcon.chatkit.commons.ImageLoader;
import com.stfalcon.chatkit.commons.models.IMessage;
import com.stfalcon.chatkit.commons.models.IUser;

import java.lang.reflect.Constructor;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Stand-in for the chatkit library (com.stfalcon.chatkit), not served by Maven Central: only the
 * members this app uses. The chat list's items, newest first (the list is laid out bottom-up),
 * with a date header above the first message of each day. Messages whose author id equals the
 * sender id are shown as outgoing, the rest as incoming.
 */
public class MessagesListAdapter<MESSAGE extends IMessage> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW_TYPE_DATE_HEADER = 0;
    private static final int VIEW_TYPE_INCOMING_TEXT = 1;
    private static final int VIEW_TYPE_OUTCOMING_TEXT = 2;

    private final String senderId;
    private final MessageHolders holders;
    private final ImageLoader imageLoader;
    private final List<Object> items = new ArrayList<>();
    private RecyclerView recyclerView;

    public MessagesListAdapter(String senderId, MessageHolders holders, ImageLoader imageLoader) {
        this.senderId = senderId;
        this.holders = holders;
        this.imageLoader = imageLoader;
    }

    /** Adds a message at the bottom of the chat, after a date header if it starts a new day. */
    public void addToStart(MESSAGE message, boolean scroll) {
        Date createdAt = message.getCreatedAt();
        if (!sameDay(newestDate(), createdAt)) {
            items.add(0, createdAt);
            notifyItemInserted(0);
        }
        items.add(0, message);
        notifyItemInserted(0);
        if (scroll && recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }

    /**
     * Empties the items without notifying the RecyclerView, so a bound list keeps its old rows
     * until a later change is notified; chatkit's clear also calls notifyDataSetChanged.
     */
    public void clear() {
        items.clear();
    }

    private Date newestDate() {
        for (Object item : items) {
            if (item instanceof IMessage) {
                return ((IMessage) item).getCreatedAt();
            }
        }
        return null;
    }

    private static boolean sameDay(Date a, Date b) {
        if (a == null || b == null) {
            return false;
        }
        Calendar ca = Calendar.getInstance();
        ca.setTime(a);
        Calendar cb = Calendar.getInstance();
        cb.setTime(b);
        return ca.get(Calendar.YEAR) == cb.get(Calendar.YEAR)
                && ca.get(Calendar.DAY_OF_YEAR) == cb.get(Calendar.DAY_OF_YEAR);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        if (!(item instanceof IMessage)) {
            return VIEW_TYPE_DATE_HEADER;
        }
        IUser user = ((IMessage) item).getUser();
        boolean outgoing = user != null && senderId != null && senderId.equals(user.getId());
        return outgoing ? VIEW_TYPE_OUTCOMING_TEXT : VIEW_TYPE_INCOMING_TEXT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == VIEW_TYPE_DATE_HEADER) {
            return new DateHeaderViewHolder(inflater.inflate(holders.dateHeaderLayout, parent, false));
        }
        boolean outgoing = viewType == VIEW_TYPE_OUTCOMING_TEXT;
        View view = inflater.inflate(outgoing ? holders.outcomingTextLayout : holders.incomingTextLayout, parent, false);
        MessageHolders.BaseMessageViewHolder<?> holder =
                newHolder(outgoing ? holders.outcomingTextHolder : holders.incomingTextHolder, view);
        holder.imageLoader = imageLoader;
        return holder;
    }

    private static MessageHolders.BaseMessageViewHolder<?> newHolder(
            Class<? extends MessageHolders.BaseMessageViewHolder<? extends IMessage>> type, View view) {
        try {
            Constructor<? extends MessageHolders.BaseMessageViewHolder<? extends IMessage>> constructor;
            try {
                constructor = type.getDeclaredConstructor(View.class, Object.class);
                constructor.setAccessible(true);
                return constructor.newInstance(view, null);
            } catch (NoSuchMethodException e) {
                constructor = type.getDeclaredConstructor(View.class);
                constructor.setAccessible(true);
                return constructor.newInstance(view);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create message holder " + type.getName(), e);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        if (holder instanceof DateHeaderViewHolder) {
            ((DateHeaderViewHolder) holder).bind((Date) item);
        } else {
            ((MessageHolders.BaseMessageViewHolder<IMessage>) holder).onBind((IMessage) item);
        }
    }

    static class DateHeaderViewHolder extends RecyclerView.ViewHolder {

        private final TextView text;

        DateHeaderViewHolder(View itemView) {
            super(itemView);
            TextView found = MessageHolders.find(itemView, "messageText");
            text = found != null ? found : itemView instanceof TextView ? (TextView) itemView : null;
        }

        void bind(Date date) {
            if (text != null && date != null) {
                text.setText(DateFormat.getDateInstance(DateFormat.LONG).format(date));
            }
        }
    }
}
