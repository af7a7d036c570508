/*
 * Shows two swipeable pages, a meme list and a favorites list, and keeps them in step with two
 * action-bar tabs. Selecting a tab moves the pager to that tab's position, and swiping the pager
 * selects the tab at the new page. Pager page 0 must pair with the first tab added, and page 1
 * with the second.
 */
package com.gardano.memefacebook.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.gardano.memefacebook.R;
import com.gardano.memefacebook.fragment.MemeFavoriteFragment;
import com.gardano.memefacebook.fragment.MemeListFragment;

public class FragmentTabsPager extends SherlockFragmentActivity implements ActionBar.TabListener,
		ViewPager.OnPageChangeListener {

	ViewPager mViewPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_tabs_pager);
		mViewPager = (ViewPager) findViewById(R.id.pager);
		mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public int getCount() {
				return 2;
			}

			@Override
			public Fragment getItem(int position) {
				// getCount bounds positions to 0 and 1, so position 0 gives the meme list and any
				// other position gives the favorites fragment.
				return position == 0 ? MemeListFragment.newInstance(0) : MemeFavoriteFragment.newInstance(1);
			}
		});
		mViewPager.setOnPageChangeListener(this);

		ActionBar actionBar = getSupportActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		// The pager must be assigned before tabs are added, because the first tab added in tab
		// mode becomes selected and fires onTabSelected, which uses mViewPager.
		actionBar.addTab(actionBar.newTab().setText(R.string.tab_memes).setTabListener(this));
		actionBar.addTab(actionBar.newTab().setText(R.string.tab_favorites).setTabListener(this));
	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
		mViewPager.setCurrentItem(tab.getPosition());
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}

	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}

	@Override
	public void onPageSelected(int position) {
		// Selecting the tab calls back onTabSelected with this same position, so the pager and the
		// tabs converge on one index.
		getSupportActionBar().setSelectedNavigationItem(position);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

}
