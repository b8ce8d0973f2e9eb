/*
 * Shows a one-time swipeable intro before HomeActivity. onCreate checks the first-launch flag in
 * the cache and goes straight to HomeActivity when the flag is already cleared. Otherwise it
 * builds one ImageView per entry in imgres and hands the list to MyViewPagerAdapter. Tapping the
 * last image clears the flag and moves on, so later launches skip the intro.
 */
package com.dranenia.hugong;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dranenia.hugong.cache.CacheUtils;

import java.util.ArrayList;
import java.util.List;

public class WelcomeActivity extends Activity {

    @Bind(R.id.welcome_viewpager)
    ViewPager welcomeViewpager;

    private List<View> mListViews = new ArrayList<>();
    private int[] imgres = new int[]{
            R.mipmap.sp1,
            R.mipmap.sp2,
            R.mipmap.sp3
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome_activity);
        ButterKnife.bind(this);
        if (!CacheUtils.getInstance(this).isFirst()) {
            startActivity(new Intent(WelcomeActivity.this, HomeActivity.class));
            // The return stops the intro pages from being built for an activity that is already
            // finishing.
            finish();
            return;
        }

        LayoutInflater mInflater = LayoutInflater.from(WelcomeActivity.this);
        ImageView img;
        mListViews.clear();
        for (int i = 0; i < imgres.length; i++) {
            img = (ImageView) mInflater.inflate(R.layout.welcome_item, null);
            mListViews.add(img);
            img.setImageResource(imgres[i]);
            // Only the last page (i == 2 with three images) gets the listener, so earlier pages
            // can only be swiped past.
            if (i == imgres.length - 1) {
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CacheUtils.getInstance(WelcomeActivity.this).setFirst(false);
                        startActivity(new Intent(WelcomeActivity.this, HomeActivity.class));
                        finish();
                    }
                });
            }
        }
        welcomeViewpager.setAdapter(new MyViewPagerAdapter());

    }


    /**
     * Serves the pre-built views directly: each page's key object is its own view. That is why
     * isViewFromObject compares by identity and destroyItem just removes the view from the
     * container.
     */
    public class MyViewPagerAdapter extends PagerAdapter {


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mListViews.get(position));// 删除页卡
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {  //这个方法用来实例化页卡
            container.addView(mListViews.get(position), 0);//添加页卡
            return mListViews.get(position);
        }

        @Override
        public int getCount() {
            return mListViews.size();//返回页卡的数量
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
