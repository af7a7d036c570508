/*
 * Read-only holder of an image's name and link.
 */
package com.gardano.memefacebook.beans;

public class FacebookImageBean {

	private String name;
	private String link;

	public String getName() {
		return name;
	}

	public String getLink() {
		return link;
	}

}
