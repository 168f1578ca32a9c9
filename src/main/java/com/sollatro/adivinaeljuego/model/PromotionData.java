/*
 * Has only getters. Gson sets the private fields by reflection, and any key missing from the JSON
 * leaves its getter returning null.
 */
package com.sollatro.adivinaeljuego.model;

/**
 * The cross promotion that CrossActivity shows. Gson fills the fields from the page's JSON.
 */
public class PromotionData {

	private String packageName;
	private String imageUrl;
	private String title;
	private String description;

	public String getPackageName() {
		return packageName;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}
}
