/*
 * A full-screen pop-up window showing a numeric keypad with six text slots, inflated from the
 * order_pay_pop_page layout. The constructor inflates the layout, binds its views in initView,
 * wires the close icon to dismiss the window, and then sets the size, focus, animation and a
 * translucent background. The views are held in fields, so they stay reachable for the lifetime of
 * the window.
 */
package com.solmedex.ec.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solmedex.ec.R;

public class SelectPicPopupWindow extends PopupWindow {

	/**
	 * Names count one to ten and then zero, but initView binds them in order to input_btn0 through
	 * input_btn10, so btn_one holds input_btn0.
	 */
	private Button btn_one, btn_two, btn_three, btn_four, btn_five, btn_six,
			btn_seven, btn_eight, btn_nine, btn_ten, btn_zero;
	/**
	 * Bound to password_tv1 through password_tv6, one per entry slot.
	 */
	private TextView content1, content2, content3, content4, content5, content6;
	private ImageButton delete;
	private ImageView close;
	private View mMenuView;

	public SelectPicPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.order_pay_pop_page, null);
		// Must run before the listeners below, because it assigns close and delete; those calls
		// would throw NullPointerException without it.
		initView();
		// 取消按钮
		close.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 销毁弹出框
				dismiss();
			}
		});
		delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
		// 设置SelectPicPopupWindow的View
		this.setContentView(mMenuView);
		// 设置SelectPicPopupWindow弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		// 设置SelectPicPopupWindow弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
		// 设置SelectPicPopupWindow弹出窗体可点击
		this.setFocusable(true);
		// 设置SelectPicPopupWindow弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimBottom);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置SelectPicPopupWindow弹出窗体的背景
		this.setBackgroundDrawable(dw);

	}
	
	private void initView() {
		
		// Views are looked up inside the inflated mMenuView, which is not attached to the activity
		// at this point.
		btn_one = (Button) mMenuView.findViewById(R.id.input_btn0);
		btn_two = (Button) mMenuView.findViewById(R.id.input_btn1);
		btn_three = (Button) mMenuView.findViewById(R.id.input_btn2);
		btn_four = (Button) mMenuView.findViewById(R.id.input_btn3);
		btn_five = (Button) mMenuView.findViewById(R.id.input_btn4);
		btn_six = (Button) mMenuView.findViewById(R.id.input_btn5);
		btn_seven = (Button) mMenuView.findViewById(R.id.input_btn6);
		btn_eight = (Button) mMenuView.findViewById(R.id.input_btn7);
		btn_nine = (Button) mMenuView.findViewById(R.id.input_btn8);
		btn_ten = (Button) mMenuView.findViewById(R.id.input_btn9);
		btn_zero = (Button) mMenuView.findViewById(R.id.input_btn10);
		delete = (ImageButton) mMenuView.findViewById(R.id.delete_btn);

		content1 = (TextView) mMenuView.findViewById(R.id.password_tv1);
		content2 = (TextView) mMenuView.findViewById(R.id.password_tv2);
		content3 = (TextView) mMenuView.findViewById(R.id.password_tv3);
		content4 = (TextView) mMenuView.findViewById(R.id.password_tv4);
		content5 = (TextView) mMenuView.findViewById(R.id.password_tv5);
		content6 = (TextView) mMenuView.findViewById(R.id.password_tv6);
		// close is the ImageView with id imageView1; the constructor attaches its dismiss
		// listener.
		close = (ImageView) mMenuView.findViewById(R.id.imageView1);

	}

}
