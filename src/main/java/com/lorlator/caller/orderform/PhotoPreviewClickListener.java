/*
 * Opens the photo viewer at the index stored in the clicked view's tag. The tag must hold an
 * Integer, or the cast fails.
 */
package com.lorlator.caller.orderform;

import android.view.View;

import java.util.ArrayList;

class PhotoPreviewClickListener
  implements View.OnClickListener
{
  final OrderDetailActivity activity;
  final ArrayList photoUrls;

  PhotoPreviewClickListener(OrderDetailActivity activity, ArrayList photoUrls)
  {
    this.activity = activity;
    this.photoUrls = photoUrls;
  }

  @Override
  public void onClick(View view)
  {
    PhotoPreviewActivity.launch(this.activity, this.photoUrls, ((Integer)view.getTag()).intValue());
  }
}
