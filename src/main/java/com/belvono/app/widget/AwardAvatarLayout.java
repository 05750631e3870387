/*
 * Row of overlapping round avatars for a card, with a count badge once the row is full.
 * initAttributes reads the avatar size, the spacing and the side margins, then derives maxChildNum
 * from the screen width. addImageUrl reuses or creates a RoundedImageView at the index equal to
 * the number of URLs seen, shifting each one right by one step. imageUrls records every non-empty
 * URL, including those past the limit. clearImages hides all children and empties the list, so
 * later calls reuse the same views.
 */
package com.belvono.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvono.app.R;
import com.belvono.app.utils.ImageLoader;
import com.belvono.mq.tools.StringUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "WeakerAccess", "unused"})
/** 卡片点赞打赏头像；*/
public class AwardAvatarLayout extends RelativeLayout {
    public int imageSpacing;
    public int imageSize;
    public int availableWidth;
    public int imgCount = 0;
    public int maxChildNum = 0;
    public List<String> imageUrls = new ArrayList();

    public AwardAvatarLayout(Context context) {
        super(context);
        initAttributes(null, 0);
    }

    public AwardAvatarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs, 0);
    }

    public AwardAvatarLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(attrs, defStyle);
    }

    private void initAttributes(AttributeSet attrs, int defStyle) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.AwardAvatarLayout, defStyle, 0);

        // Styleable indices 0 to 3 are avatar size, spacing, left margin and right margin, each
        // defaulting to 0 pixels.
        imageSize = a.getDimensionPixelOffset(0, 0);
        imageSpacing = a.getDimensionPixelOffset(1, 0);
        int marginLeft = a.getDimensionPixelOffset(2, 0);
        int marginRight = a.getDimensionPixelOffset(3, 0);

        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        windowManager.getDefaultDisplay().getSize(size);

        RelativeLayout.LayoutParams layout = (LayoutParams) this.getLayoutParams();

        // Based on screen width rather than the parent; for example a 1080 px screen with 30 px
        // margins on each side gives 1020.
        availableWidth = size.x - marginRight - marginLeft;
        // step is the distance between the left edges of neighbouring avatars, which overlap by
        // imageSpacing; size 60 and spacing 20 give 40, so maxChildNum becomes 1020 / 40 = 25.
        int step = imageSize - imageSpacing;
        // A zero step avoids division by zero, and a maxChildNum of 0 means addImageUrl applies no
        // limit.
        this.maxChildNum = step != 0 ? availableWidth / step : 0;
        a.recycle();
    }

    public int getMaxChildNum() {
        return this.maxChildNum;
    }


    public int getViewWidth() {
        // Measures with no constraint on either axis, so the width returned is what the content
        // asks for; this replaces the measured size until the next layout pass.
        this.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return this.getMeasuredWidth();
    }

    public int getmImgCount() {
        return this.imgCount;
    }

    public void setmImgCount(int mImgCount) {
        imgCount = mImgCount;
    }

    public void addImageUrl(String url) {
        // Empty URLs are ignored completely and are not counted.
        if (!StringUtil.isEmpty(url)) {
            // Without a limit every URL gets an avatar; with a limit, URLs beyond maxChildNum are
            // only recorded.
            if (imageUrls.size() < maxChildNum || maxChildNum <= 0) {
                // Indexing by the number of URLs lets hidden children left by clearImages be
                // picked up again in order.
                RoundedImageView image = (RoundedImageView) getChildAt(imageUrls.size());
                if (image == null) {
                    LayoutParams lp = new RelativeLayout.LayoutParams(imageSize, imageSize);
                    // The left margin is step times index; with step 40 the third avatar (index 2)
                    // starts at 80 px.
                    lp.setMargins((imageSize - imageSpacing) * imageUrls.size(), 0, 0, 0);

                    image = new RoundedImageView(getContext());
                    image.setOval(true);
                    image.setBorderWidth(R.dimen.dimenDividerHeight);
                    image.setBorderColor(ContextCompat.getColor(getContext(),R.color.colorToastBackground));
                    addView(image, lp);
                }
                image.setVisibility(View.VISIBLE);
                ImageLoader.avatar(getContext(), image, url);
            }
            imageUrls.add(url);
            // The badge appears only with a limit, once the URL count reaches it.
            if (imageUrls.size() >= maxChildNum && maxChildNum > 0) {
                TextView textView = (TextView) findViewById(R.id.id_award_num);
                if (textView == null) {
                    textView = new TextView(getContext());
                    textView.setId(R.id.id_award_num);
                    LayoutParams params = new RelativeLayout.LayoutParams(imageSize, imageSize);
                    // Placed over the last avatar slot; with 25 slots and step 40 its left margin
                    // is 24 * 40 = 960.
                    params.setMargins((maxChildNum - 1) * (imageSize - imageSpacing), 0, 0, 0);
                    textView.setGravity(Gravity.CENTER);
                    addView(textView, params);
                }
                textView.setVisibility(View.VISIBLE);
                // A positive value from setmImgCount takes priority; otherwise the badge counts
                // the URLs added.
                int count = imgCount;
                if (count <= 0) {
                    count = imageUrls.size();
                }
                String str = count + "";
                // Counts above 99 are capped in the text, so 150 shows as "99+".
                if(count > 99){
                    str = "99+";
                }
                textView.setText(str);
                textView.setTextColor(ContextCompat.getColor(getContext(), R.color.colorMainWhiteText));
                textView.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.award_white_bg));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
            }
        }
    }


    public void clearImages() {
        // Children, the badge included, are hidden rather than removed so that addImageUrl can
        // reuse them.
        for (int j = 0; j < getChildCount(); j++) {
            getChildAt(j).setVisibility(View.GONE);
        }
        imageUrls.clear();
    }
}
