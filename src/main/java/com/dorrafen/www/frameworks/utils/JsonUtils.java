/*
 * Flattens Java objects and JSON text into maps of strings. The two reflection readers walk every
 * class from the entity's own up to, but not including, Object, reading non-static, non-final
 * fields; readFiles keeps existing File fields and readObject(Object) keeps the rest as text.
 * readObject(String) reads one top-level JSON object, turning nested objects and arrays back into
 * JSON text through the private readObject and readArray helpers, which call each other
 * recursively.
 */
package com.dorrafen.www.frameworks.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

public class JsonUtils {

	public static Map<String, File> readFiles(Object entity) throws Exception {
		Map<String, File> res = new HashMap<String, File>();
		if (entity != null && entity.getClass() != Object.class) {
			Class<?> clazz = entity.getClass();
			// Superclass fields are visited after subclass ones, so a superclass field with the
			// same name overwrites the subclass entry.
			while(clazz != Object.class){
				Field[] fields = clazz.getDeclaredFields();
				if (fields != null && fields.length > 0) {
					for (Field field : fields) {
						if (field == null || Modifier.isStatic(field.getModifiers()) || Modifier.isFinal(field.getModifiers())) {
							continue;
						}
						// Lets private fields be read; field.get would otherwise throw
						// IllegalAccessException.
						field.setAccessible(true);
						Object value = field.get(entity);
						// Files that do not exist on disk are left out.
						if(value != null && value instanceof File && ((File)value).exists()){
							res.put(field.getName(), (File) value);
						}
					}
				}
				clazz=clazz.getSuperclass();
			}
		}
		return res;
	}
	
	public static Map<String, String> readObject(Object entity) throws Exception {
		Map<String, String> res = new HashMap<String, String>();
		if (entity != null && entity.getClass() != Object.class) {
			Class<?> clazz = entity.getClass();
			while(clazz != Object.class){
				Field[] fields = clazz.getDeclaredFields();
				if (fields != null && fields.length > 0) {
					for (Field field : fields) {
						if (field == null || Modifier.isStatic(field.getModifiers()) || Modifier.isFinal(field.getModifiers())) {
							continue;
						}
						field.setAccessible(true);
						Object value = field.get(entity);
						if (value != null ) {
							// Boxed numbers and chars become plain text; Boolean is not listed and
							// goes through Gson, giving "true" or "false". Files are left to
							// readFiles, and any other object becomes its Gson JSON text.
							if (value instanceof Byte || value instanceof Character
									|| value instanceof Short || value instanceof Integer
									|| value instanceof Long || value instanceof Float
									|| value instanceof Double) {
								value = String.valueOf(value);
							} else if(value instanceof File){
								value = null;
							} else if(!(value instanceof String)){
								Gson gson = new Gson();
								value = gson.toJson(value);
							}
							if(value != null){
								res.put(field.getName(), (String) value);
							}
						}
					}
				}
				clazz = clazz.getSuperclass();
			}
		}
		return res;
	}

	public static Map<String, String> readObject(String json) throws Exception {
		Map<String, String> res = new HashMap<String, String>();
		if (!TextUtils.isEmpty(json)) {
			JsonReader jsonReader = new JsonReader(new InputStreamReader(new ByteArrayInputStream(json.getBytes())));
			jsonReader.beginObject();
			while (jsonReader.hasNext()) {
				JsonToken token = jsonReader.peek();
				if (token == JsonToken.NAME) {
					String name = jsonReader.nextName();
					String value = null;
					token = jsonReader.peek();
					if (token == JsonToken.BEGIN_OBJECT) {
						// Example: {"a":1,"b":{"c":"x"},"d":null} gives a="1" and b="{"c":"x"}"; d
						// is skipped, and empty strings are dropped below.
						value = readObject(jsonReader);
					} else if (token == JsonToken.NUMBER || token == JsonToken.STRING) {
						// NUMBER tokens are read as their literal text, so 1.50 stays "1.50"
						// rather than being reparsed.
						value = jsonReader.nextString();
					} else if (token == JsonToken.BOOLEAN) {
						value = String.valueOf(jsonReader.nextBoolean());
					} else if (token == JsonToken.BEGIN_ARRAY) {
						value = readArray(jsonReader);
					} else {
						jsonReader.skipValue();
					}
					if (value != null && value.length() != 0) {
						res.put(name, value);
					}
				}
			}
			jsonReader.endObject();
		}
		return res;
	}

	private static String readObject(JsonReader jsonReader) throws Exception {
		StringBuffer res = new StringBuffer();
		jsonReader.beginObject();
		res.append("{");
		JsonToken token;
		boolean f = false;
		while (jsonReader.hasNext()) {
			token = jsonReader.peek();
			if (token == JsonToken.NAME) {
				// f marks that a name has been written, so a comma goes before every name after
				// the first.
				if(f){
					res.append(",");
				}
				res.append("\"").append(jsonReader.nextName()).append("\":");
				f = true;
			} else if (token == JsonToken.NUMBER) {
				res.append(jsonReader.nextString());
			} else if (token == JsonToken.BOOLEAN) {
				res.append(jsonReader.nextBoolean());
			} else if (token == JsonToken.STRING) {
				res.append("\"").append(jsonReader.nextString()).append("\"");
			} else if (token == JsonToken.BEGIN_OBJECT) {
				res.append(readObject(jsonReader));
			} else if (token == JsonToken.BEGIN_ARRAY) {
				res.append(readArray(jsonReader));
			} else {
				jsonReader.skipValue();
			}
		}
		res.append("}");
		jsonReader.endObject();
		return res.toString();
	}

	private static String readArray(JsonReader jsonReader) throws Exception {
		StringBuffer res = new StringBuffer();
		jsonReader.beginArray();
		res.append("[");
		JsonToken token;
		boolean f = false;
		while (jsonReader.hasNext()) {
			token = jsonReader.peek();
			if(f){
				res.append(",");
			}
			// Only numbers, strings and objects are kept; other elements, such as booleans, null
			// and nested arrays, are skipped.
			if (token == JsonToken.NUMBER) {
				res.append(jsonReader.nextString());
			} else if (token == JsonToken.STRING) {
				res.append("\"").append(jsonReader.nextString()).append("\"");
			} else if(token == JsonToken.BEGIN_OBJECT){
				res.append(readObject(jsonReader));
			} else {
				jsonReader.skipValue();
				continue;
			}
			f = true;
		}
		res.append("]");
		jsonReader.endArray();
		return res.toString();
	}

}
