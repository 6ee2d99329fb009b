package com.lorlator.caller.orderform;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;

class PhotoPreviewActivity$PhotoPagerAdapter extends PagerAdapter
{
  ArrayList<String> imageUrls;
  LinkedList<WeakReference<View>> recycledViews = new LinkedList();

  public PhotoPreviewActivity$PhotoPagerAdapter(ArrayList<String> imageUrls)
  {
    this.imageUrls = imageUrls;
  }

  @Override
  public void destroyItem(ViewGroup paramViewGroup, int paramInt, Object paramObject)
  {
    paramViewGroup.removeView((View)paramObject);
    this.recycledViews.add(new WeakReference((View)paramObject));
  }

  @Override
  public int getCount()
  {
    if (this.imageUrls == null)
      return 0;
    return this.imageUrls.size();
  }

  @Override
  public Object instantiateItem(ViewGroup paramViewGroup, int paramInt)
  {
    ImageView localImageView = null;
    WeakReference localWeakReference;
    // reuse a recycled view whose reference has not been cleared yet
    do
    {
      localWeakReference = (WeakReference)this.recycledViews.poll();
      if (localWeakReference == null)
        break;
      localImageView = (ImageView)localWeakReference.get();
    }
    while (localImageView == null);
    if (localImageView == null)
    {
      localImageView = new ImageView(paramViewGroup.getContext());
      ViewGroup.LayoutParams localLayoutParams = new ViewGroup.LayoutParams(-1, -1);
      localImageView.setLayoutParams(localLayoutParams);
    }
    paramViewGroup.addView(localImageView);
    ImageLoader.getInstance().displayImage("http://static.courier.example" + (String)this.imageUrls.get(paramInt), localImageView, new PhotoLoadListener(this));
    return localImageView;
  }

  @Override
  public boolean isViewFromObject(View paramView, Object paramObject)
  {
    return paramView == paramObject;
  }
}
