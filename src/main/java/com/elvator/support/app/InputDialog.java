/*
 * Shows a full-screen text entry dialog that is driven by gestures and speech. The static
 * openInput overloads fill in defaults, configure one InputDialog through its setters, and attach
 * a listener that passes getInput() to an IInputHandler only on success before showing it. The
 * setters must run before show(), because onCreate reads the input type, IME flags, validator and
 * default text when it builds the EditText. A right fling or an IME action runs the Validator and
 * speaks any error instead of closing, while a left fling deletes the last character. Back presses
 * can ask for confirmation, controlled by a static flag that every instance shares.
 */
package com.elvator.support.app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.elvator.common.InputMethodUtil;
import com.elvator.common.SpeechManager;
import com.elvator.support.Fusion;
import com.elvator.support.R;
import com.elvator.support.ui.CommonListFragment;

import java.text.MessageFormat;

public class InputDialog extends FullScreenDialog implements TextView.OnEditorActionListener {
	
	/**
	 * Static, so changing it through setBackConfirm affects every InputDialog opened afterwards,
	 * not only the current one.
	 */
	private static boolean backConfirm = true;
	
	/**
	 * Fallback validator that rejects empty input by returning a message and accepts anything else
	 * by returning null; getMaxLength of -1 turns off the remaining-characters count in
	 * onSingleTapUp.
	 */
	public static Validator DefaultValidator = new Validator() {
		
		@Override
		public String isValid(String input) {
			return Fusion.isEmpty(input) ? "输入内容不能为空" : null;
		}
		
		@Override
		public boolean isMultiLine() {
			return false;
		}
		
		@Override
		public int getMaxLength() {
			return -1;
		}
		
		@Override
		public String getLimitString() {
			return "输入内容不能为空";
		}
		
	};
		
	/**
	 * Full form that the Activity overloads delegate to. A null text becomes "" so that getInput
	 * and onBackPressed compare against a non-null default. The handler is skipped when the dialog
	 * ends without success, and when it is null.
	 */
	public static void openInput(final Activity activity, String title, String cancelText, String text, int inputType,
			boolean numberFirst, int notSpeakKeyValue, Validator validator, final IInputHandler handler) {
		final InputDialog dialog = new InputDialog(activity, title);
		dialog.setCancelText(cancelText);
		dialog.setInput(text == null ? "" : text);
		dialog.setValidator(validator);
		dialog.setInputType(inputType);
		dialog.setInputNumberFirst(numberFirst);
		dialog.setInputNotSpeakKeyValue(notSpeakKeyValue);
		dialog.setOnResultListener(new FullScreenDialog.onResultListener() {
			@Override
			public void onResult(boolean success) {
				if(success) {
					if(handler != null) {
						handler.onInput(dialog.getInput());
					}
				}
			}
		});
		dialog.show();
	}
	
	/**
	 * The shorter overloads only fill in numberFirst = false and notSpeakKeyValue = 0, then
	 * delegate.
	 */
	public static void openInput(Activity activity, String title, String cancelText, String text, int inputType,
			boolean numberFirst, Validator validator, IInputHandler handler) {
		openInput(activity, title, cancelText, text, inputType, numberFirst, 0, validator, handler);
	}
	
	public static void openInput(Activity activity, String title, String cancelText, String text, int inputType,
			Validator validator, IInputHandler handler) {
		openInput(activity, title, cancelText, text, inputType, false, validator, handler);
	}

	public static void openInput(Activity activity, String title, String cancelText, String text, int inputType,
			int notSpeakKeyValue, Validator validator, IInputHandler handler) {
		openInput(activity, title, cancelText, text, inputType, false, notSpeakKeyValue, validator, handler);
	}
	
	/**
	 * In this variant the cancelText argument becomes the initial input, and the cancel label
	 * comes from caller.getPromptText(). With hintDefault set, that initial input is shown as a
	 * hint rather than as editable text.
	 */
	public static void openInput(CommonListFragment caller, String title, String cancelText, boolean hintDefault, int inputType,
			boolean numberFirst, int notSpeakKeyValue, Validator validator, final IInputHandler handler) {
		final InputDialog dialog = new InputDialog(caller.getActivity(), title);
		dialog.setCancelText(caller.getPromptText());
		dialog.setInput(cancelText == null ? "" : cancelText);
		dialog.setHintDefault(hintDefault);
		dialog.setValidator(validator);
		dialog.setInputType(inputType);
		dialog.setInputNumberFirst(numberFirst);
		dialog.setInputNotSpeakKeyValue(notSpeakKeyValue);
		dialog.setOnResultListener(new FullScreenDialog.onResultListener() {
			@Override
			public void onResult(boolean success) {
				if(success) {
					if(handler != null) {
						handler.onInput(dialog.getInput());
					}
				}
			}
		});
		dialog.show();
	}
	
