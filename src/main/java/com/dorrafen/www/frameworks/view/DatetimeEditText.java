/*
 * Date field that opens a DatePickerDialog instead of the soft keyboard and stores the chosen date
 * as yyyy-MM-dd text. The dialog is built once in the constructor, starts on the day of
 * construction, and is shown on focus or click. Its set button writes the text and notifies
 * onDateSetListener, and its cancel button clears the text and notifies onCancelListener.
 * getDateValue and getValueByFormatter read that text back using the same pattern.
 */
package com.dorrafen.www.frameworks.view;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;

import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期EditText控件
 */
public class DatetimeEditText extends EditText {

	@SuppressLint("SimpleDateFormat")
	private SimpleDateFormat _format = new SimpleDateFormat("yyyy-MM-dd");

	private DatePickerDialog dialog;

	private OnCancelListener onCancelListener;

	private OnDateSetListener onDateSetListener;

	public DatetimeEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * 设置日期被取消监听器
	 *
	 * @param text
	 *            取消按钮文本
	 * @param _onCancelListener
	 *            日期被取消监听器
	 */
	public void setOnCancelListener(int text,
			OnCancelListener _onCancelListener) {
		setOnCancelListener(getContext().getString(text), _onCancelListener);

	}

	/**
	 * 设置日期被取消监听器
	 *
	 * @param text
	 *            取消按钮文本
	 * @param _onCancelListener
	 *            日期被取消监听器
	 */
	public void setOnCancelListener(String text,
			OnCancelListener _onCancelListener) {
		onCancelListener = _onCancelListener;
		// Replaces the negative button on each call, so the latest text and listener take effect.
		// It needs dialog to exist, which the constructor ensures.
		dialog.setButton(DialogInterface.BUTTON_NEGATIVE, text,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						setText("");
						if (onCancelListener != null) {
							onCancelListener.onCancel();
						}
					}
				});
	}

	/**
	 * 设置日期选择监听
	 *
	 * @param onDateSetListener
	 */
	public void setOnDateSetListener(OnDateSetListener onDateSetListener) {
		this.onDateSetListener = onDateSetListener;
	}

	public String getValueByFormatter(String format) throws ParseException {
		String _value;
		if (TextUtils.isEmpty(getText())) {
			_value = "";
		} else {
			SimpleDateFormat formatter = new SimpleDateFormat(format);
			// Parses the shown text as yyyy-MM-dd and renders it again with the given pattern; an
			// empty field gives an empty string rather than an exception.
			_value = formatter.format(_format.parse(getText().toString()));
		}
		return _value;
	}

	public Date getDateValue() throws ParseException {
		return TextUtils.isEmpty(getText()) ? null : _format.parse(getText()
				.toString());
	}

	public void showDialog() {
		if (dialog != null && !dialog.isShowing()) {
			dialog.show();
		}

	}

	private void initDialog() {
		Calendar cal = Calendar.getInstance();

		dialog = new DatePickerDialog(getContext(),
				new DatePickerDialog.OnDateSetListener() {

					@Override
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						// DatePicker months start at 0, so adding 1 and padding with %02d turns
						// index 2 into "03".
						String date = new StringBuilder()
								.append(view.getYear())
								.append("-")
								.append(String.format("%02d",
										view.getMonth() + 1))
								.append("-")
								.append(String.format("%02d",
										view.getDayOfMonth())).toString();
						// This path sets the text without calling onDateSetListener; only the set
						// button below notifies it.
						setText(date);

						dialog.dismiss();

					}
				}, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
				cal.get(Calendar.DAY_OF_MONTH)) {
			@Override
			protected void onCreate(Bundle savedInstanceState) {
				super.onCreate(savedInstanceState);
				setTitle("选择时间");
				// Keeps the keyboard hidden while the dialog window is open.
				getWindow()
						.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
			}

			@Override
			public void onDateChanged(DatePicker view, int year, int month,
					int day) {

				super.onDateChanged(view, year, month, day);
				// Overwrites any title the superclass sets on each date change, so the title stays
				// fixed.
				setTitle("选择时间");
			}
		};

		// Installs the default cancel button, which only clears the text until a listener is set.
		setOnCancelListener("取消", null);
		dialog.setButton(DialogInterface.BUTTON_POSITIVE, "设置",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface _dialog, int which) {
						DatePicker view = dialog.getDatePicker();
						String date = new StringBuilder()
								.append(view.getYear())
								.append("-")
								.append(String.format("%02d",
										view.getMonth() + 1))
								.append("-")
								.append(String.format("%02d",
										view.getDayOfMonth())).toString();
						setText(date);
						if (onDateSetListener != null) {
							onDateSetListener.onDateSet(date);
						}
						_dialog.dismiss();
					}
				});
	}

	/**
	 * 初始化EditText属性
	 */
	private void init() {
		// TYPE_NULL blocks typing, and the reflective call also stops focus from raising the
		// keyboard. If that method cannot be found or invoked, the error is printed and
		// construction continues.
		setInputType(InputType.TYPE_NULL);
		try {
			Method setSoftInputShownOnFocus = EditText.class.getMethod(
					"setShowSoftInputOnFocus", boolean.class);
			setSoftInputShownOnFocus.setAccessible(true);
			setSoftInputShownOnFocus.invoke(this, false);
		} catch (Exception e) {

			e.printStackTrace();
		}
		initDialog();

		setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					showDialog();
				}

			}
		});
		setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showDialog();
			}
		});
	}

	/**
	 * 取消监听器
	 *
	 */
	public interface OnCancelListener {
		public void onCancel();
	}

	/**
	 * 设置成功监听
	 *
	 */
	public interface OnDateSetListener {
		public void onDateSet(String date);
	}
}
