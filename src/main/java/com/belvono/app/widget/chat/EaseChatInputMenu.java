/*
 * Builds the chat input bar and switches it between a text mode and a voice mode. initView
 * inflates the layout and finds the views from the constructors, and init then wires every click,
 * text and touch handler and the extend-menu grid. Extend items must be registered before init is
 * called, because the grid adapter reads extendMenuItems directly. Text is handed out through
 * InputMenuListener.onSendText, and press-to-speak touches go to InputMenuListener.onVoiceTouch.
 * The host forwards back presses to onBackPressed so an open extend menu closes first.
 */
package com.belvono.app.widget.chat;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvono.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Chat input bar: text box with send button, a voice mode with a press-to-speak button, and the
 * "+" extend menu (a grid of the items registered with registerExtendMenuItem before init).
 */
public class EaseChatInputMenu extends LinearLayout {

    private EditText editText;
    private View voiceModeButton;
    private View keyboardModeButton;
    private View pressToSpeakButton;
    private View moreButton;
    private View sendButton;
    /**
     * Stays null until initView runs; it shows or hides as a whole through the "+" button,
     * hideExtendMenuContainer and onBackPressed.
     */
    private GridView extendMenu;

    /**
     * Insertion order is grid order: the item-click handler uses the grid position as an index
     * into this list.
     */
    private final List<ExtendMenuItem> extendMenuItems = new ArrayList<>();
    /**
     * May be null: sending, voice touches and back handling each check it before use.
     */
    private InputMenuListener listener;

    public EaseChatInputMenu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public EaseChatInputMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public EaseChatInputMenu(Context context) {
        super(context);
        initView(context);
    }

    /**
     * The layout must define every id looked up here, or a later init call fails on a null view.
     */
    private void initView(Context context) {
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.ease_widget_chat_input_menu, this);
        editText = (EditText) findViewById(R.id.et_sendmessage);
        voiceModeButton = findViewById(R.id.btn_set_mode_voice);
        keyboardModeButton = findViewById(R.id.btn_set_mode_keyboard);
        pressToSpeakButton = findViewById(R.id.btn_press_to_speak);
        moreButton = findViewById(R.id.btn_more);
        sendButton = findViewById(R.id.btn_send);
        extendMenu = (GridView) findViewById(R.id.extend_menu);
    }

    /**
     * Builds the extend menu from the registered items and wires the buttons.
     */
    public void init() {
        // The adapter reads extendMenuItems live, but nothing here calls notifyDataSetChanged, so
        // items registered after init may not appear until the grid redraws for another reason.
        extendMenu.setAdapter(new ExtendMenuAdapter());
        extendMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position maps straight to the list because getItemId and getView use the
                // same index.
                ExtendMenuItem item = extendMenuItems.get(position);
                if (item.listener != null) {
                    item.listener.onMenuItemClick(item.id, view);
                }
            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Send replaces "+" while there is text.
                boolean hasText = !TextUtils.isEmpty(s);
                // Send and "+" are never shown together in text mode. For example, typing "a"
                // shows send and hides "+", and clearing the box reverses that.
                sendButton.setVisibility(hasText ? VISIBLE : GONE);
                moreButton.setVisibility(hasText ? GONE : VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        editText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the text box closes the grid so it doesn't sit under the soft keyboard.
                hideExtendMenuContainer();
            }
        });

        sendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = editText.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    return;
                }
                // Clearing the box fires onTextChanged, which hides send and shows "+" again
                // before the listener gets the text.
                editText.setText("");
                if (listener != null) {
                    listener.onSendText(content);
                }
            }
        });

        // Voice mode hides the text box and send button and always shows "+", even if typed text
        // is still held in the hidden box.
        voiceModeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                hideExtendMenuContainer();
                voiceModeButton.setVisibility(GONE);
                keyboardModeButton.setVisibility(VISIBLE);
                editText.setVisibility(GONE);
                pressToSpeakButton.setVisibility(VISIBLE);
                sendButton.setVisibility(GONE);
                moreButton.setVisibility(VISIBLE);
            }
        });

        // Back in text mode, send and "+" are derived again from whatever text the box still
        // holds.
        keyboardModeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                keyboardModeButton.setVisibility(GONE);
                voiceModeButton.setVisibility(VISIBLE);
                pressToSpeakButton.setVisibility(GONE);
                editText.setVisibility(VISIBLE);
                editText.requestFocus();
                boolean hasText = !TextUtils.isEmpty(editText.getText());
                sendButton.setVisibility(hasText ? VISIBLE : GONE);
                moreButton.setVisibility(hasText ? GONE : VISIBLE);
            }
        });

        pressToSpeakButton.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // With no listener the touch is not consumed, so the press-to-speak button gets no
                // further events of that gesture.
                return listener != null && listener.onVoiceTouch(v, event);
            }
        });

        moreButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button toggles the grid. When opening it, the keyboard is hidden first so
                // the two don't overlap.
                if (extendMenu.getVisibility() == VISIBLE) {
                    hideExtendMenuContainer();
                } else {
                    hideKeyboard();
                    extendMenu.setVisibility(VISIBLE);
                }
            }
        });
    }

    /**
     * @param nameRes  string resource of the item's title
     * @param iconRes  drawable resource of its icon
     * @param itemId   id handed back to the listener
     */
    public void registerExtendMenuItem(int nameRes, int iconRes, int itemId, ExtendMenuItemClickListener listener) {
        // The title is resolved to a string now, using the current context's resources. The icon
        // stays a resource id that getView sets later.
        ExtendMenuItem item = new ExtendMenuItem();
        item.name = getContext().getString(nameRes);
        item.icon = iconRes;
        item.id = itemId;
        item.listener = listener;
        extendMenuItems.add(item);
    }

    /**
     * Can be set before or after init, because every handler reads the field when it fires.
     */
    public void setChatInputMenuListener(InputMenuListener listener) {
        this.listener = listener;
    }

    public void hideExtendMenuContainer() {
        extendMenu.setVisibility(GONE);
    }

    /**
     * Back first closes an open extend menu; returns true when there was nothing to close.
     */
    public boolean onBackPressed() {
        // The caller should treat false as "handled" and not go on with its own back action.
        if (extendMenu.getVisibility() == VISIBLE) {
            hideExtendMenuContainer();
            return false;
        }
        return true;
    }

    private void hideKeyboard() {
        // Uses the text box's window token, so it only works while the view is attached to a
        // window.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * onSendText receives the box's text exactly as typed, never an empty string.
     */
    public interface InputMenuListener {
        void onSendText(String content);

        /**
         * Touches on the press-to-speak button; returns whether the touch was used.
         */
        boolean onVoiceTouch(View v, MotionEvent event);
    }

    public interface ExtendMenuItemClickListener {
        void onMenuItemClick(int itemId, View view);
    }

    /**
     * A plain holder for one grid entry; its id is the caller's itemId, not its position in the
     * grid.
     */
    private static class ExtendMenuItem {
        String name;
        int icon;
        int id;
        ExtendMenuItemClickListener listener;
    }

    private class ExtendMenuAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return extendMenuItems.size();
        }

        @Override
        public ExtendMenuItem getItem(int position) {
            return extendMenuItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Returns the position, so AdapterView's id argument is the position, not the
            // registered item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused and only their icon and title are reset.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.ease_chat_menu_item, parent, false);
            }
            ExtendMenuItem item = getItem(position);
            ((ImageView) convertView.findViewById(R.id.image)).setImageResource(item.icon);
            ((TextView) convertView.findViewById(R.id.text)).setText(item.name);
            return convertView;
        }
    }
}
