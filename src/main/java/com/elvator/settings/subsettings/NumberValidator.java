/*
 * Checks a typed shortcut number, returning an error message or null when it is accepted. The
 * checks run in order: empty, digits only, at most three characters, then range. That order means
 * Integer.valueOf only ever sees one to three digits.
 */
package com.elvator.settings.subsettings;

import android.text.TextUtils;

import com.elvator.support.app.Validator;

final class NumberValidator implements Validator {
    final ShortcutNumSettings owner;

    NumberValidator(ShortcutNumSettings instance) {
        owner = instance;
    }

    @Override
    public final boolean isMultiLine() {
        return false;
    }

    @Override
    public final String isValid(String str) {
        if (TextUtils.isEmpty(str)) {
            return "编号不能为空！";
        }
        if (!TextUtils.isEmpty(str) && !TextUtils.isDigitsOnly(str)) {
            return "编号只能包含数字！";
        }
        if (str.length() > 3) {
            return "编号不能超过3位数！";
        }
        // Worked example: "45" and "300" pass, "60" and "299" fail on range, and "1000" already
        // fails on length.
        int value = Integer.valueOf(str);
        // Numbers 60 to 299 are reserved for fixed functions
        if ((value < 0 || value >= 60) && value < 300) {
            return "编号范围为0到59或300到999，60到299为固定编号功能！";
        }
        return null;
    }

    @Override
    public final int getMaxLength() {
        return 0;
    }

    @Override
    public final String getLimitString() {
        return "输入范围为0到59或300到999！";
    }
}
