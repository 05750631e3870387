package com.belvono.app.utils;

import android.support.annotation.NonNull;
import android.text.Editable;
import android.widget.EditText;

/**
 * Keeps only visible ASCII characters (no spaces, no Chinese or emoji) in a password field.
 */
public class PasswordTextWatcher extends SimpleTextWatcher {

    /**
     * The watcher edits the Editable it is handed, which is editText's own.
     */
    public PasswordTextWatcher(@NonNull EditText editText) {
    }

    @Override
    public void onTextChanged(CharSequence s) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // One character is deleted in place per pass; the delete calls this method again for the
        // next one. Editing in place keeps the cursor and the field's other filters.
        for (int i = s.length() - 1; i >= 0; i--) {
            char c = s.charAt(i);
            if (c <= 0x20 || c >= 0x7f) {
                s.delete(i, i + 1);
                return;
            }
        }
    }
}
