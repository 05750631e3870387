/*
 * Adapts TextWatcher so subclasses implement only a one-argument onTextChanged, which receives the
 * full current text on every change; the before and after callbacks do nothing unless overridden.
 */
package com.belvono.app.utils;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * TextWatcher reduced to the changed text; afterTextChanged may still be overridden.
 */
public abstract class SimpleTextWatcher implements TextWatcher {

    public abstract void onTextChanged(CharSequence s);

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        onTextChanged(s);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
