/*
 * Hosts three child pages in a ViewPager under a row of three custom radio buttons that act as
 * tabs, and keeps the checked button and the visible page in step in both directions. A button
 * check goes through onCheckedChaged to setCheck and setCurrentItem. A swipe goes through
 * onPageSelected to setCheck. The button list is rebuilt on every onCreateView, but the page
 * fragments are created only once and reused, so index i in lists always pairs with page i in
 * fragments.
 */
package com.syvofen.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvofen.activity.R;
import com.syvofen.widget.RadioButton;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的单详情
 *
 */
public class CarMyFormFragment extends Fragment implements RadioButton.OnCheckedChangedListener, ViewPager.OnPageChangeListener
{
    private Activity mActivity;

    private RadioButton rb_new;
    private RadioButton rb_strategy;
    private RadioButton rb_video;

    /**
     * The order here is rb_new, rb_video, rb_strategy, and setCheck and the pager positions depend
     * on it matching the order of the fragments list.
     */
    private List<RadioButton> lists = new ArrayList<RadioButton>();
    /**
     * This list survives view re-creation and is filled only once by initData, so the pager is
     * always given the same three instances.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();
    private FragmentManager fm;
    private ViewPager viewPager;
    private MyFragmentPagerAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.my_form_viewpager_fragment, null);
        lists.clear(); // TabManager 每次重新挂上本页都会再走 onCreateView
        rb_new = (RadioButton) view.findViewById(R.id.rb_new);
        lists.add(rb_new);
        rb_video = (RadioButton) view.findViewById(R.id.rb_video);
        lists.add(rb_video);
        rb_strategy = (RadioButton) view.findViewById(R.id.rb_strategy);
        lists.add(rb_strategy);
        rb_video.setOnCheckChangedListener(this);
        rb_strategy.setOnCheckChangedListener(this);
        rb_new.setOnCheckChangedListener(this);

        fm = getChildFragmentManager();
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        // The adapter is new on each view creation, but it is backed by the child FragmentManager
        // and the shared fragments list.
        adapter = new MyFragmentPagerAdapter(fm);

        if (fragments.isEmpty()) // 重新挂上时子 FragmentManager 还留着原来的三页
            initData();

        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(this);
        return view;
    }

    private void initData()
    {
        // Positions are 0 FragmentRob, 1 FragmentRobSucc and 2 FragmentRobFail, which line up with
        // rb_new, rb_video and rb_strategy in lists.
        FragmentRob fragmentNew = new FragmentRob();
        fragments.add(fragmentNew);
        FragmentRobSucc fragmentStragegy = new FragmentRobSucc();
        fragments.add(fragmentStragegy);
        FragmentRobFail fragmentVideo = new FragmentRobFail();
        fragments.add(fragmentVideo);
    }

    @Override
    public void onCheckedChaged(int id, boolean checked)
    {
        // The checked flag is ignored, so any callback for a known id forces that tab on and the
        // others off, then moves the pager; for example, rb_video gives setCheck(1) and page 1.
        switch (id)
        {
        case R.id.rb_new:
            setCheck(0);
            viewPager.setCurrentItem(0);
            break;
        case R.id.rb_video:
            setCheck(1);
            viewPager.setCurrentItem(1);
            break;
        case R.id.rb_strategy:
            setCheck(2);
            viewPager.setCurrentItem(2);
            break;
        default:
            break;
        }
    }

    /**
     * Makes index the only checked button; an index outside 0 to lists.size()-1 leaves every
     * button unchecked instead of failing.
     */
    private void setCheck(int index)
    {
        for (int i = 0; i < lists.size(); i++)
        {
            if (i == index)
            {
                lists.get(index).setChecked(true);
            }
            else
            {
                lists.get(i).setChecked(false);
            }
        }
    }

    private class MyFragmentPagerAdapter extends FragmentStatePagerAdapter
    {
        public MyFragmentPagerAdapter(FragmentManager fm)
        {
            super(fm);
        }

        @Override
        public Fragment getItem(int position)
        {
            // Returns the stored instance instead of building a new one, so each page's fragment
            // object lives in the fragments list.
            return fragments.get(position);
        }

        @Override
        public int getCount()
        {
            return fragments.size();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
    }

    @Override
    public void onPageSelected(int position)
    {
        // Mirrors a swipe onto the tab buttons, which is the reverse of the path through
        // onCheckedChaged.
        setCheck(position);
    }
}
