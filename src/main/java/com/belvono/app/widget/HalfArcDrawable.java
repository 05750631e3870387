/*
 * Fills a shape with a straight top edge and a bottom edge that bows downward in an arc, all in
 * one solid color. setBounds records the width and height. Every draw rebuilds the closed path
 * from them through packagePath and then fills it with the shared paint. setAlpha and
 * setColorFilter change that paint and request a redraw.
 */
package com.belvono.app.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * 半椭圆的画布
 */
public class HalfArcDrawable extends Drawable {


    private Paint mPaint;//画笔
    private Path  mPath;  //用于绘制闭合路径的控制点坐标数据

    private int height, width;//画布的宽高

    private float bend = 1.3f;//弧线两端的高度为 height / bend，值越大弧度越深

    private int bgColor; //填充颜色

    public HalfArcDrawable(int color, float bend) {
        this.bgColor = color;
        this.bend = bend;
        init();
    }

    public HalfArcDrawable() {
        this(Color.parseColor("#2A2A2A"), 1.3f);
    }

    private void init() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        mPath = new Path();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(bgColor);
    }

    //组装绘制图形绘制的数据 闭合线用于对矩形用于下半部分对弧形截取
    private void packagePath() {
        // The arc ends sit at bh. A control point y of 2*height - bh puts the curve's midpoint
        // exactly on the bottom edge: with height 200 and bend 1.3, bh is 153, the control y is
        // 247, and the midpoint y is (153 + 2*247 + 153) / 4 = 200.
        int bh = (int) (height / bend);
        mPath.reset();
        mPath.moveTo(0, 0);
        mPath.lineTo(0, bh); //左侧弧线起点
        mPath.quadTo(width / 2, height + height - bh, width, bh); //p(x1,y1) 和 p(x2,y2)，其中 p(x1,y1) 是曲线的控制点，p(x2,y2) 是曲线的终点。
        mPath.lineTo(width, 0); //右上点
        mPath.close();
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        width = right - left;
        height = bottom - top;
    }

    @Override
    public void draw(Canvas canvas) {
        packagePath();
        canvas.drawPath(mPath, mPaint);
    }

    @Override
    public void setAlpha(int i) {//here use mpaint to setAlpha

        mPaint.setAlpha(i);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(final ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
