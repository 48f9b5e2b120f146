/*
 * Describes the problem-text field to the input dialog as a single line of at most 50 characters.
 * The dialog's default check alone decides whether the entered text is valid.
 */
package com.elvator.settings.appexperiencecenter;

import com.elvator.support.app.InputDialog;
import com.elvator.support.app.Validator;

final class ContentValidator implements Validator {
    final ProblemInputFragment owner;

    ContentValidator(ProblemInputFragment owner) {
        this.owner = owner;
    }

    @Override
    public int getMaxLength() {
        return 50;
    }

    @Override
    public String getLimitString() {
        return "输入框不能为空，最多50字";
    }

    @Override
    public boolean isMultiLine() {
        return false;
    }

    @Override
    public String isValid(String input) {
        return InputDialog.DefaultValidator.isValid(input);
    }
}
