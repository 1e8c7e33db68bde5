/*
 * Resolves API endpoint settings read from XML against a map of default values. readFromXml turns
 * each item element of a stream into an ApiItem keyed by its name attribute, with child tags of a
 * config block collected as a string map. fixApiItem later replaces any url, secretKey or config
 * value that begins with '#' by the matching default. needOverwrite decides whether a value
 * carries the marker, and getValue is the single place that strips it and does the lookup.
 */
package com.dorrafen.www.frameworks.utils;

import android.text.TextUtils;
import android.util.Xml;

import com.dorrafen.www.frameworks.libs.http.ApiItem;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ApiItemUtils {
		
	/**
	 * Marker character; a value starting with it names a key in the defaults map instead of
	 * holding a literal value.
	 */
	private static final char SPLIT = '#';

	/**
	 * 根据default默认值替换ApiItem中以#开头的配置。
	 * <p>
	 * 部分配置字段配置值字段以#开头时，#之后的部分匹配default配置map中key值，并且将map中value替换#key的部分。
	 * <li>ApiItem: [url='#ProductionServiceURL']--->[url=https://api.example]
	 * <p>
	 * 如果ApiItem中url为null或者没有设置，或者需要替换后的url为空，则抛出异常。
	 * <p>
	 * 请注意，secretKey和config中的字段也支持以上配置格式。
	 */
	public static ApiItem fixApiItem(ApiItem apiItem, Map<String, String> def) {
		// url and secretKey are rewritten on the passed item itself, while the filtered config is
		// set only on the clone returned below; the input's own config map is left as it was.
		String url = apiItem.getUrl();
		if (needOverwrite(url)) {
			url = getValue(url, def, url);
			apiItem.setUrl(url);
		}
		// A '#' key absent from the defaults keeps its marked text, which is not empty, so this
		// throws only when the url is null or empty before or after lookup.
		if (TextUtils.isEmpty(url)) {
			throw new IllegalStateException("url must not be null.");
		}
		String seckey = apiItem.getSecretKey();
		if (needOverwrite(seckey)) {
			seckey = getValue(seckey, def, seckey);
			apiItem.setSecretKey(seckey);
		}
		Map<String, String> config = apiItem.getConfig();
		//检查config生成fixed的config map
		ApiItem fixApiItem = (ApiItem) apiItem.clone();
		// Entries whose value is empty after lookup are dropped. Example: config {a="#K", b=""}
		// with defaults {K="v"} gives {a="v"}.
		if (config != null && !config.isEmpty()) {
			Map<String, String> fixConfig = new HashMap<String, String>();
			Set<String> keys = config.keySet();
			for (String key : keys) {
				String value = config.get(key);
				if (needOverwrite(value)) {
					value = getValue(value, def, value);
				}
				if (!TextUtils.isEmpty(value)) {
					fixConfig.put(key, value);
				}
				
			}
			fixApiItem.setConfig(fixConfig);
		}
		return fixApiItem;
	}

	/**
	 * 检查值是否以#开头，如果是返回true，否则返回false。
	 */
	public static boolean needOverwrite(String value) {
		return !TextUtils.isEmpty(value) && value.charAt(0) == SPLIT;
	}

	/**
	 * 去掉key开头的#后在def中取值，def中没有对应的值时返回defValue。
	 * <p>
	 * 如果def为null，抛出IllegalStateException。
	 */
	private static String getValue(String key, Map<String, String> def, String defValue) {
		// A null defaults map is rejected only when some value actually carries the marker.
		if (def == null) {
			throw new IllegalStateException("default config and security config is null.");
		}
		// Example: "#ProductionServiceURL" becomes the key "ProductionServiceURL"; an unknown key
		// returns defValue, which every caller here passes as the original marked string.
		if (key.charAt(0) == SPLIT) {
			key = key.substring(1);
		}
		if (def.containsKey(key)) {
			return def.get(key);
		}
		return defValue;
	}

	public static Map<String, ApiItem> readFromXml(InputStream in) throws IOException, XmlPullParserException {
		// Returns null, not an empty map, when the stream is null.
		Map<String, ApiItem> objects = null;
		if (in != null) {
			objects = new HashMap<String, ApiItem>();
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, "utf-8");
			int event = parser.getEventType();
			ApiItem curApiItemObject = null;
			Map<String, String> curConfig = null;
			while (event != XmlPullParser.END_DOCUMENT) {
				switch (event) {
				case XmlPullParser.START_TAG:
					String name = parser.getName();
					if ("item".equals(name)) {
						curApiItemObject = new ApiItem();
						curApiItemObject.setName(parser.getAttributeValue(null, "name"));
						String expire = parser.getAttributeValue(null, "expire");
						if (!TextUtils.isEmpty(expire)) {
							// A non-numeric expire throws NumberFormatException out of this
							// method.
							curApiItemObject.setExpire(Long.parseLong(expire));
						}
						curApiItemObject.setUrl(parser.getAttributeValue(null, "url"));
						curApiItemObject.setMethod(parser.getAttributeValue(null, "method"));
						String valid = parser.getAttributeValue(null, "valid");
						if (!TextUtils.isEmpty(valid)) {
							// Boolean.parseBoolean gives true only for "true" in any letter case;
							// any other non-empty text sets false.
							curApiItemObject.setValid(Boolean.parseBoolean(valid));
						}
						curApiItemObject.setSecretKey(parser.getAttributeValue(null, "secretKey"));
					} else if ("config".equals(name) && curApiItemObject != null) {
						curConfig = new HashMap<String, String>();
					} else {
						// Any other tag inside a config block becomes an entry: the parser steps
						// onto its text and the tag name maps to it, e.g. <timeout>30</timeout>
						// gives timeout="30". Tags outside a config block, such as the root, are
						// ignored.
						if (curConfig != null) {
							parser.next();
							curConfig.put(name, parser.getText());
						}
					}
					// For config children this advances again past the text already read, so the
					// loop next sees the child's end tag, which matches neither branch below and
					// is skipped.
					event = parser.next();
					break;
				case XmlPullParser.END_TAG:
					name = parser.getName();
					if ("item".equals(name)) {
						if(curApiItemObject != null){
							// Items are stored by name when their end tag arrives, so a later item
							// with the same name replaces an earlier one.
							objects.put(curApiItemObject.getName(), curApiItemObject);
						}
						curApiItemObject = null;
					} else if ("config".equals(name)) {
						if(curApiItemObject != null){
							curApiItemObject.setConfig(curConfig);
						}
						curConfig = null;
					}
					event = parser.next();
					break;
				default:
					event = parser.next();
					break;
				}
			}
		}
		return objects;
	}
}
