/*
 * Shows a full-screen yes/no prompt where the left button runs onFlingLeft and the right button
 * runs onFlingRight. Button labels and the spoken prompt switch between plain wording and
 * swipe-hint wording according to ModeHelper.isTouchMode. Each open overload builds the dialog,
 * attaches the listener and shows it in one step.
 */
package com.elvator.support.app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.elvator.common.ModeHelper;
import com.elvator.support.Fusion;
import com.elvator.support.R;
import com.elvator.support.ui.CommonListFragment;

/*
 * 提供一个左滑取消，右滑确定的封装
 */
public class ConfirmDialog extends FullScreenDialog {

    private final String mContent;

    public ConfirmDialog(Context context, String content) {
        super(context);
        mContent = content;
    }

    static public void open(Activity activity, String content, onResultListener listener) {
        ConfirmDialog confirmDialog = new ConfirmDialog(activity, content);
        confirmDialog.setOnResultListener(listener);
        confirmDialog.show();
    }

    /**
     * Takes the activity from the fragment, so the fragment must be attached; the fragment's
     * prompt text is passed to setCancelText.
     */
    static public void open(CommonListFragment listView, String content, onResultListener listener) {
        ConfirmDialog confirmDialog = new ConfirmDialog(listView.getActivity(), content);
        confirmDialog.setCancelText(listView.getPromptText());
        confirmDialog.setOnResultListener(listener);
        confirmDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm);
        textSize = 18;
        optTextViewText();
        compatIceCream(R.id.RelativeLayout);

        final TextView btnLeft = findViewById(R.id.btn_left);
        // Either button may be absent from the layout; a missing one simply gets no label or
        // listener.
        if (null != btnLeft) {
            btnLeft.setText(optCancelText());
            btnLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onFlingLeft();
                }
            });
        }

        final TextView btnRight = findViewById(R.id.btn_right);
        if (null != btnRight) {
            btnRight.setText(optOkText());
            btnRight.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    onFlingRight();
                }
            });
        }
    }

    @Override
    protected String onOkText() {
        return "确定";
    }

    /**
     * Speaks the full prompt and returns false so the tap is not consumed.
     */
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        Fusion.syncTTS(optEnteringText());
        return false;
    }

    @Override
    public String optCancelText() {
        // Touch mode gets the bare label; otherwise the label also names the swipe direction.
        return ModeHelper.isTouchMode() ? "取消" : "左划取消";
    }

    /**
     * For example, outside touch mode with content X this gives X, then the swipe-to-confirm hint,
     * then the swipe-to-cancel hint, separated by commas.
     */
    @Override
    public String optEnteringText() {
        return optPromptText() + "," + optOkText() + "," + optCancelText();
    }

    @Override
    public String optOkText() {
        return ModeHelper.isTouchMode() ? "确定" : "右划确定";
    }

    @Override
    public String optPromptText() {
        return mContent;
    }
}
