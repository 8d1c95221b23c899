/*
 * Draws a two-state switch from background and thumb drawables and toggles it either by a tap,
 * which slides the thumb across, or by dragging the thumb. onLayout derives padding, thumb size
 * and the left and right limits of the thumb centre from the measured size. onTouchEvent moves
 * mDstX and mStatus between off, on and scrolling, and onDraw picks drawables and thumb position
 * from them. A tap starts a worker thread that steps mDstX and posts redraws, while the checked
 * state and listener are updated at once. The listener is kept here rather than passed to
 * CompoundButton, so it fires only on touch changes, never from setChecked.
 */
package com.elralio.weathertv.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.CompoundButton;

import com.elralio.weathertv.R;
import com.elralio.weathertv.utils.DensityUtil;

public class SwitchView extends CompoundButton {

    public static final int STATUS_OFF = 0;
    public static final int STATUS_ON = 1;
    public static final int STATUS_SCROLLING = 2;
    private Context context;
    private int mStatus = STATUS_OFF;
    /**
     * Default gap around the thumb in px; onLayout replaces it when a thumb size comes from
     * attributes.
     */
    private int padding = 2;
    private int mWidth;
    private int mHeight;
    private int mThumbWidth;
    private int mThumbHeight;
    private int mSrcX;
    private int mDstX;
    private int middlePos;
    private int thumbLeftPos;
    private int thumbRightPos;
    Drawable backgroundOff;
    Drawable backgroundOn;
    Drawable thumbOff;
    Drawable thumbOn;
    private OnCheckedChangeListener onCheckedChangeListener = null;
    private boolean mHasMoved = false;

    public SwitchView(Context context) {
        // Null attributes skip attribute reading, so the thumb size stays 0 and onLayout derives
        // it from the height.
        this(context, null);
        this.context = context;
        // Without attributes it takes the settings screen's drawables.
        backgroundOff = context.getResources().getDrawable(R.drawable.check_button_off);
        backgroundOn = context.getResources().getDrawable(R.drawable.check_button_on);
        thumbOff = context.getResources().getDrawable(R.drawable.check_button_thumb);
        thumbOn = context.getResources().getDrawable(R.drawable.check_button_thumb);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Drawables and thumb size come from these attributes. They are read by position 0 to
        // 5, so this order must match the SwitchView styleable declaration.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs,
                    R.styleable.SwitchView);
            if (a != null) {
                backgroundOff = a.getDrawable(0);
                backgroundOn = a.getDrawable(1);
                thumbOff = a.getDrawable(2);
                thumbOn = a.getDrawable(3);
                mThumbWidth = (int) a.getDimension(4, 0);
                mThumbHeight = (int) a.getDimension(5, 0);
                a.recycle();
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();

        // With height 40 and no thumb attributes, padding stays 2 and the thumb is 36 by 36; with
        // width 80 the thumb centre then runs from 20 to 60, with middle 40. A thumb height of 30
        // from attributes sets padding to 5.
        if (mThumbWidth == 0) {
            mThumbWidth = mHeight - 2 * padding;
        } else {
            padding = (mHeight - mThumbHeight) / 2;
        }
        if (mThumbHeight == 0) {
            mThumbHeight = mHeight - 2 * padding;
        } else {
            padding = (mHeight - mThumbHeight) / 2;
        }
        // Each layout resets the status from the checked state, which ends any scroll drawing.
        mStatus = isChecked() ? STATUS_ON : STATUS_OFF;

        middlePos = mWidth / 2;
        thumbLeftPos = padding + mThumbWidth / 2;
        thumbRightPos = mWidth - padding - mThumbWidth / 2;
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        onCheckedChangeListener = listener;
    }