	public static void openInput(CommonListFragment caller, String prompt, String cancelText, boolean hintDefault, int inputType,
			Validator validator, IInputHandler handler) {
		openInput(caller, prompt, cancelText, hintDefault, inputType, false, 0, validator, handler);
	}
	
	public static void openInput(CommonListFragment caller, String title, String cancelText, String text, int inputType,
			boolean numberFirst, int notSpeakKeyValue, Validator validator, final IInputHandler handler) {
		final InputDialog dialog = new InputDialog(caller.getActivity(), title);
		dialog.setCancelText(cancelText);
		dialog.setInput(text == null ? "" : text);
		dialog.setValidator(validator);
		dialog.setInputType(inputType);
		dialog.setInputNumberFirst(numberFirst);
		dialog.setInputNotSpeakKeyValue(notSpeakKeyValue);
		dialog.setOnResultListener(new FullScreenDialog.onResultListener() {
			@Override
			public void onResult(boolean success) {
				if(success) {
					if(handler != null) {
						handler.onInput(dialog.getInput());
					}
				}
			}
		});
		dialog.show();
	}
	
	public static void openInput(CommonListFragment caller, String title, String cancelText, String text, int inputType,
			boolean numberFirst, Validator validator, IInputHandler handler) {
		openInput(caller, title, cancelText, text, inputType, numberFirst, 0, validator, handler);
	}
	
	public static void openInput(CommonListFragment caller, String title, String cancelText, String text, int inputType,
			Validator validator, IInputHandler handler) {
		openInput(caller, title, cancelText, text, inputType, false, validator, handler);
	}

	public static void openInput(CommonListFragment caller, String title, String cancelText, String text, int inputType,
			int notSpeakKeyValue, Validator validator, IInputHandler handler) {
		openInput(caller, title, cancelText, text, inputType, false, notSpeakKeyValue, validator, handler);
	}
	
	/**
	 * The overloads without a text argument route to the hintDefault variant with hintDefault =
	 * false, so their cancelText is used as the initial input text.
	 */
	public static void openInput(CommonListFragment caller, String title, String cancelText, int inputType,
			boolean numberFirst, int notSpeakKeyValue, Validator validator, IInputHandler handler) {
		openInput(caller, title, cancelText, false, inputType, numberFirst, notSpeakKeyValue, validator, handler);
	}
	
	public static void openInput(CommonListFragment caller, String title, String cancelText, int inputType,
			boolean numberFirst, Validator validator, IInputHandler handler) {
		openInput(caller, title, cancelText, inputType, numberFirst, 0, validator, handler);
	}
	
	public static void openInput(CommonListFragment caller, String title, String cancelText, int inputType,
			int notSpeakKeyValue, Validator validator, IInputHandler handler) {
		openInput(caller, title, cancelText, inputType, false, notSpeakKeyValue, validator, handler);
	}
	
	public static void openInput(CommonListFragment caller, String title, String cancelText, int inputType,
			Validator validator, IInputHandler handler) {
		openInput(caller, title, cancelText, inputType, 0, validator, handler);
	}

	public interface IInputHandler {
		void onInput(String line);
	}
	
	public static boolean isBackConfirm() {
		return backConfirm;
	}

	public static void setBackConfirm(boolean confirm) {
		backConfirm = confirm;
	}
	
	private final String prompt;
	/**
	 * Baseline text: onBackPressed treats input equal to this as unchanged, and in hint mode
	 * getInput returns it when the field is empty.
	 */
	private String defaultText = "";

	protected EditText nameInputEditText = null;

	private int inputType = InputType.TYPE_CLASS_TEXT;
	private boolean inputNumberFirst = false;
	/**
	 * Only the value 1 adds the notSpeakKeyValue IME option in onCreate; any other value leaves
	 * the options as they are.
	 */
	private int notSpeakKeyValue = 0;

	private boolean hintDefault = false;

	private Validator validator;

	public InputDialog(Context context, String title) {
		super(context);
		this.prompt = title;
	}

	/**
	 * Depends on onCreate having assigned nameInputEditText. In hint mode an empty field counts as
	 * the default, so with default "5" and nothing typed this returns "5".
	 */
	public String getInput() {
		String input = nameInputEditText.getText().toString();
		if(hintDefault && Fusion.isEmpty(input)) {
			return defaultText == null ? "" : defaultText;
		}
		return input;
	}
	
