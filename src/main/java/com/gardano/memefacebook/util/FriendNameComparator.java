/*
 * Orders friends by name, ignoring case; a friend with a null name makes compare throw.
 */
package com.gardano.memefacebook.util;

import com.gardano.memefacebook.beans.FacebookBean;

import java.util.Comparator;

public class FriendNameComparator implements Comparator<FacebookBean> {

	@Override
	public int compare(FacebookBean first, FacebookBean second) {
		return first.getName().compareToIgnoreCase(second.getName());
	}

}