    @Override
    public void setChecked(boolean checked) {
        mStatus = checked ? STATUS_ON : STATUS_OFF;
        super.setChecked(checked);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled switch still consumes every touch, so parents don't get it, but nothing
        // changes.
        if (!isEnabled()) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                mSrcX = (int) event.getX();
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // A cancel before any move, such as a parent taking the gesture, is no tap.
                if (event.getAction() == MotionEvent.ACTION_CANCEL && !mHasMoved) {
                    break;
                }
                if (!mHasMoved) {
                    // The checked state is flipped, as the status reads scrolling while a slide runs.
                    mStatus = isChecked() ? STATUS_OFF : STATUS_ON;

                    final AnimationTransRunnable runnable;
                    if (mStatus == STATUS_ON) {
                        runnable = new AnimationTransRunnable(thumbLeftPos, thumbRightPos);
                    } else {
                        runnable = new AnimationTransRunnable(thumbRightPos, thumbLeftPos);
                    }
                    new Thread(runnable).start();
                } else {
                    // A drag sets the side by where the thumb centre was released: at 45 with
                    // middle 40 it turns on.
                    mStatus = mDstX > middlePos ? STATUS_ON : STATUS_OFF;
                    invalidate();
                    mHasMoved = false;
                }

                // Only a real change calls setChecked and the listener, so a drag that ends on the
                // side it started from reports nothing.
                boolean isOn = mStatus == STATUS_ON;
                if (isChecked() != isOn) {
                    setChecked(isOn);
                    if (onCheckedChangeListener != null) {
                        onCheckedChangeListener.onCheckedChanged(SwitchView.this, isOn);
                    }
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // The thumb centre is clamped to its limits, so a touch at 5 with limits 20 and 60
                // places it at 20.
                mDstX = Math.max((int) event.getX(), thumbLeftPos);
                mDstX = Math.min(mDstX, thumbRightPos);
                // Any move whose clamped x differs from the down x marks the gesture as a drag, so
                // the release will not count as a tap.
                if (mSrcX != mDstX) {
                    mHasMoved = true;
                    mStatus = STATUS_SCROLLING;
                    invalidate();
                }
                break;
            }
            default:
                break;
        }

        return true;

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        DensityUtil.px2dip41080p(context, 60);
        if (mStatus == STATUS_OFF) {
            backgroundOff.setBounds(0, 0, mWidth, mHeight);
            backgroundOff.draw(canvas);
            thumbOff.setBounds(padding, padding, padding + mThumbWidth, mHeight - padding);
            thumbOff.draw(canvas);
        } else if (mStatus == STATUS_ON) {
            backgroundOn.setBounds(0, 0, mWidth, mHeight);
            backgroundOn.draw(canvas);
            thumbOn.setBounds(mWidth - padding - mThumbWidth, padding, mWidth - padding, mHeight - padding);
            thumbOn.draw(canvas);
        } else {
            // Mid-scroll the side also follows the middle, and the thumb is centred on mDstX: at
            // 30 with a thumb 36 wide it spans 12 to 48.
            boolean isOn = mDstX > middlePos;
            if (!isOn) {
                backgroundOff.setBounds(0, 0, mWidth, mHeight);
                backgroundOff.draw(canvas);
                thumbOff.setBounds(mDstX - mThumbWidth / 2, padding, mDstX + mThumbWidth / 2, mHeight - padding);
                thumbOff.draw(canvas);
            } else {
                backgroundOn.setBounds(0, 0, mWidth, mHeight);
                backgroundOn.draw(canvas);
                thumbOn.setBounds(mDstX - mThumbWidth / 2, padding, mDstX + mThumbWidth / 2, mHeight - padding);
                thumbOn.draw(canvas);
            }
        }
    }

    /**
     * Runs on its own thread, one per tap, writing mDstX and mStatus and redrawing through
     * postInvalidate, which may be called off the UI thread.
     */
    private class AnimationTransRunnable implements Runnable {
        private final int fromX;
        private final int toX;

        public AnimationTransRunnable(int fromX, int toX) {
            this.fromX = fromX;
            this.toX = toX;
        }

        @Override
        public void run() {
            // Steps 5 px every 10 ms and stops within 5 px of the target before setting it
            // exactly, so it never overshoots. Going from 20 to 80 draws 25 to 70, then 80. The
            // thumb is drawn at mDstX while scrolling, and at its end once the status is set.
            int delta = toX > fromX ? 5 : -5;
            int x = fromX + delta;
            while (Math.abs(x - toX) > 5) {
                mDstX = x;
                mStatus = STATUS_SCROLLING;
                postInvalidate();
                x += delta;

                try {
                    // An interrupted sleep is ignored and the slide goes on.
                    Thread.sleep(10);
                } catch (Throwable t) {
                }
            }
            mDstX = toX;
            mStatus = toX > fromX ? STATUS_ON : STATUS_OFF;
            postInvalidate();
        }
    }
}
