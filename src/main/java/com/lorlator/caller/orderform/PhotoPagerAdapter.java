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
    if (this.imageUrls == null)
      return 0;
    return this.imageUrls.size();
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position)
  {
    ImageView imageView = null;
    WeakReference reference;
    // reuse a recycled view whose reference has not been cleared yet
    do
    {
      reference = this.recycledViews.poll();
      if (reference == null)
        break;
      imageView = (ImageView)reference.get();
    }
    while (imageView == null);
    if (imageView == null)
    {
      imageView = new ImageView(container.getContext());
      ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      imageView.setLayoutParams(layoutParams);
    }
    container.addView(imageView);
    ImageLoader.getInstance().displayImage("http://static.courier.example" + this.imageUrls.get(position), imageView, new PhotoLoadListener(this));
    return imageView;
  }

  @Override
  public boolean isViewFromObject(View view, Object object)
  {
    return view == object;
  }
}
