/*
 * Serves a fixed list of page views to a ViewPager. Each page object is the view itself, added to
 * the pager when instantiated and removed when destroyed, and isViewFromObject matches the two by
 * identity. No page state is saved or restored.
 */
package com.valrevik.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public final class ViewPagerAdapter extends PagerAdapter{  

	//界面列表  
	private List views;  
	  
	public ViewPagerAdapter (List views){  
	    this.views = views;  
	}  
	  
	//销毁position位置的界面  
	@Override  
	public void destroyItem(View container, int position, Object object) {  
	    ((ViewPager) container).removeView((View) views.get(position));  
	}  
	  
	@Override  
	public void finishUpdate(View container) {  
	  
	}  
	
	//获得当前界面数   
	@Override  
	public int getCount() {  
	    // A null list counts as zero pages.
	    if (views != null)  
	    {  
	        return views.size();  
	    }  
	      
	    return 0;  
	}  
	  
	//初始化position位置的界面  
	@Override  
	public Object instantiateItem(View container, int position) {  

	    ((ViewPager) container).addView((View) views.get(position), 0);  
  
	    return views.get(position);  
	}  
	  
	@Override  
	public boolean isViewFromObject(View view, Object object) {  
	    return view == object;  
	}  
	  
	@Override  
	public void restoreState(Parcelable state, ClassLoader loader) {  
	  
	}  
	  
	@Override  
	public Parcelable saveState() {  
	    // Returning null means there is no saved state, which matches the empty restoreState.
	    return null;  
	}  
	  
	@Override  
	public void startUpdate(View container) {  
	  
	}  
  
}
