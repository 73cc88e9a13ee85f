/*
 * Supplies the three subscription registration pages to a ViewPager, creating a new fragment for
 * position 0, 1 or 2.
 */
package com.alverix.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.alverix.fragments.SubscriptionRegFragment1;
import com.alverix.fragments.SubscriptionRegFragment2;
import com.alverix.fragments.SubscriptionRegFragment3;

public class SubscriptionRegistrationAdapter extends FragmentPagerAdapter
{
    int mCurrentPosition = -1;

    public SubscriptionRegistrationAdapter(FragmentManager fm)
    {
        super(fm);
    }

    @Override
    public Fragment getItem(int position)
    {
        // FragmentPagerAdapter calls this only when its FragmentManager holds no fragment for the
        // position yet; positions outside 0 to 2 return null, and getCount keeps the pager from
        // asking for them.
        switch (position)
        {
            case 0:
                return new SubscriptionRegFragment1();
            case 1:
                return new SubscriptionRegFragment2();
            case 2:
                return new SubscriptionRegFragment3();
        }

        return null;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object)
    {
        // The superclass call updates which fragment the pager treats as the visible page.
        super.setPrimaryItem(container, position, object);

        if (position != mCurrentPosition)
        {
            Fragment fragment = (Fragment) object;
        }
    }

    @Override
    public int getCount()
    {
        // get item count - equal to number of tabs
        return 3;
    }
}
