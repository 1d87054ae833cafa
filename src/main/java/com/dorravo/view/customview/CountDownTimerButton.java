/*
 * Reads two optional background drawables from XML attributes at construction and swaps between
 * them around a CountDownTimer that startCountDown creates. The label shown when counting starts
 * is saved and put back at the end, so callers can set any text. The button is disabled while
 * counting, which keeps a click from starting a second timer. startCountDown must run on the main
 * thread.
 */
package com.dorravo.view.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.Button;

import com.newnet.lygxq.palmNews.R;

/**
 * Verification-code button: startCountDown() counts 60 s down showing the seconds left, the
 * button cannot be pressed meanwhile, then it is enabled again with its own text back.
 */
public class CountDownTimerButton extends Button {
    private static final long COUNT_DOWN_TIME = 60 * 1000;
    private static final long COUNT_DOWN_INTERVAL = 1000;

    private Drawable mNormalBackground;
    private Drawable mDisableBackground;
    private CharSequence mNormalText;

    public CountDownTimerButton(Context context) {
        this(context, null);
    }

    public CountDownTimerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // obtainStyledAttributes accepts the null attrs passed by the one-argument constructor.
        // The array must be recycled, which is done right after the reads.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CountDownTimerButton);
        mNormalBackground = typedArray.getDrawable(R.styleable.CountDownTimerButton_normalBackground);
        mDisableBackground = typedArray.getDrawable(R.styleable.CountDownTimerButton_countingBackground);
        typedArray.recycle();
        if (mNormalBackground != null) {
            // Without normalBackground the button keeps the background from its style or XML.
            setBackgroundDrawable(mNormalBackground);
        }
    }

    public void startCountDown() {
        // The text is saved before the first tick overwrites it, so onFinish can restore it.
        mNormalText = getText();
        setEnabled(false);
        if (mDisableBackground != null) {
            setBackgroundDrawable(mDisableBackground);
        }
        // CountDownTimer posts its callbacks to the thread that created it, which lets onTick and
        // onFinish change the view.
        new CountDownTimer(COUNT_DOWN_TIME, COUNT_DOWN_INTERVAL) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the milliseconds, so 59980 ms left shows as 59.
                setText(millisUntilFinished / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                // Restores the saved text, re-enables the button and restores the normal
                // background, undoing the steps of startCountDown.
                setText(mNormalText);
                setEnabled(true);
                if (mNormalBackground != null) {
                    setBackgroundDrawable(mNormalBackground);
                }
            }
        }.start();
    }
}
