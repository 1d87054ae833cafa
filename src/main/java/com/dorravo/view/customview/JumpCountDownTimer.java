/*
 * A button that shows a countdown, typically for skipping ahead, and tells a listener when the
 * time runs out. Styled attributes supply two backgrounds: the normal one is shown while idle, and
 * the counting one while a countdown runs. startCountDown starts an Android CountDownTimer whose
 * ticks rewrite the label and whose finish notifies the listener and restores the normal
 * background. cancle stops the timer early.
 */
package com.dorravo.view.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.Button;

import com.newnet.lygxq.palmNews.R;

public class JumpCountDownTimer extends Button {
    /**
     * Tick period in milliseconds, so the label refreshes about once a second.
     */
    private static final long COUNT_DOWN_INTERVAL = 1000;

    private Drawable mNormalBackground;
    private Drawable mDisableBackground;

    private CountDownTimer countDownTimer;
    private OnJumpToMainListener onJumpToMainListener;

    public interface OnJumpToMainListener {
        public void jumpFinish();
    }

    public JumpCountDownTimer(Context context) {
        this(context, null);
    }

    public JumpCountDownTimer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JumpCountDownTimer(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Either drawable is null when its attribute is not set on the view.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CountDownTimerButton);
        mNormalBackground = typedArray.getDrawable(R.styleable.CountDownTimerButton_normalBackground);
        mDisableBackground = typedArray.getDrawable(R.styleable.CountDownTimerButton_countingBackground);
        // Recycling must come after both reads, since the array cannot be used afterwards.
        typedArray.recycle();
        setBackgroundDrawable(mNormalBackground);
    }

    public void startCountDown(long showTime) {
        // The counting background stays until onFinish or cancle restores the normal one.
        setBackgroundDrawable(mDisableBackground);
        countDownTimer = new CountDownTimer(showTime, COUNT_DOWN_INTERVAL) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 4999 ms remaining shows 4 in the action_jump
                // string.
                setText(getContext().getString(R.string.action_jump, millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                // The listener is read at finish time, so one set after starting still gets
                // called.
                if (onJumpToMainListener != null) {
                    onJumpToMainListener.jumpFinish();
                }
                setBackgroundDrawable(mNormalBackground);
            }
        }.start();
    }

    public void cancle() {
        // Calling this before any startCountDown does nothing.
        if (countDownTimer != null) {
            // Stops the countdown without firing the listener; only the normal background returns.
            countDownTimer.cancel();
            setBackgroundDrawable(mNormalBackground);
        }
    }

    public void setOnJumpToMainListener(OnJumpToMainListener onJumpToMainListener) {
        this.onJumpToMainListener = onJumpToMainListener;
    }
}
