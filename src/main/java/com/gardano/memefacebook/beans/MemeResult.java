/*
 * Holds one parsed page of results, the memes found and the pagination links, filled by
 * ServerRequest.getMemeList and read by the list fragment.
 */
package com.gardano.memefacebook.beans;

import java.util.List;

public class MemeResult {
	
	private List<MemeBean> memes;
	private List<MemePage> pages;
	
	public List<MemeBean> getMemes() {
		return memes;
	}
	
	public void setMemes(List<MemeBean> memes) {
		this.memes = memes;
	}
	
	public List<MemePage> getPages() {
		return pages;
	}
	
	public void setPages(List<MemePage> pages) {
		this.pages = pages;
	}
	
	

}
