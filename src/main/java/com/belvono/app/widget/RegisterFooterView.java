package com.belvono.app.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.belvono.app.R;
import com.belvono.app.module.login.RegisterActivity;

public class RegisterFooterView extends LinearLayout {
    /**
     * The listener keeps the constructor's context, the activity that inflated this view, and
     * opens a phone registration from it when tv_register is tapped.
     */
    public RegisterFooterView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.layout_footer_register, this);
        findViewById(R.id.tv_register).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                RegisterActivity.start((Activity) context, 0, 11, null);
            }
        });
    }
}
