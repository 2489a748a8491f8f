/*
 * Image button that draws a rounded badge with a count in its top-right corner. draw shrinks the
 * canvas to 80%, shifts it down by half the badge size, paints the button, then draws the badge on
 * that same transformed canvas. setNotificationNumber stores the count, flags a change and
 * requests a redraw.
 */
package com.zensatix.ecommerce.common.ui.widget.diywidget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageButton;

import com.zensatix.ecommerce.common.ui.R;
import com.zensatix.mobile.common.util.PhoneScreenUtils;

public class NotificationImageButton extends ImageButton {
    private float redCircleSize = 20;
    private int notificationNumber;
    private Paint paint;
    private int circleColor;
    private int textColor;
    private RectF rectF;
    private boolean isChange; //文字长度是否改变

    /**
     * This constructor skips initProperty, so the badge keeps size 20 and both colors stay 0.
     */
    public NotificationImageButton(Context context) {
        super(context);

        paint = new Paint();
        paint.setAntiAlias(true);
    }

    public NotificationImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initProperty(context, attrs);
    }

    public NotificationImageButton(Context context, AttributeSet attrs,
                                   int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initProperty(context, attrs);
    }

    public NotificationImageButton(Context context, AttributeSet attrs,
                                   int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initProperty(context, attrs);
    }

    /**
     * Colors default to opaque red and white when not set in XML; the badge size is 22 scaled by
     * PhoneScreenUtils.
     */
    private void initProperty(Context context,AttributeSet attrs){
        TypedArray typedArray=context.obtainStyledAttributes(attrs, R.styleable.notButton);
        redCircleSize = PhoneScreenUtils.getInstance(context).getScale(22f);
        circleColor = typedArray.getColor(R.styleable.notButton_circleBgColor, 0xffff0000);
        textColor = typedArray.getColor(R.styleable.notButton_textColor, 0xffffffff);
        paint = new Paint();
        paint.setAntiAlias(true);
        typedArray.recycle();
    }
    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.scale(0.8f, 0.8f);
        canvas.translate(0,redCircleSize/2);
        super.draw(canvas);
        drawRedCircle(canvas);
        canvas.restore();
    }
    private void drawRedCircle(Canvas canvas){
        // Zero or negative counts draw nothing.
        if(notificationNumber<=0) return;
        paint.setColor(circleColor);
        if(rectF==null||isChange){
            // Badge width grows with digit count: 2, 3 or 4 times redCircleSize for one, two or
            // three-plus digits, with height 2 times. With size 22 and count 42, left is width
            // minus 66 and bottom is 44. When rebuilding, the canvas is also shifted sideways by
            // minus size, 0 or plus size, and down by half a size.
            if(notificationNumber<10){
                rectF = new RectF(getWidth()-redCircleSize*2, 0, getWidth(), redCircleSize*2);
                canvas.translate(-redCircleSize, redCircleSize/2);
            }else if(notificationNumber<100){
                rectF = new RectF(getWidth()-redCircleSize*3, 0, getWidth(), redCircleSize*2);
                canvas.translate(0, redCircleSize/2);
            }else{
                rectF = new RectF(getWidth()-redCircleSize*4, 0, getWidth(), redCircleSize*2);
                canvas.translate(redCircleSize, redCircleSize/2);
            }
        }
        canvas.drawRoundRect(rectF, redCircleSize, redCircleSize, paint);

        paint.setColor(textColor);
        paint.setTextSize(redCircleSize*3/2);
        paint.setTextAlign(Paint.Align.CENTER);

        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        // Centres the text vertically in rectF: top 0, bottom 44, font top -35 and font bottom 9
        // give (44+0-9+35)/2 = 35.
        int baseline = (int) ((rectF.bottom + rectF.top - fontMetricsInt.bottom - fontMetricsInt.top) / 2);
        if(notificationNumber<100){
            // Counts of 100 or more show 99+.
            canvas.drawText(notificationNumber+"", getWidth()-rectF.width()/2+1, baseline-2, paint);
        }else{
            canvas.drawText("99+", getWidth()-rectF.width()/2+1, baseline-2, paint);
        }

    }
    public void setNotificationNumber(int notificationNumber){
        // Only a different value marks the rectangle for rebuilding.
        if(notificationNumber !=this.notificationNumber) isChange = true;
        this.notificationNumber=notificationNumber;
        invalidate();
    }
}