	@Override
	public void onBackPressed() {
		String inputText = getInput();
		// Closes at once when confirmation is off or when nothing differs from the default text.
		// Otherwise it keeps the dialog open and asks first.
		if(!backConfirm || inputText.equals(defaultText)) {
			super.onBackPressed();
			return;
		}
		ConfirmDialog dialog = new ConfirmDialog(getOwnerActivity(), "您已经对文本做出了修改,请确认是否需要保存.") {
				
			@Override
			public String optCancelText() {
				return "左划放弃返回";
			}
			
			@Override
			public String optOkText() {
				return "右划保存修改";
			}
			
			@Override
			protected String onOkText() {
				return "保存修改";
			}
			
		};
		dialog.setOnResultListener(new onResultListener() {
			@Override
			public void onResult(boolean success) {
				// Confirming goes through onFlingRight, so invalid text is still rejected there.
				// Declining posts message 1000, which speaks the cancel text, reports failure to
				// the listener and dismisses.
				if(success) {
			    	onFlingRight();
				} else {
					mHandler.sendEmptyMessage(1000);
				}
			}
		});
		dialog.show();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_input);
		// Set before optTextViewText() so that the prompt view is built with this size.
		textSize = 18;
		optTextViewText();
		nameInputEditText = (EditText) findViewById(R.id.name);
		nameInputEditText.setOnEditorActionListener(this);
		nameInputEditText.requestFocus();
		nameInputEditText.setInputType(inputType);

		// Private IME options are appended with " | " rather than overwritten. With both flags on
		// and no prior options, the result is "notSpeakKeyValue | numberFirst".
		String currentPrivateImeOptions = nameInputEditText.getPrivateImeOptions();
		if (notSpeakKeyValue == 1) {
			if (Fusion.isEmpty(currentPrivateImeOptions)) {
				nameInputEditText.setPrivateImeOptions("notSpeakKeyValue");
			} else {
				nameInputEditText.setPrivateImeOptions(currentPrivateImeOptions + " | notSpeakKeyValue");
			}
		}
		
		// Re-read here so that the numberFirst step appends to whatever the notSpeakKeyValue step
		// just wrote.
		currentPrivateImeOptions = nameInputEditText.getPrivateImeOptions();
		if (inputNumberFirst) {
			if (Fusion.isEmpty(currentPrivateImeOptions)) {
				nameInputEditText.setPrivateImeOptions("numberFirst");
			} else {
				nameInputEditText.setPrivateImeOptions(currentPrivateImeOptions + " | numberFirst");
			}
		}
		
