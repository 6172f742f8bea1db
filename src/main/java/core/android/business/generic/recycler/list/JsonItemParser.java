/*
 * Builds a VSCommonItem subclass from a JSONObject by reflection. parseItem creates the instance
 * through its no-argument constructor and maps FieldKey keys to fields across the class and its
 * superclasses with collectFields. It then walks the JSON keys. Arrays fill Array-typed fields,
 * with primitive or String elements converted by convertPrimitive and object elements parsed
 * recursively, while scalars go through convertValue. Unknown keys are ignored and a failing key
 * is printed and skipped, so a partly filled item can be returned.
 */
package core.android.business.generic.recycler.list;

import android.text.TextUtils;

import core.android.library.data.VSCommonItem;
import core.android.library.data.VSCommonItem.FieldKey;
import core.android.library.data.VSCommonItem.FieldKey.Type;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonItemParser {
	private static final String TAG = JsonItemParser.class.getSimpleName();

	/**
	 * pathHolderRef需要自己进行设置
	 */
	public static <Item extends VSCommonItem> Item parseItem(JSONObject json, Class<Item> clazz) {
		Item item = null;
		try {
			item = clazz.newInstance();
		} catch (InstantiationException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
		android.support.v4.util.ArrayMap<String, Field> fieldMap = new android.support.v4.util.ArrayMap<String, Field>();

		// The subclass is visited first, which is how its keys win under the containsKey check in
		// collectFields.
		while (clazz != null) {
			collectFields(clazz, fieldMap);
			clazz = (Class<Item>) clazz.getSuperclass();
		}
		for (Iterator it = json.keys(); it.hasNext();) {
			String key = (String) it.next();
			try {
				Object value = json.get(key);
				if (value instanceof JSONArray) {
					JSONArray array = (JSONArray) value;
					Field field = fieldMap.get(key);
					if (field != null) {
						FieldKey annotation = field.getAnnotation(FieldKey.class);
						Type type = annotation.type();
						// A JSON array reaches a field only when its FieldKey type is Array;
						// otherwise the key is skipped.
						if (type == Type.Array) {
							Object array2 = Array
									.newInstance(field.getType().getComponentType(), array.length());
							for (int i = 0; i < array.length(); i++) {
								Class<?>  componentType = field.getType().getComponentType();
                                if (componentType.isPrimitive() || componentType == String.class) {
                                    Array.set(array2, i, convertPrimitive(componentType, array.get(i).toString()));
                                } else {
                                    VSCommonItem item2 = (VSCommonItem) parseItem(array.getJSONObject(i), 
                                            (Class<? extends VSCommonItem>) componentType);
                                    // Each nested item points back to its parent; the top-level
                                    // item gets no such reference here.
                                    item2.setPathHolderRef(item);
                                    Array.set(array2, i, item2);
                                }
								field.set(item, array2);
							}
						}
					}
				} else {
					Field field = fieldMap.get(key);
					if (field != null) {
						FieldKey annotation = field.getAnnotation(FieldKey.class);
						Object jsonValue = convertValue(annotation, value.toString());
						if (jsonValue != null) {
							// Fields are written with Field.set directly, so they must be
							// accessible from this class, or the key is skipped with a printed
							// stack trace.
							field.set(item, jsonValue);
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return item;
	}

	public static Object convertValue(FieldKey annotation, final String value) {
		// An empty string or a field without FieldKey yields null, and parseItem then leaves the
		// field at its default.
		if (TextUtils.isEmpty(value)) {
			return null;
		}
		if (annotation == null) {
			return null;
		}
		try {
			Type type = annotation.type();
			switch (type) {
			case String:
				return value;
			case Int:
				try {
					return Integer.parseInt(value);
				} catch (Exception e) {
					// Example: "1.0" fails integer parsing, is read as a float and truncated to 1.
					return (int) Float.parseFloat(value);// 有数字为1.0或1.00的情况;
				}
			case Bool:
				// Only "true" in any letter case gives true; "1" gives false.
				return Boolean.parseBoolean(value);
			case Float:
				return Float.parseFloat(value);
			case Long:
				// Read as a double and truncated, so "12.9" becomes 12.
				return (long) Double.parseDouble(value);
			}
		} catch (Exception e) {
			throw new RuntimeException(annotation.key() + ", value: " + value
					+ " couldn't be converted!");
		}
		return null;
	}

	public static Object convertPrimitive(Class<?> type, final String value) {
		// Stricter than convertValue: "1.0" for an int throws, and unsupported component types
		// give null.
		Object v = value;
		try {
			if (type == String.class) {
				// strings are kept as they are
			} else if (type == int.class) {
				v = Integer.parseInt(value);
			} else if (type == long.class) {
				v = Long.parseLong(value);
			} else if (type == boolean.class) {
				v = Boolean.parseBoolean(value);
			} else if (type == float.class) {
				v = Float.parseFloat(value);
			} else {
				v = null;
			}
			return v;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * 子类的相同字段名会覆盖父类的;
	 */
	private static void collectFields(Class<?> clazz, android.support.v4.util.ArrayMap<String, Field> map) {
		for (Field f : clazz.getDeclaredFields()) {
			FieldKey annotation = f.getAnnotation(FieldKey.class);
			if (annotation != null) {
				String name = annotation.key();
				if (!map.containsKey(name)) {
					// A key may list comma-separated aliases; for example "id,itemId" maps both
					// names to one field.
					String[] splitNames = name.split(",");
					if (splitNames != null) {
						for (String s : splitNames) {
							map.put(s, f);
						}
					} else {
						map.put(name, f);
					}
				}
			}
		}
	}
}
