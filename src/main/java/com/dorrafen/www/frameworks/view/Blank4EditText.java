/*
 * Edit field that shows its text in groups of four separated by spaces, while value keeps the same
 * text with the spaces removed.
 */
package com.dorrafen.www.frameworks.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

public class Blank4EditText extends EditText {

	private String value;

	public Blank4EditText(Context context) {
		super(context);
		init();
	}

	public Blank4EditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public void setValue(CharSequence value) {
		// Skips setText when the stored value already equals the input, which avoids a needless
		// reformat pass.
		if (this.value == null || !this.value.equals(value)) {
			setText(value);
		}
	}

	public String getValue() {
		return value;
	}

	private void init() {
		addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Up to four characters need no grouping and are stored exactly as typed.
				if (s.length() <= 4) {
					value = s.toString();
				} else {
					String str = s.toString().replace(" ", "");
					String val = null;
					// The setText below fires this watcher again; on that pass the stripped text
					// equals value, so it stops instead of looping. For example, "123456789"
					// becomes "1234 5678 9".
					if (!str.equals(value)) {
						StringBuilder sb = new StringBuilder();
						int len = str.length() / 4;
						for (int i = 0; i < len; i++) {
							if (i != 0) {
								sb.append(" ");
							}
							sb.append(str.substring(i * 4, (i + 1) * 4));
						}
						if (str.length() % 4 != 0) {
							sb.append(" ").append(str.substring(len * 4));
						}
						val = sb.toString();
						value = str;
						setText(val);
						// 设置光标显示最后
						setSelection(getText().length());
					}
				}
			}
		});
	}

}
