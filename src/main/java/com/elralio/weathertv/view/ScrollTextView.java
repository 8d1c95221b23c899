/*
 * Draws its text as one white line that slides left across the view, with the view itself as the
 * Runnable that drives each step. startScroll posts run, which moves the x offset 2 px left and
 * reposts itself every 20 ms, while onDraw draws the text at that offset. Text width and start
 * offset are measured on the first draw only, so text set later keeps the first width.
 */
package com.elralio.weathertv.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.elralio.weathertv.utils.DensityUtil;

public class ScrollTextView extends TextView implements Runnable {

    private int currentScrollX;

    private boolean isStop = false;

    private int textWidth;

    private boolean isMeasure = false;

    private Paint mPaint;

    private int color;

    private int times;

    private Context context;

    public ScrollTextView(Context context) {
        super(context);
        mPaint = new Paint();
        color = Color.WHITE;
        setSingleLine();
        this.context = context;
    }

    public ScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint();
        color = Color.WHITE;
        this.context = context;
    }

    public ScrollTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mPaint = new Paint();
        color = Color.WHITE;
        this.context = context;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPaint.setColor(color);
        mPaint.setTextSize(DensityUtil.px41080p(context, 40));
        // Measuring waits for the first draw, when getWidth is known, and it also resets the
        // offset to the right edge so the text enters from off-screen.
        if (!isMeasure) {
            getTextWidth();
            isMeasure = true;
        }
        canvas.drawText(getText().toString(), currentScrollX, getHeight() - DensityUtil.px41080p(context, 25),
                mPaint);
    }

    private void getTextWidth() {
        // Measured with the paint that onDraw draws with, once onDraw has set its size.
        String str = this.getText().toString();
        textWidth = (int) mPaint.measureText(str);
        currentScrollX = getWidth();
    }

    @Override
    public void run() {
        currentScrollX -= 2;
        // stopScroll only sets this flag; the next tick calls removeScrollWindow and stops
        // reposting.
        if (isStop) {
            Zn8WindowManager.removeScrollWindow(context);
        } else {
            // A pass ends when x falls to -(textWidth + width), e.g. -2520 for width 1920 and text
            // 600. The offset then restarts at the right edge, and times counts extra passes, so
            // startScroll(2) gives three passes before the window is removed.
            if (currentScrollX <= -(textWidth + getWidth())) {
                currentScrollX = getWidth();
                if (times == 0)

                {
                    Zn8WindowManager.removeScrollWindow(context);
                    return;
                } else {
                    times--;
                }
            }
            postInvalidate();
            postDelayed(this, 20);
        }

    }

    public void startScroll(int times) {
        isStop = false;
        this.times = times;
        // Dropping any pending tick first keeps a single loop running, so repeated calls don't
        // speed up the scroll.
        this.removeCallbacks(this);
        setVisibility(View.VISIBLE);
        this.post(this);
    }

    public void stopScroll() {
        isStop = true;
    }

}
