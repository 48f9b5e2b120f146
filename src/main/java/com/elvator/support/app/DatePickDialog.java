/*
 * Lets the user pick a date with vertical swipes, with the screen split into thirds: the left
 * third changes the year, the middle the month and the right the day. Each change plays a switch
 * effect, speaks the new field, rebuilds the calendar without rollover and refreshes the three
 * TextSwitchers. calendar holds the only date state. onCreate loads the given date into it and
 * must run before any scroll, since it also sets Width and the switchers.
 */
package com.elvator.support.app;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.TextSwitcher;

import com.elvator.common.EffectType;
import com.elvator.common.SpeechManager;
import com.elvator.support.R;
import com.elvator.support.text.Formatter;

import java.util.Calendar;
import java.util.Date;

public class DatePickDialog extends FullScreenDialog {

    /**
     * Until onCreate runs, this holds the time of construction, so getDate returns that time
     * rather than the given date.
     */
    private final Calendar calendar = Calendar.getInstance();
    private final String promptText;
    private final Date defaultValue;
    private TextSwitcher mDaySwitcher;
    private TextSwitcher mMonthSwitcher;
    private TextSwitcher mYearSwitcher;
    /**
     * Screen width in pixels, read in onCreate; the region boundaries are Width/3 and Width*2/3,
     * for example 270 and 540 for a width of 810.
     */
    private int Width = 0;

    public DatePickDialog(Context context, String content, Date date) {
        super(context);
        promptText = content;
        defaultValue = date;
    }

    public Date getDate() {
        return calendar.getTime();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_date);
        mYearSwitcher = findViewById(R.id.year);
        // this acts as the ViewFactory that builds the text views each switcher swaps between.
        mYearSwitcher.setFactory(this);
        mMonthSwitcher = findViewById(R.id.month);
        mMonthSwitcher.setFactory(this);
        mDaySwitcher = findViewById(R.id.day);
        mDaySwitcher.setFactory(this);

        calendar.setTime(defaultValue);
        // Speaks the whole date once on opening; scrolls pass false because they have already
        // spoken the changed field.
        refreshDate(true);
        compatIceCream(R.id.RelativeLayout);
        Width = getContext().getResources().getDisplayMetrics().widthPixels;

    }

    //下滑
    @Override
    public void onScrollDown(int locationX) {
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);

        // An x exactly on a boundary falls into the left-hand region; for example, 270 of 810
        // changes the year.
        if (locationX <= Width / 3) {
            year = year >= 1900 ? year - 1 : 1900;
            SpeechManager.getInstance().playEffect(EffectType.EFFECT_TYPE_LINE_SWITCH);
            SpeechManager.getInstance().speak(year + "年");
        } else if (locationX > Width / 3 && locationX <= Width * 2 / 3) {
            // Months wrap within the same year, so January scrolled down gives December of that
            // year.
            month = month == 0 ? 11 : month - 1;
            SpeechManager.getInstance().playEffect(EffectType.EFFECT_TYPE_LINE_SWITCH);
            SpeechManager.getInstance().speak((month + 1) + "月");
        } else if (locationX > Width * 2 / 3) {
            // Day 1 wraps to the current month's last day; for example, 1 April gives 30.
            day = day == 1 ? calendar.getActualMaximum(Calendar.DAY_OF_MONTH) : day - 1;
            SpeechManager.getInstance().playEffect(EffectType.EFFECT_TYPE_LINE_SWITCH);
            SpeechManager.getInstance().speak(day + "日");
        }
        // The day goes to 1 first so that setting year and month cannot roll over. From 31
        // January, month up would otherwise land in early March; here it gives 1 February, and the
        // clamp below then yields 28 or 29.
        calendar.set(Calendar.DATE, 1);
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        // Clamps the kept day to the new month's length; for example, 29 February 2024 with year
        // up becomes 28 February 2025.
        day = day > calendar.getActualMaximum(Calendar.DAY_OF_MONTH) ? calendar.getActualMaximum(Calendar.DAY_OF_MONTH) : day;
        calendar.set(Calendar.DATE, day);
        refreshDate(false);
    }

    //上滑
    @Override
    public void onScrollUp(int locationX) {
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);

        if (locationX <= Width / 3) {
            year = year <= 2050 ? year + 1 : 2050;
            SpeechManager.getInstance().playEffect(EffectType.EFFECT_TYPE_LINE_SWITCH);
            SpeechManager.getInstance().speak(year + "年");
        } else if (locationX > Width / 3 && locationX <= Width * 2 / 3) {
            month = month == 11 ? 0 : month + 1;
            SpeechManager.getInstance().playEffect(EffectType.EFFECT_TYPE_LINE_SWITCH);
            SpeechManager.getInstance().speak((month + 1) + "月");
        } else if (locationX > Width * 2 / 3) {
            // The last day of the month wraps to 1 without changing the month.
            day = day == calendar.getActualMaximum(Calendar.DAY_OF_MONTH) ? 1 : day + 1;
            SpeechManager.getInstance().playEffect(EffectType.EFFECT_TYPE_LINE_SWITCH);
            SpeechManager.getInstance().speak(day + "日");
        }
        calendar.set(Calendar.DATE, 1);
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        day = day > calendar.getActualMaximum(Calendar.DAY_OF_MONTH) ? calendar.getActualMaximum(Calendar.DAY_OF_MONTH) : day;
        calendar.set(Calendar.DATE, day);
        refreshDate(false);
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // Returns false so the tap is not consumed.
        SpeechManager.getInstance().speak(Formatter.formatDate(calendar.getTimeInMillis()));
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
        return promptText + "上下滑动,左侧选择年份,中间选择月份,右侧选择日期";
    }

    public void refreshDate(boolean speach) {
        mYearSwitcher.setText(String.valueOf(calendar.get(Calendar.YEAR)));
        // Calendar months count from 0, hence the +1 for display.
        mMonthSwitcher.setText(String.valueOf(calendar.get(Calendar.MONTH) + 1));
        mDaySwitcher.setText(String.valueOf(calendar.get(Calendar.DATE)));
        if (speach) {
            SpeechManager.getInstance().speak(Formatter.formatDate(calendar.getTimeInMillis()));
        }
    }
}
