package com.stfalcon.chatkit.messages;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.stfalcon.chatkit.commons.ImageLoader;
import com.stfalcon.chatkit.commons.models.IMessage;
import com.stfalcon.chatkit.commons.models.IUser;

import java.text.DateFormat;

/**
 * Stand-in for the chatkit library (com.stfalcon.chatkit), not served by Maven Central: only the
 * members this app uses. Holds which layout and holder class show a date header, an incoming and
 * an outgoing text message. Holders find their views by the id names messageText, messageTime and
 * messageUserAvatar in the app's layouts.
 */
public class MessageHolders {

    int dateHeaderLayout;
    Class<? extends BaseMessageViewHolder<? extends IMessage>> incomingTextHolder;
    int incomingTextLayout;
    Class<? extends BaseMessageViewHolder<? extends IMessage>> outcomingTextHolder;
    int outcomingTextLayout;

    public MessageHolders setDateHeaderLayout(int layout) {
        this.dateHeaderLayout = layout;
        return this;
    }

    public MessageHolders setIncomingTextConfig(
            Class<? extends BaseMessageViewHolder<? extends IMessage>> holder, int layout) {
        this.incomingTextHolder = holder;
        this.incomingTextLayout = layout;
        return this;
    }

    public MessageHolders setOutcomingTextConfig(
            Class<? extends BaseMessageViewHolder<? extends IMessage>> holder, int layout) {
        this.outcomingTextHolder = holder;
        this.outcomingTextLayout = layout;
        return this;
    }

    static <V extends View> V find(View root, String idName) {
        // Looks views up by id name in the app's package, giving null when the layout lacks one;
        // chatkit's holders use the library's own view ids.
        int id = root.getResources().getIdentifier(idName, "id", root.getContext().getPackageName());
        return id == 0 ? null : root.<V>findViewById(id);
    }

    /** Base of every message holder: binds one message into its item view. */
    public abstract static class BaseMessageViewHolder<MESSAGE extends IMessage> extends RecyclerView.ViewHolder {

        protected ImageLoader imageLoader;

        public BaseMessageViewHolder(View itemView) {
            super(itemView);
        }

        public BaseMessageViewHolder(View itemView, Object payload) {
            this(itemView);
        }

        public ImageLoader getImageLoader() {
            return imageLoader;
        }

        public abstract void onBind(MESSAGE message);
    }

    /** Shows a message's text, time and (when the layout has one) its author's avatar. */
    static class TextMessageViewHolder<MESSAGE extends IMessage> extends BaseMessageViewHolder<MESSAGE> {

        protected TextView text;
        protected TextView time;
        protected ImageView userAvatar;

        TextMessageViewHolder(View itemView) {
            super(itemView);
            text = find(itemView, "messageText");
            time = find(itemView, "messageTime");
            userAvatar = find(itemView, "messageUserAvatar");
        }

        @Override
        public void onBind(MESSAGE message) {
            if (text != null) {
                text.setText(message.getText());
            }
            if (time != null && message.getCreatedAt() != null) {
                // The device locale's short time here; chatkit's holders format the time as HH:mm.
                time.setText(DateFormat.getTimeInstance(DateFormat.SHORT).format(message.getCreatedAt()));
            }
            IUser user = message.getUser();
            if (userAvatar != null && imageLoader != null && user != null) {
                imageLoader.loadImage(userAvatar, user.getAvatar(), null);
            }
        }
    }

    public static class IncomingTextMessageViewHolder<MESSAGE extends IMessage> extends TextMessageViewHolder<MESSAGE> {

        public IncomingTextMessageViewHolder(View itemView) {
            super(itemView);
        }

        public IncomingTextMessageViewHolder(View itemView, Object payload) {
            super(itemView);
        }
    }

    public static class OutcomingTextMessageViewHolder<MESSAGE extends IMessage> extends TextMessageViewHolder<MESSAGE> {

        public OutcomingTextMessageViewHolder(View itemView) {
            super(itemView);
        }

        public OutcomingTextMessageViewHolder(View itemView, Object payload) {
            super(itemView);
        }
    }
}
