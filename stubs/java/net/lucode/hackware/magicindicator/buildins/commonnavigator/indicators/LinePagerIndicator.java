// Stand-in for MagicIndicator's LinePagerIndicator (not served anywhere here): a line under the selected title.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_EXACTLY = 2;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mLine = new RectF();
    private float mLineWidth;
    private float mLineHeight;
    private float mRoundRadius;
    private float mPosition;
    private int mTitleCount;

    public LinePagerIndicator(Context context) {
        super(context);
    }

    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
    }

    /**
     * Only the first color is used, while the library's indicator blends between successive colors
     * as the pages scroll.
     */
    public void setColors(Integer... colors) {
        mPaint.setColor(colors[0]);
    }

    public void setRoundRadius(float roundRadius) {
        mRoundRadius = roundRadius;
    }

    /** only MODE_EXACTLY is drawn */
    public void setMode(int mode) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int titleCount) {
        mPosition = position + positionOffset;
        mTitleCount = titleCount;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mTitleCount == 0) {
            return;
        }
        // The line is centred on equal-width slots rather than on measured title positions.
        float centerX = (mPosition + 0.5f) * getWidth() / mTitleCount;
        mLine.set(centerX - mLineWidth / 2, getHeight() - mLineHeight, centerX + mLineWidth / 2, getHeight());
        canvas.drawRoundRect(mLine, mRoundRadius, mRoundRadius, mPaint);
    }
}
