package com.google.a.c;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Bridge: Gson's type token under the shrunk name that the app calls. An anonymous subclass
 * names the type; b() returns it through com.google.gson.reflect.TypeToken.
 */
public abstract class a_2<T> {

	public Type b() {
		Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
		return TypeToken.get(type).getType();
	}
}
