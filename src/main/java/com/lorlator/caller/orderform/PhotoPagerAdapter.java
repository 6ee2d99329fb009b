/*
 * Pages through a list of image paths, one full-size ImageView per page, with each image loaded by
 * ImageLoader. Views removed by destroyItem are kept through weak references and reused by
 * instantiateItem.
 */
package com.lorlator.caller.orderform;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;

class PhotoPagerAdapter extends PagerAdapter
{
  ArrayList<String> imageUrls;
  /**
   * Weak references let unused views be garbage-collected while they wait here for reuse.
   */
  LinkedList<WeakReference<View>> recycledViews = new LinkedList();

  public PhotoPagerAdapter(ArrayList<String> imageUrls)
  {
    this.imageUrls = imageUrls;
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object)
  {
    container.removeView((View)object);
    this.recycledViews.add(new WeakReference((View)object));
  }

  @Override
  public int getCount()
  {
    // A null list shows zero pages.
    if (this.imageUrls == null)
      return 0;
    return this.imageUrls.size();
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position)
  {
    ImageView localImageView = null;
    WeakReference localWeakReference;
    // reuse a recycled view whose reference has not been cleared yet
    do
    {
      // Entries whose view was already collected are skipped. The loop ends on a live view or an
      // empty list.
      localWeakReference = this.recycledViews.poll();
      if (localWeakReference == null)
        break;
      localImageView = (ImageView)localWeakReference.get();
    }
    while (localImageView == null);
    // A new view fills the pager. A reused view keeps the layout params it was given.
    if (localImageView == null)
    {
      localImageView = new ImageView(container.getContext());
      ViewGroup.LayoutParams localLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      localImageView.setLayoutParams(localLayoutParams);
    }
    container.addView(localImageView);
    // Each entry is appended to a fixed host prefix, so entries hold paths rather than full URLs.
    ImageLoader.getInstance().displayImage("http://static.courier.example" + this.imageUrls.get(position), localImageView, new PhotoLoadListener(this));
    return localImageView;
  }

  @Override
  public boolean isViewFromObject(View view, Object object)
  {
    // The page object is the view itself.
    return view == object;
  }
}
