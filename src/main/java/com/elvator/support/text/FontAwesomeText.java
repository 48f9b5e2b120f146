/*
 * A TextView that shows icon glyphs looked up by name and animates them with view animations.
 * setIcon replaces the text with what FontAwesome.getUnicode returns. startFlashing and
 * startRotate each build an animation and start it 100 ms later through postDelayed, and
 * stopAnimation clears whatever animation is running.
 */
package com.elvator.support.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import com.elvator.support.R;

/**
 * A TextView that shows FontAwesome icons by name and can make them flash or rotate.
 */
public class FontAwesomeText extends TextView
{
    public FontAwesomeText(Context context, AttributeSet attributeSet)
    {
        super(context, attributeSet);
        initialise(attributeSet);
    }

    public FontAwesomeText(Context context, AttributeSet attributeSet, int defStyle)
    {
        super(context, attributeSet, defStyle);
        initialise(attributeSet);
    }

    public FontAwesomeText(Context context)
    {
        super(context);
        initialise(null);
    }

    private void initialise(AttributeSet attributeSet)
    {

        TypedArray typedArray = getContext().obtainStyledAttributes(attributeSet, R.styleable.FontAwesomeText);
        try
        {
            if (typedArray != null)
            {

                typedArray.getString(R.styleable.FontAwesomeText_fa_icon);
            }
        }
        finally
        {
            if (typedArray != null)
            {
                // The array is recycled in finally, so it is released even if reading the
                // attribute throws.
                typedArray.recycle();
            }
        }
    }

    public void setIcon(String name)
    {
        setText(FontAwesome.getUnicode(name));
    }

    /**
     * Makes the icon flash.
     */
    public void startFlashing(Context context, boolean repeat, FontAwesomeText$AnimationSpeed animationSpeed)
    {
        // Fades from transparent to opaque in 50 ms. REVERSE mode makes each repeat fade back out,
        // so with repeat set the icon blinks indefinitely.
        final Animation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(50);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(0);

        if (repeat)
        {
            animation.setRepeatCount(Animation.INFINITE);
        }

        // The chosen speed's flash duration only delays the start: MEDIUM waits 500 ms, then the
        // 50 ms fade runs.
        animation.setStartOffset(animationSpeed.getFlashDuration());

        // Posting defers the start by 100 ms on the view's message queue; rotation does the same.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                startAnimation(animation);
            }
        }, 100);
    }

    /**
     * Makes the icon rotate
     */
    public void startRotate(Context context, boolean clockwise, FontAwesomeText$AnimationSpeed animationSpeed)
    {
        final Animation rotate;
        if (clockwise)
        {
            // The pivot sits at half the view's width and height, so the icon spins around its
            // centre. Counter-clockwise just swaps the 0 and 360 degree ends.
            rotate = new RotateAnimation(0, 360,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
        }
        else
        {
            rotate = new RotateAnimation(360, 0,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
        }
        rotate.setRepeatCount(Animation.INFINITE);
        // Linear interpolation with RESTART gives a constant spin with no easing at each turn;
        // SLOW makes one full turn every 2000 ms.
        rotate.setInterpolator(new LinearInterpolator());

        rotate.setStartOffset(0);
        rotate.setRepeatMode(Animation.RESTART);
        rotate.setDuration(animationSpeed.getRotateDuration());

        postDelayed(new Runnable() {
            @Override
            public void run() {
                startAnimation(rotate);
            }
        }, 100);
    }

    public void stopAnimation()
    {
        // This only clears a running animation; a start still waiting in its 100 ms post will run
        // afterwards.
        clearAnimation();
    }
}
