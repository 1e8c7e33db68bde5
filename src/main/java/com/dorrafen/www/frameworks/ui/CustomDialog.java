package com.dorrafen.www.frameworks.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrafen.www.paymentcenter.R;

public class CustomDialog extends Dialog {

	public CustomDialog(Context context) {
		super(context);
	}

	public CustomDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Helper class for creating a custom dialog
	 */
	public static class Builder {

		private Context context;
		private CharSequence title;
		private CharSequence message;
		private String cancel_btnText;
		private String neutral_btnText;
		private String confirm_btnText;
		private OnClickListener cancel_btnClickListener;
		private OnClickListener neutral_btnClickListener;
		private OnClickListener confirm_btnClickListener;
		private View contentView;

		/**
		 * dialog view
		 */
		private TextView mTitleView;
		private TextView mMessageView;
		private Button mCancelBtn;
		private Button mNeutralBtn;
		private Button mConfirmBtn;
		private View mFirstLineView;
		private View mSecondLineView;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setMessage(CharSequence message) {
			this.message = message;
			return this;
		}

		public Builder setMessage(int message) {
			this.message = context.getText(message);
			return this;
		}

		/**
		 * Set the Dialog title from resource
		 */
		public Builder setTitle(int title) {
			this.title = context.getText(title);
			return this;
		}

		/**
		 * Set the Dialog title from String
		 */
		public Builder setTitle(CharSequence title) {
			this.title = title;
			return this;
		}

		/**
		 * Set a custom content view for the Dialog. If a message is set, the
		 * contentView is not added to the Dialog.
		 */
		public Builder setContentView(View v) {
			this.contentView = v;
			return this;
		}

		/**
		 * Set the positive button resource and it's listener
		 */
		public Builder setPositiveButton(int confirm_btnText,
				OnClickListener listener) {
			// The cast expects a plain String. A styled string resource returns a Spanned here,
			// and the cast then fails with ClassCastException.
			this.confirm_btnText = (String) context.getText(confirm_btnText);
			this.confirm_btnClickListener = listener;
			return this;
		}

		/**
		 * Set the positive button text and it's listener
		 */
		public Builder setPositiveButton(String confirm_btnText,
				OnClickListener listener) {
			this.confirm_btnText = confirm_btnText;
			this.confirm_btnClickListener = listener;
			return this;
		}

		/**
		 * Set the negative button resource and it's listener
		 */
		public Builder setNegativeButton(int cancel_btnText,
				OnClickListener listener) {
			this.cancel_btnText = (String) context.getText(cancel_btnText);
			this.cancel_btnClickListener = listener;
			return this;
		}

		/**
		 * Set the negative button text and it's listener
		 */
		public Builder setNegativeButton(String cancel_btnText,
				OnClickListener listener) {
			this.cancel_btnText = cancel_btnText;
			this.cancel_btnClickListener = listener;
			return this;
		}

		/**
		 * Set the neutral button resource and it's listener
		 */
		public Builder setNeutralButton(int neutral_btnText,
				OnClickListener listener) {
			this.neutral_btnText = (String) context.getText(neutral_btnText);
			this.neutral_btnClickListener = listener;
			return this;
		}

		/**
		 * Set the neutral button text and it's listener
		 */
		public Builder setNeutralButton(String neutral_btnText,
				OnClickListener listener) {
			this.neutral_btnText = neutral_btnText;
			this.neutral_btnClickListener = listener;
			return this;
		}

