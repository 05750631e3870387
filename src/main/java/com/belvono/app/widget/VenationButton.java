/*
 * A RoundButton whose TextView text paint gets a repeating bitmap shader, so glyphs drawn with
 * that paint are filled with the tiled ic_venation image instead of a flat color.
 */
package com.belvono.app.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.belvono.app.R;

public class VenationButton extends RoundButton {
    public VenationButton(Context context) {
        this(context, null);
    }

    public VenationButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VenationButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        Bitmap venationBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_venation);
        // REPEAT on both axes tiles the bitmap from the view's origin across everything drawn with
        // this paint.
        getPaint().setShader(new BitmapShader(venationBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
    }
}
