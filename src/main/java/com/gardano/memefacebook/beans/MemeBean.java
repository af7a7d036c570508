/*
 * Mutable holder for one meme: an id, a display name and the address of its image.
 */
package com.gardano.memefacebook.beans;

public class MemeBean {

	private String id;
	private String name;
	private String imageLink;

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImageLink() {
		return imageLink;
	}

	public void setImageLink(String imageLink) {
		this.imageLink = imageLink;
	}

}
