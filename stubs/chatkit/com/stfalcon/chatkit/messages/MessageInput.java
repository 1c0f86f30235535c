package com.stfalcon.chatkit.messages;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Stand-in for the chatkit library (com.stfalcon.chatkit), not served by Maven Central: only the
 * members this app uses. The chat's input row: a text field and a send button; pressing send hands
 * the text to the input listener and clears the field when the listener accepts it.
 */
public class MessageInput extends LinearLayout {

    /** Receives the typed text on send; returns true when it was accepted. */
    public interface InputListener {
        boolean onSubmit(CharSequence input);
    }

    private EditText messageInput;
    private Button messageSendButton;
    private InputListener inputListener;

    public MessageInput(Context context) {
        super(context);
        init(context);
    }

    public MessageInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MessageInput(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The attrs reach LinearLayout, but no chatkit styling attributes are read, unlike the
     * library's MessageInput, which styles itself from them; the send control here is a plain text
     * Button rather than chatkit's image button.
     */
    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        messageInput = new EditText(context);
        addView(messageInput, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        messageSendButton = new Button(context);
        messageSendButton.setText(android.R.string.ok);
        messageSendButton.setOnClickListener(v -> submit());
        addView(messageSendButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    private void submit() {
        CharSequence input = messageInput.getText();
        if (input.toString().trim().length() > 0 && inputListener != null && inputListener.onSubmit(input)) {
            messageInput.setText("");
        }
    }

    public void setInputListener(InputListener inputListener) {
        this.inputListener = inputListener;
    }

    public EditText getInputEditText() {
        return messageInput;
    }

    public Button getButton() {
        return messageSendButton;
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        return messageInput.requestFocus(direction, previouslyFocusedRect);
    }
}
