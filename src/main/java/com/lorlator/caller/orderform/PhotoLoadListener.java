/*
 * Image-loader listener for the photo pager. Only completion does anything: it attaches
 * PhotoViewAttacher to the loaded view. Start, failure and cancel are empty, so a failed image
 * stays as the loader left it.
 */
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
  final PhotoPagerAdapter adapter;

  PhotoLoadListener(PhotoPagerAdapter adapter)
  {
    this.adapter = adapter;
  }

  @Override
  public void onLoadingStarted(String imageUri, View view)
  {
  }

  @Override
  public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
  {
    // enables zoom gestures on the loaded image
    new PhotoViewAttacher((ImageView)view);
  }

  @Override
  public void onLoadingFailed(String imageUri, View view, FailReason failReason)
  {
  }

  @Override
  public void onLoadingCancelled(String imageUri, View view)
  {
  }
}
