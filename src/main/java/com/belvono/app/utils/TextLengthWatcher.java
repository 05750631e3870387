/*
 * Caps an EditText at maxSize characters and keeps a TextView counter in "current/max" form
 * updated after every edit.
 */
package com.belvono.app.utils;

import android.support.annotation.NonNull;
import android.text.Editable;
import android.widget.EditText;
import android.widget.TextView;

public class TextLengthWatcher extends SimpleTextWatcher {

    private TextView mTextView;
    private int maxSize = 30;
    private EditText mEditText;

    public TextLengthWatcher(@NonNull TextView mTextView,@NonNull  EditText editText, int maxSize) {
        this.mTextView = mTextView;
        this.maxSize = maxSize;
        this.mEditText = editText;
    }

    @Override
    public void onTextChanged(CharSequence s) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        int size = s.length();
        // Text longer than maxSize is cut down to its first maxSize characters, with the caret
        // moved to the end.
        if (size > maxSize) {
            CharSequence sequence = s.subSequence(0, maxSize);
            size = maxSize;
            // setText fires afterTextChanged again. On that second pass the length equals maxSize,
            // so no further cut happens.
            mEditText.setText(sequence);
            mEditText.setSelection(maxSize);
        }
        // Example: with maxSize 30, pasting 35 characters leaves 30 in the field and shows
        // "30/30".
        mTextView.setText(String.format("%d/%d", size, maxSize));
    }
}
