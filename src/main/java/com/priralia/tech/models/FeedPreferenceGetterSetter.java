/*
 * Holds one text string and one image string; getText/setText work on text1, and getImage/setImage
 * work on image1.
 */
package com.priralia.tech.models;

public class FeedPreferenceGetterSetter {
	
	
	private String text1;
	
	private String image1;




	public String getImage() {
		return image1;
	}

	public void setImage(String image) {
		this.image1 = image;
	}

	public String getText() {
		return text1;
	}

	public void setText(String text) {
		this.text1 = text;
	}

}
