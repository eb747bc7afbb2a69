/*
 * Feeds a ViewPager exactly two pages, building a fresh MyFragment bound to the hosting activity
 * for each position and passing its page number as position + 1 in the arguments.
 */
package com.evravo.tech.batterysaver.viewpagerdemo;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.evravo.tech.batterysaver.BT_Details;
import com.evravo.tech.batterysaver.MainActivity;

public class MyFragmentPagerAdapter extends FragmentPagerAdapter{
    /**
     * Must match the number of pages MyFragment knows how to build.
     */
    final int PAGE_COUNT = 2;
	Activity mainActivity;

    public MyFragmentPagerAdapter(FragmentManager fm, MainActivity mainActivity) {
        super(fm);
        this.mainActivity = mainActivity;
    }
	public MyFragmentPagerAdapter(FragmentManager fm, BT_Details bt_Details) {
        super(fm);
        this.mainActivity = bt_Details;
	}

	@Override
    public Fragment getItem(int position) {
        MyFragment myFragment = new MyFragment(mainActivity);
        Bundle data = new Bundle();
        // Positions are zero-based but pages start at 1: position 0 gives the remaining-time page
        // and position 1 the status page.
        data.putInt("current_page", position+1);
        myFragment.setArguments(data);
        return myFragment;
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

}
