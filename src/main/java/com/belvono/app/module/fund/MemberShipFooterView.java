/*
 * LinearLayout that inflates the membership footer layout into itself when it is built; only the
 * single-Context constructor exists.
 */
package com.belvono.app.module.fund;

import android.content.Context;
import android.widget.LinearLayout;

import com.belvono.app.R;

public class MemberShipFooterView extends LinearLayout {
    public MemberShipFooterView(Context context) {
        super(context);
        inflate(context,R.layout.layout_member_ship_footer,this);
    }
}