		/**
		 * This builds a new dialog on every call, but the view fields are shared builder state
		 * that each call overwrites. Every button without a listener dismisses the dialog when
		 * clicked.
		 */
		public CustomDialog create() {
			// instantiate the dialog with the custom Theme
			final CustomDialog dialog = new CustomDialog(context,
					R.style.paymentcenter_frameworks_ui_CustomDialog);

			// 获取布局对象
			View layout = LayoutInflater.from(context).inflate(
					R.layout.paymentcenter_frameworks_ui_customdialog, null);

			// 将布局添加到Dialog中
			dialog.addContentView(layout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

			// 初始化Dialog中的视图
			mTitleView = (TextView) layout
					.findViewById(R.id.paymentcenter_frameworks_ui_customdialog_title_tv);
			mMessageView = (TextView) layout
					.findViewById(R.id.paymentcenter_frameworks_ui_customdialog_message_tv);
			mCancelBtn = (Button) layout
					.findViewById(R.id.paymentcenter_frameworks_ui_customdialog_cancel_btn);
			mNeutralBtn = (Button) layout
					.findViewById(R.id.paymentcenter_frameworks_ui_customdialog_neutral_btn);
			mConfirmBtn = (Button) layout
					.findViewById(R.id.paymentcenter_frameworks_ui_customdialog_confirm_btn);
			mFirstLineView = layout
					.findViewById(R.id.paymentcenter_frameworks_ui_customdialog_firstline_v);
			mSecondLineView = layout
					.findViewById(R.id.paymentcenter_frameworks_ui_customdialog_secondline_v);

			// set the dialog title
			mTitleView.setText(title);
			// 设置字体粗细
			mTitleView.getPaint().setFakeBoldText(true);
			// An empty or null title centres the message text; a non-empty title keeps the gravity
			// from the layout.
			if (TextUtils.isEmpty(title)) {
				// 如果无title，消息居中
				mMessageView.setGravity(Gravity.CENTER);
			}

			// set the neutral button
			if (neutral_btnText != null && confirm_btnText != null
					&& cancel_btnText != null) {
				mNeutralBtn.setText(neutral_btnText);

				// set the neutral click button if have listener
				if (neutral_btnClickListener != null) {
					mNeutralBtn
							.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {
									// The listener receives the CustomDialog itself, so calling
									// dismiss() on that argument closes this dialog.
									neutral_btnClickListener.onClick(dialog,
											DialogInterface.BUTTON_NEUTRAL);
								}
							});
				} else {
					mNeutralBtn
							.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {
									dialog.dismiss();
								}
							});
				}
			} else {
				mNeutralBtn.setVisibility(View.GONE);
				mFirstLineView.setVisibility(View.GONE);
			}

			// set the positive button
			if (confirm_btnText != null) {
				mConfirmBtn.setText(confirm_btnText);

				// set the positive click button if have listener
				if (confirm_btnClickListener != null) {
					mConfirmBtn.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							confirm_btnClickListener.onClick(dialog,
									DialogInterface.BUTTON_POSITIVE);
						}
					});
				} else {
					mConfirmBtn.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
				}
			} else {
				mConfirmBtn.setVisibility(View.GONE);
				mSecondLineView.setVisibility(View.GONE);
				mCancelBtn
						.setBackgroundResource(R.drawable.paymentcenter_frameworks_ui_customdialog_singlebtn_select);
			}
			// set the negative button

			if (cancel_btnText != null) {
				mCancelBtn.setText(cancel_btnText);
				// set the negative click button if have listener
				if (cancel_btnClickListener != null) {
					mCancelBtn.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							cancel_btnClickListener.onClick(dialog,
									DialogInterface.BUTTON_NEGATIVE);
						}
					});
				} else {
					mCancelBtn.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
				}
			} else {
				mCancelBtn.setVisibility(View.GONE);
				mSecondLineView.setVisibility(View.GONE);
				mConfirmBtn
						.setBackgroundResource(R.drawable.paymentcenter_frameworks_ui_customdialog_singlebtn_select);
			}
			// set the content message
			if (message != null) {
				mMessageView.setText(message);
			} else if (contentView != null) {
				// if no message set
				// add the contentView to the dialog body
				((RelativeLayout) layout
						.findViewById(R.id.paymentcenter_frameworks_ui_customdialog_messageContainer_rl))
						.removeAllViews();
				((RelativeLayout) layout
						.findViewById(R.id.paymentcenter_frameworks_ui_customdialog_messageContainer_rl))
						.addView(contentView, new ViewGroup.LayoutParams(
								ViewGroup.LayoutParams.MATCH_PARENT,
								ViewGroup.LayoutParams.WRAP_CONTENT));
			}
			// The inflated layout is also passed to addContentView above, so it goes to the dialog
			// twice. This call is the later of the two.
			dialog.setContentView(layout);

			return dialog;
		}
	}
}
