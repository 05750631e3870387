package com.belvono.app.utils;

import android.support.annotation.NonNull;
import android.text.Editable;
import android.widget.EditText;

/**
 * Removes emoji and other characters outside the basic plane (they break NameLengthFilter's
 * count), and whitespace unless allowSpace is set, from a name field.
 */
public class NameTextWatcher extends SimpleTextWatcher {

    private boolean allowSpace;

    /**
     * The watcher edits the Editable it is handed, which is editText's own.
     */
    public NameTextWatcher(@NonNull EditText editText, boolean allowSpace) {
        this.allowSpace = allowSpace;
    }

    @Override
    public void onTextChanged(CharSequence s) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // One character is deleted in place per pass; the delete calls this method again for the
        // next one. Editing in place keeps the cursor, and NameLengthFilter sees only deletions.
        for (int i = s.length() - 1; i >= 0; i--) {
            char c = s.charAt(i);
            if (Character.isSurrogate(c) || (!allowSpace && Character.isWhitespace(c))) {
                s.delete(i, i + 1);
                return;
            }
        }
    }
}
