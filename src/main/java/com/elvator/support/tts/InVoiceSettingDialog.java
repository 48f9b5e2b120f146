/*
 * A full-screen dialog for picking an integer in [min, max] by scrolling, speaking each value
 * wrapped with the caller's tag prefix, e.g. prefix "s" and value 5 speaks "[s5]". The value is
 * shown in a TextSwitcher and read back through getValue. Call setValue before the dialog is shown
 * so the first display reflects the stored setting.
 */
package com.elvator.support.tts;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.TextSwitcher;

import com.elvator.common.AppUtils;
import com.elvator.common.EffectType;
import com.elvator.common.SpeechManager;
import com.elvator.support.R;
import com.elvator.support.app.FullScreenDialog;
import com.elvator.support.text.FontAwesomeText;

public class InVoiceSettingDialog extends FullScreenDialog {
    private final int min;
    private final int max;
    private final String prefix;
    private final String content;
    private TextSwitcher mText;
    /**
     * Starts at 0 regardless of min; setValue does not clamp, so a value outside [min, max] stays
     * until scrolling moves it.
     */
    private int value = 0;

    public InVoiceSettingDialog(Context ctx, String prefix, String content, int min, int max) {
        super(ctx);
        this.content = content;
        this.prefix = prefix;
        this.max = max;
        this.min = min;
    }

    /**
     * Called after every scroll and on tap, so the user hears the current value each time.
     */
    private void promptValue() {
        mText.setText(String.valueOf(value));
        SpeechManager.getInstance().speak("[" + prefix + value + "]");
    }

    public int getValue() {
        return value;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm);
        // mText is assigned only here, so promptValue and the scroll handlers depend on onCreate
        // having run first.
        mText = (TextSwitcher) findViewById(R.id.title);
        // setFactory takes a ViewFactory, so this dialog type must supply the switcher's views.
        mText.setFactory(this);
        mText.setText(String.valueOf(value));
        ((FontAwesomeText) findViewById(R.id.icon)).setIcon("fa-music");
        compatIceCream(R.id.RelativeLayout);
    }

    @Override
    public void onScrollDown(int n) {
        SpeechManager.getInstance().playEffect(EffectType.EFFECT_TYPE_LINE_SWITCH);
        // Scrolling down raises the value, capped at max; at max the sound, feedback and speech
        // still occur with the value unchanged.
        if (value < max) value++;
        AppUtils.playFeedback(getContext());
        promptValue();
    }

    @Override
    public void onScrollUp(int n) {
        SpeechManager.getInstance().playEffect(EffectType.EFFECT_TYPE_LINE_SWITCH);
        // Mirrors onScrollDown: with min 0 and value 0 the value stays 0 but is spoken again.
        if (value > min) value--;
        AppUtils.playFeedback(getContext());
        promptValue();
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        promptValue();
        // Returns false after repeating the value, leaving the tap unconsumed.
        return false;
    }

    @Override
    public String optCancelText() {
        return "左划取消";
    }

    @Override
    public String optOkText() {
        return "右划确认";
    }

    @Override
    public String optPromptText() {
        // Includes the live value, so the prompt reflects any change made by scrolling.
        return content + ",当前为" + value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
