package com.google.a;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Bridge: Gson under the shrunk name that the app calls. Hands on to com.google.gson.Gson.
 */
public class e {

	private final Gson gson = new Gson();

	public <T> T a(String json, Type type) {
		return gson.fromJson(json, type);
	}
}
