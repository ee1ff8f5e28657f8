/*
 * Small stateless helpers: density-based unit conversions, regex and length checks on user input,
 * and soft-keyboard control through InputMethodManager. There is also a display-width count that
 * weighs non-ASCII characters as two, a random digit string, and a TextWatcher that strips angle
 * brackets from an EditText and enforces a weighted length limit.
 */
package com.lorletia.zcode.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import java.util.Random;

public class MiscUtils {

	/**
	 * dp转px
	 */
	public static int dpToPx(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds positive results to the nearest pixel: 10 dp at
		// density 2.75 is 27.5, which becomes 28.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * sp转px
	 */
	public static int spToPx(Context context, float spValue) {
		final float scale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (spValue * scale + 0.5f);
	}

	/**
	 * px转dp
	 */
	public static int pxToDp(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * 网络是否可用
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager;
		NetworkInfo info;
		boolean flag = false;
		manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		info = manager.getActiveNetworkInfo();
		if (info != null) {
			flag = info.isAvailable();
		}
		return flag;
	}

	/**
	 * 检测是否合法手机号
	 */
	public static boolean isPhoneNumber(String input) {
		// matches() requires the whole string to fit: exactly 11 digits, a leading 1 and a second
		// digit of 3, 4, 5, 7 or 8.
		String pattern = "[1][34578]\\d{9}";
		return input.matches(pattern);
	}

	/**
	 * 昵称或者名字
	 */
	public static boolean isValidUsername(String input) {
		// A valid name is either 2 to 16 characters from the CJK range U+4E00 to U+9FA5 or 2 to 16
		// word characters. A name that mixes the two kinds fails.
		String pattern = "^(([\\u4e00-\\u9fa5]{2,16})|(\\w{2,16}))$";
		return input.matches(pattern);
	}

	/**
	 * 检验密码
	 */
	public static boolean isValidPassword(String input) {
		return input.length() >= 6 && input.length() <= 20;
	}

	/**
	 * 验证码
	 */
	public static boolean isValidCode(String input) {
		return input.length() == 5;
	}

	/**
	 * 电话号码******
	 */
	public static String maskPhone(String phone) {
		// Only strings that pass isPhoneNumber are masked, keeping the first 3 and last 4 digits,
		// so 13912345678 becomes 139****5678. Anything else yields an empty string.
		if (isPhoneNumber(phone))
			return phone.substring(0, 3) + "****" + phone.substring(7, phone.length());
		else
			return "";
	}

	public static void hideKeyboard(Activity activity) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

		if (activity.getCurrentFocus() != null)
			imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
	}

	public static void showKeyboard(Activity activity, View view) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

		// The keyboard is requested only while the activity has some focused view.
		if (activity.getCurrentFocus() != null)
			imm.showSoftInput(view, 0);
	}

	public static String joinWithSpace(String[] arr) {
		String ret = "";
		for (String str : arr) {
			// Every element, the last one included, is followed by a space; an empty array gives
			// an empty string.
			ret += str + " ";
		}
		return ret;
	}

	public static int getDisplayLength(String input) {
		if (input == null) {
			return 0;
		}
		int len = 0;
		char c[] = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			// Each char counts 1, plus 1 more when it is outside ASCII, so "ab" plus one CJK char
			// counts 4.
			len++;
			if (!isAscii(c[i])) {
				len++;
			}
		}
		return len;
	}

	public static boolean isAscii(char c) {
		// Integer division by 0x80 is 0 exactly for chars below 128.
		return c / 0x80 == 0;
	}

	public static void hideKeyboardFromView(Context context, View view) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.isActive()) {
			imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
		}
	}

	public static String randomDigits(int length) {
		Double seed = new Random().nextDouble();
		// Adding 1 puts the value in [1, 2), so its decimal text always starts with '1'. After the
		// dot is removed, substring(1, length + 1) drops that digit and keeps the next length
		// digits.
		Double rand = (seed + 1) * Math.pow(10, length + 1);
		return String.valueOf(rand).replace(".", "").substring(1, length + 1);
	}

	public static void addLengthLimitWatcher(final Context context, final EditText editText, final int maxLength) {
		editText.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The trimmed text is checked. Any < or > removes all of them, resets the text,
				// moves the cursor to the end and stops there.
				String textFieldString = s.toString().trim();
				if (textFieldString.contains("<") || textFieldString.contains(">")) {
					editText.setText(textFieldString.replaceAll("<", "").replaceAll(">", ""));
					editText.setSelection(editText.getText().length());
					ToastUtils.show(context, "不可输入字符<>");
					return;
				}
				int length = 0;
				for (int i = 0; i < textFieldString.length(); i++) {
					int ichar = textFieldString.charAt(i);
					// Chars 32 to 122 count 1 and all others count 2. Example with maxLength 4:
					// pasting two CJK chars after "ab" reaches 6, so the two inserted chars are
					// cut and "ab" remains.
					if (ichar >= 32 && ichar <= 122) {
						length += 1;
					} else {
						length += 2;
					}
					if (length > maxLength) {
						// Drops the chars the last edit inserted (count at start). setText triggers
						// this watcher again.
						textFieldString = s.toString().substring(0, start) + s.toString().substring(start + count);
						editText.setText(textFieldString);
						editText.setSelection(textFieldString.length());
						Toast.makeText(context, "超过最大字符数！", Toast.LENGTH_SHORT).show();
						return;
					}
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}
}