		// Multi-line mode ORs the multi-line flag onto the configured inputType instead of
		// replacing it, and sizes the field between 12 and 600 lines.
		if(validator != null && validator.isMultiLine()) {
			nameInputEditText.setMinLines(12);
			nameInputEditText.setMaxLines(600);
			nameInputEditText.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE | inputType);
			nameInputEditText.setSingleLine(false);
		}

		// Without hint mode the default is editable text with the caret at its end, so typing
		// appends to it and a left fling deletes from its tail.
		if (null != defaultText) {
			if (!hintDefault) {
				nameInputEditText.setText(defaultText);
				nameInputEditText.setSelection(defaultText.length());
			} else {
				nameInputEditText.setHint(defaultText);
			}
		}

		TextView btnLeft = (TextView) findViewById(R.id.btn_left);
		btnLeft.setText(optCancelText());
		if (null != btnLeft) {
			btnLeft.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					onFlingLeft();
				}
			});
		}

		TextView btnRight = (TextView) findViewById(R.id.btn_right);
		btnRight.setText(optOkText());
		if (null != btnRight) {
			btnRight.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					onFlingRight();
				}
			});
		}
		
		// Tapping the background speaks the same character-count summary as a single-tap gesture.
		View layout = findViewById(R.id.RelativeLayout);
		if(null != layout) {
			layout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					onSingleTapUp(null);
				}
			});
		}
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Returning false in multi-line mode hands the IME action back to the default handling of
		// the EditText, so Enter does not submit.
		if (null != validator && validator.isMultiLine()) {
			return false;
		}
		// Debounce: pending submit messages are dropped and the latest action is posted after 500
		// ms, so repeated IME actions lead to a single onFlingRight. An actionId other than these
		// three is still posted, but handleMessage has no case for it.
		mHandler.removeMessages(EditorInfo.IME_ACTION_NEXT);
		mHandler.removeMessages(EditorInfo.IME_ACTION_DONE);
		mHandler.removeMessages(EditorInfo.IME_ACTION_UNSPECIFIED);
		mHandler.sendEmptyMessageDelayed(actionId, 500);
		return true;
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// In multi-line mode Enter is not passed to the dialog, so it cannot close or confirm.
		return event.getKeyCode() == KeyEvent.KEYCODE_ENTER && validator != null && validator.isMultiLine() ? false : super.onKeyUp(keyCode, event);
	}

	

	@Override
	public void onFlingLeft() {
		// With "abc" in the field, this speaks the deleted "c", moves the caret to the end and
		// leaves "ab". Only an empty field falls through to the superclass's left-fling behaviour.
		int count = nameInputEditText.length();
		if (count > 0) {
			SpeechManager.getInstance().speakNow("删除 " + nameInputEditText.getText().subSequence(count - 1, count));
			nameInputEditText.setSelection(count); 
			nameInputEditText.getText().delete(count - 1, count);
		} else {
			super.onFlingLeft();
		}
	}
	
	@Override
	public void onFlingRight() {
		// An error string keeps the dialog open and is spoken. DefaultValidator passes with null
		// and InputValidator passes with "", so anything Fusion.isEmpty treats as empty counts as
		// valid input.
		if(null != validator) {
			String error = validator.isValid(getInput());
			if(!Fusion.isEmpty(error)) {
				Fusion.syncTTS(error);
				return;
			}
		}
		super.onFlingRight();
	}

	@Override
	public String onOkText() {
		return "收起键盘";
	}
	
	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		// Uses getInput(), so in hint mode an empty field is measured by the length of the default
		// text instead of reporting no input.
		if(Fusion.isEmpty(getInput())) {
			Fusion.syncTTS("您当前没有输入字符");
			return true;
		}
		int count = getInput().length();
		StringBuilder sb = new StringBuilder();;
		sb.append(String.format(getContext().getString(R.string.format_input_prefix), count));
		// The remaining count is added only when the validator sets a positive maximum. With a
		// maximum of 40, 35 characters announce 5 remaining, while 40 or more announce the 40
		// limit instead.
		if(null != validator && validator.getMaxLength() > 0) {
			int remain = validator.getMaxLength() - count;
			if(remain > 0) {
				sb.append(String.format(getContext().getString(R.string.format_input_remain), remain));
			} else {
				sb.append(String.format(getContext().getString(R.string.format_input_max), validator.getMaxLength()));
			}
		}		
		Fusion.syncTTS(sb.toString());
		return true;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false leaves the touch unconsumed by this dialog.
		return false;
	}

	@Override
	public String optCancelText() {
		return "左划删除";
	}

	@Override
	public String optOkText() {
		return "右划保存";
	}

	@Override
	public String optPromptText() {
		// A non-empty limit description is appended to the prompt after a full-width comma,
		// through MessageFormat.
		if (null != validator) {
			String limitText = validator.getLimitString();
			if(Fusion.isEmpty(limitText)) {
				return prompt;
			} else {
				return MessageFormat.format("{0}，{1}", prompt, limitText);
			}
		}
		return prompt;
	}

	public void setHintDefault(boolean hintDefault) {
		this.hintDefault = hintDefault;
	}

	public void setInput(String defaultText) {
		this.defaultText = defaultText;
	}
	
	public void setInputNotSpeakKeyValue(int notSpeakKeyValue) {
		this.notSpeakKeyValue = notSpeakKeyValue;
	}
	
	public void setInputNumberFirst(boolean numberFirst) {
		this.inputNumberFirst = numberFirst;
	}

	public void setInputType(int inputType) {
		this.inputType = inputType;
	}

	public void setValidator(Validator validator) {
		this.validator = validator;
	}
	
	/**
	 * Created during construction, so it posts to the looper of the thread that builds the dialog.
	 * It serves both the debounced IME actions from onEditorAction and the cancel path from
	 * onBackPressed.
	 */
	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch(msg.what) {
			case EditorInfo.IME_ACTION_UNSPECIFIED:
			case EditorInfo.IME_ACTION_NEXT:
			case EditorInfo.IME_ACTION_DONE:
				// 返回出发
				onFlingRight();
				break;
			// 1000 is a private code chosen to stay clear of the IME action constants handled
			// above.
			case 1000: {
				// 左划取消
				SpeechManager.getInstance().speak(onCanelText());
				if(null != listener) {
					listener.onResult(false);
				}
				dismiss();
			} break;
			}
		}
		
	};
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// The keyboard is requested only once the window has focus, since the EditText cannot
		// receive input before that.
		if(hasFocus) {
			InputMethodUtil.showSoftInput(nameInputEditText);
		}
	}
}
