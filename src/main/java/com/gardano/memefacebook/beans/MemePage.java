/*
 * One entry in a row of page links: its target link, its label and whether it is the page now
 * shown.
 */
package com.gardano.memefacebook.beans;

public class MemePage {

	private String link;
	private String page;
	private boolean current;

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getPage() {
		return page;
	}

	public void setPage(String page) {
		this.page = page;
	}

	public boolean isCurrent() {
		return current;
	}

	public void setCurrent(boolean current) {
		this.current = current;
	}

}
