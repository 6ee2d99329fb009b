package com.lorlator.caller.orderform;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import uk.co.senab.photoview.PhotoViewAttacher;

class PhotoLoadListener
  implements ImageLoadingListener
{
  final PhotoPreviewActivity$PhotoPagerAdapter adapter;

  PhotoLoadListener(PhotoPreviewActivity$PhotoPagerAdapter paramPhotoPagerAdapter)
  {
    this.adapter = paramPhotoPagerAdapter;
  }

  @Override
  public void onLoadingStarted(String paramString, View paramView)
  {
  }

  @Override
  public void onLoadingComplete(String paramString, View paramView, Bitmap paramBitmap)
  {
    // enables zoom gestures on the loaded image
    new PhotoViewAttacher((ImageView)paramView);
  }

  @Override
  public void onLoadingFailed(String paramString, View paramView, FailReason paramFailReason)
  {
  }

  @Override
  public void onLoadingCancelled(String paramString, View paramView)
  {
  }
}
