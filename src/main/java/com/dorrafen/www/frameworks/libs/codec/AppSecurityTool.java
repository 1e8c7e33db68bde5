/*
 * Builds and checks MD5 signatures over string parameters. Parameters are filtered to a whitelist
 * and stripped of excluded names. They are then sorted by name and joined as key=value pairs with
 * '&'. The secret key is appended and the result is hashed as UTF-8. validWithKey recomputes the
 * digest from a JSON body and compares it with that body's own sign field.
 */
package com.dorrafen.www.frameworks.libs.codec;

import android.text.TextUtils;

import com.dorrafen.www.frameworks.libs.codec.md5.Md5Util;
import com.dorrafen.www.frameworks.utils.JsonUtils;
import com.dorrafen.www.frameworks.utils.LogUtils;

import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

/**
 * 数据MD5加密,防篡改
 */
public class AppSecurityTool {

	public final static String MD5_CHARSET = "utf-8"; // 编码

	public static final String SIGN_KEY = "sign";

	private final static LogUtils log = new LogUtils(AppSecurityTool.class);

	public static String signWithKey(Map<String, String> param, String[] includeFields, String secretKey) throws Exception {
		// Signing excludes secretKey and file1 to file4 but not sign, while validation excludes
		// only sign.
		return Md5Util.md5String(getSignString(param, includeFields, new String[] { "secretKey", "file1", "file2", "file3", "file4" }, secretKey), MD5_CHARSET);
	}

	public static String signWithKey(String jsonBody, String[] includeFields, String secretKey) throws Exception {
		final Map<String, String> param = JsonUtils.readObject(jsonBody);
		return signWithKey(param, includeFields, secretKey);
	}

	public static boolean validWithKey(String jsonBody, String[] includeFields, String secretKey) throws Exception {
		final Map<String, String> param = JsonUtils.readObject(jsonBody);
		final String sign = param.get(SIGN_KEY);
		if (TextUtils.isEmpty(sign)) {
			throw new IllegalStateException("没有待验证签名的签名字符串!");
		}
		final String signString = getSignString(param, includeFields, new String[] { SIGN_KEY }, secretKey);
		log.d("valid:" + sign);
		final String nowSign = Md5Util.md5String(signString, MD5_CHARSET);
		// Plain equals is case-sensitive, so the incoming sign must match the digest's letter case
		// exactly.
		return sign.equals(nowSign);
	}

	private static String getSignString(Map<String, String> param, String[] includeFields, String[] excludeFields, String secretKey) throws Exception {
		// With an empty map or a null includeFields, the whitelist step is skipped; the exclusion
		// step below then removes fields from the caller's own map.
		if (param != null && !param.isEmpty() && includeFields != null) {
			final Map<String, String> temp = new HashMap<String, String>();
			for (String field : includeFields) {
				// Whitelisted names missing from the input are dropped rather than signed as
				// empty.
				if (param.containsKey(field)) {
					temp.put(field, param.get(field));
				}
			}
			param = temp;
		} else if (param == null) {
			param = new HashMap<String, String>(0);
		}

		if (excludeFields != null && excludeFields.length != 0) {
			for (String field : excludeFields) {
				if (param.containsKey(field)) {
					param.remove(field);
				}
			}
		}

		// 参数名按照ASCII 码表的升序排序
		final String[] keys = new String[param.size()];
		// toArray fills the presized keys array and returns it.
		final String[] keys1 = param.keySet().toArray(keys);
		Arrays.sort(keys1, new Comparator<String>() {

			@Override
			public int compare(String lhs, String rhs) {
				// Natural String order compares UTF-16 code units, which gives ASCII order for
				// ASCII names; for example, "Zeta" sorts before "alpha".
				return lhs.compareTo(rhs);
			}
		});

		final StringBuffer signString = new StringBuffer();
		for (String key : keys1) {
			if (signString.length() != 0) {
				signString.append("&");
			}
			// Example: {b=2, a=1} with secret S gives "a=1&b=2S". A null value is appended as the
			// text "null".
			signString.append(key).append("=").append(param.get(key));
		}
		log.d("sign:" + signString);
		// No separator comes before the secret.
		signString.append(secretKey); // secretKey值拼接在签名字符串的尾部
		return signString.toString();
	}
}
