package com.garrefen.library.chat;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrefen.library.R;

/**
 * Custom view for the chat message box
 */
public class ChatMessageBoxView extends LinearLayout implements
        View.OnClickListener, View.OnKeyListener, TextView.OnEditorActionListener {

    /**
     * Send button
     */
    protected TextView sendButton;
    /**
     * Options button
     */
    protected ImageButton optionsButton;

    /**
     * Message EditText field
     */
    protected EditText messageInput;

    /**
     * Message send listener
     */
    protected MessageSendListener sendListener;
    protected MessageBoxOptionsListener optionsListener;
    protected View actionLayout;
    protected View inputLayout;
    protected View cameraButton;
    protected View imageButton;
    protected View closeButton;

    /**
     * Hides the input row and shows the camera, image and close actions. collapseActionLayout
     * reverses this.
     */
    private void showActionLayout() {
        inputLayout.setVisibility(GONE);
        actionLayout.setVisibility(VISIBLE);
    }

    public void clearMessage() {
        messageInput.setText("");
    }

    /**
     * Returns true only if the action layout was visible and has now been hidden.
     */
    public boolean collapseActionLayout() {
        if (actionLayout.getVisibility() == VISIBLE) {
            inputLayout.setVisibility(VISIBLE);
            actionLayout.setVisibility(GONE);
            return true;
        }
        return false;
    }

    /**
     * The only constructor, so the view is always created from XML. The layout is inflated here,
     * and its children are bound later in onFinishInflate.
     */
    public ChatMessageBoxView(Context context, AttributeSet attrs) {
        super (context, attrs);
        inflateLayout();
    }

    /**
     * An overriding layout must contain every id bindViews looks up, or bindViews fails with
     * NullPointerException.
     */
    protected void inflateLayout() {
        inflate(getContext(), R.layout.chat_sdk_view_message_box, this);
    }

    protected void bindViews () {
        sendButton = findViewById(R.id.chat_sdk_btn_chat_send_message);
        optionsButton = findViewById(R.id.chat_sdk_btn_options);
        messageInput = findViewById(R.id.chat_sdk_et_message_to_send);

        messageInput.addTextChangedListener( new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Send is enabled only while the text is non-empty. Until the first edit, its
                // state comes from the layout.
                if (editable != null && editable.length() > 0) {
                    sendButton.setEnabled(true);
                } else {
                    sendButton.setEnabled(false);
                }
            }
        });

        actionLayout = findViewById(R.id.action_layout);
        inputLayout = findViewById(R.id.input_layout);
        cameraButton = findViewById(R.id.camera_btn);
        imageButton = findViewById(R.id.image_btn);
        closeButton = findViewById(R.id.close_btn);

        imageButton.setOnClickListener(this);
        cameraButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    /**
     * Handle click events of the message box buttons
     *
     * @param view Clicked view
     */
    @Override
    public void onClick(View view) {

        // Close, camera and image all collapse the action layout first. Camera and image then
        // notify the options listener if one is set.
        int id = view.getId();
        if (id == R.id.close_btn) {
            collapseActionLayout();
        } else if (id == R.id.camera_btn) {
            collapseActionLayout();
            if (optionsListener != null) {
                optionsListener.onCameraClick();
            }
        } else if (id == R.id.image_btn) {
            collapseActionLayout();
            if (optionsListener != null) {
                optionsListener.onImageClick();
            }
        } else if (id == R.id.chat_sdk_btn_chat_send_message) {
            if (sendListener != null) {
                sendListener.onMessageSend(getMessageText());
            }
        } else if (id == R.id.chat_sdk_btn_options) {
            // The action layout opens when no listener is set or when canShowOptions returns
            // false. Otherwise nothing happens here.
            if (optionsListener == null || !optionsListener.canShowOptions()) {
                showActionLayout();
            }
        }
    }

    /**
     * Only fills the field; the text is sent when the user presses send.
     */
    public void setMessageText(String text) {
        messageInput.setText(text);
    }

    // When you press send on the keyboard
    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Returning false leaves the event unconsumed, so default editor handling still runs.
        if (actionId == EditorInfo.IME_ACTION_SEND && sendListener != null) {
            sendListener.onMessageSend(getMessageText());
        }
        return false;
    }

    /**
     * Returns the raw text. Empty or whitespace-only messages are not filtered here.
     */
    public String getMessageText() {
        return messageInput.getText().toString();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // bindViews runs in edit mode too. Only the listeners below are skipped there.
        bindViews();

        if (this.isInEditMode()) {
            return;
        }

        sendButton.setOnClickListener(this);
        optionsButton.setOnClickListener(this);

        messageInput.setOnEditorActionListener(this);

        // Block new lines once the maximum line count is reached
        messageInput.setOnKeyListener(this);
    }

    /**
     * Consumes the enter key once the message has reached the maximum number of lines
     *
     * @param view Edit text in which return is pressed
     * @param keyCode keycode
     * @param keyEvent Key event
     * @return True if the key press is consumed, false otherwise
     */
    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN && ((EditText) view).getLineCount() >= getResources().getInteger(R.integer.chat_sdk_max_message_lines)) {
            return true;
        }
        return false;
    }

    /**
     * Null is allowed here. Every use of the listener checks for null.
     */
    public void setMessageBoxOptionsListener(MessageBoxOptionsListener listener) {
        optionsListener = listener;
    }

    /**
     * Set the message listener to send the user event when the user clicks on the
     * send button
     * @param messageSendListener Listener that receives the message text
     */
    public void setMessageSendListener (MessageSendListener messageSendListener) {
        // Null is allowed here. Sends are then silently ignored.
        sendListener = messageSendListener;
    }

    /**
     * This listens for click events on the send message button
     */
    public static interface MessageSendListener {

        /**
         * Pass the message text to whoever needs it
         * @param messageText Message text
         */
        public void onMessageSend (String messageText);
    }

    /**
     * Receives the image, camera and options actions of the message box.
     */
    public interface MessageBoxOptionsListener {

        /**
         * The image button was clicked
         */
        public void onImageClick();

        /**
         * The camera button was clicked
         */
        public void onCameraClick();

        /**
         * The options button was clicked
         * @return False to show the action layout
         */
        public boolean canShowOptions();
    }
}
