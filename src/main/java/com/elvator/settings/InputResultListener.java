/*
 * Passes an InputDialog's result on to an input handler. The dialog's current text is handed over
 * only when the dialog closes with ok and a handler was given.
 */
package com.elvator.settings;

import com.elvator.support.app.FullScreenDialog;
import com.elvator.support.app.InputDialog;

final class InputResultListener implements FullScreenDialog.onResultListener {
    final PhoneModeDetector outer;
    final InputDialog.IInputHandler handler;
    final InputDialog dialog;

    InputResultListener(PhoneModeDetector outer, InputDialog.IInputHandler handler, InputDialog dialog) {
        this.outer = outer;
        this.handler = handler;
        this.dialog = dialog;
    }

    @Override
    public final void onResult(boolean ok) {
        // A cancelled dialog or a null handler means the typed text is dropped without a call.
        if (ok && handler != null) {
            handler.onInput(dialog.getInput());
        }
    }
}
