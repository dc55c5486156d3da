/*
 * Holds one followable entry: its name, image reference, category and following flag, plus an
 * optional int id.
 */
package com.priralia.tech.models;

public class Follow_Single {

	String image_url;
	String name;
	String category;
	boolean isfollowing;
	int id;

	/**
	 * Arguments go in the order name, image, category, flag, and the image argument is stored as
	 * image_url. The id field stays 0 until setId is called.
	 */
	public Follow_Single(String name, String image, String category,
			boolean isFollowing) {
		super();
		this.name=name;
	this.image_url = image;
	this.category = category;
	this.isfollowing = isFollowing;
	}

	/**
	 * Same as the other constructor but also sets id; here the id comes first in the argument
	 * order.
	 */
	public Follow_Single(int id, String name, String image, String category,
			boolean isfollowing) {
		super();
		this.id=id;
		this.name=name;
		this.image_url = image;
		this.category = category;
		this.isfollowing = isfollowing;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setImage_url(String image) {
		this.image_url = image;
	}

	public void setIsfollowing(boolean isFollowing) {
		this.isfollowing = isFollowing;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * The flag's getter is named get_isfollowing, so a tool that looks for the usual isX or getX
	 * pattern will not find it under that name.
	 */
	public boolean get_isfollowing() {
		return isfollowing;
	}

	public int getId() {
		return id;
	}

	public String getCategory() {
		return category;
	}

	public String getImage_url() {
		return image_url;
	}

	public String getName() {
		return name;
	}

}
