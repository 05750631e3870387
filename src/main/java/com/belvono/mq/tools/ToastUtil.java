/*
 * Shows short toasts in two forms. One is plain text from Toast.makeText, optionally placed with a
 * gravity. The other is a card built in code, with the icon above white text on a rounded, mostly
 * opaque black background. success and failed both go through showWithIcon, and the card's sizes
 * are given in dp and scaled by screen density so it looks the same on different screens.
 */
package com.belvono.mq.tools;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * show gives a plain short toast. success and failed give a centred toast with the icon above the
 * text; they differ only in the icon the caller passes.
 */
public class ToastUtil {

    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, @StringRes int resId) {
        // Toast.makeText resolves resId itself, and an unknown id throws
        // Resources.NotFoundException.
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, @StringRes int resId, int gravity) {
        Toast toast = Toast.makeText(context, resId, Toast.LENGTH_SHORT);
        // Both offsets are 0, so the gravity alone places the toast; Gravity.TOP, for example,
        // puts it at the top edge.
        toast.setGravity(gravity, 0, 0);
        toast.show();
    }

    public static void success(Context context, String message, @DrawableRes int iconRes) {
        showWithIcon(context, message, iconRes);
    }

    public static void success(Context context, @StringRes int resId, @DrawableRes int iconRes) {
        // The string is resolved here because showWithIcon needs the text itself, both for
        // makeText and for its TextView.
        showWithIcon(context, context.getString(resId), iconRes);
    }

    public static void failed(Context context, String message, @DrawableRes int iconRes) {
        showWithIcon(context, message, iconRes);
    }

    private static void showWithIcon(Context context, String message, @DrawableRes int iconRes) {
        // makeText keeps the text on the toast itself; the view below only replaces its look.
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);

        // dp values are cast to int, which truncates: at density 2.75 the padding is 44 px, the
        // minimum width 330 px and the corner radius 22 px.
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (16 * density);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        layout.setMinimumWidth((int) (120 * density));
        GradientDrawable background = new GradientDrawable();
        // ARGB: black with alpha 0xcc, which is 204 of 255, about 80% opaque.
        background.setColor(0xcc000000);
        background.setCornerRadius(8 * density);
        // View.setBackground needs API 16 or higher.
        layout.setBackground(background);

        ImageView icon = new ImageView(context);
        icon.setImageResource(iconRes);
        layout.addView(icon);

        TextView text = new TextView(context);
        text.setText(message);
        text.setTextColor(Color.WHITE);
        // The size is in sp, so the text follows the user's font scale setting.
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        text.setGravity(Gravity.CENTER);
        // The 8 dp top padding is the gap between the icon and the text.
        text.setPadding(0, (int) (8 * density), 0, 0);
        layout.addView(text);

        // setView replaces the default toast look, and CENTER with zero offsets places the card in
        // the middle of the screen instead of the default position.
        toast.setView(layout);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
