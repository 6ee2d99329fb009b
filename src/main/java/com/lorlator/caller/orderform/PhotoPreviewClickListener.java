package com.lorlator.caller.orderform;

import android.view.View;

import java.util.ArrayList;

class PhotoPreviewClickListener
  implements View.OnClickListener
{
  final OrderDetailActivity activity;
  final ArrayList photoUrls;

  PhotoPreviewClickListener(OrderDetailActivity paramOrderDetailActivity, ArrayList paramArrayList)
  {
    this.activity = paramOrderDetailActivity;
    this.photoUrls = paramArrayList;
  }

  @Override
  public void onClick(View paramView)
  {
    PhotoPreviewActivity.launch(this.activity, this.photoUrls, ((Integer)paramView.getTag()).intValue());
  }
}
