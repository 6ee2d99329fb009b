package com.lorlator.caller.orderform;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lorlator.caller.R;
import com.lorlator.caller.base.CallerActivity;
import com.lorlator.caller.widget.HackyViewPager;

import java.util.ArrayList;

public class PhotoPreviewActivity
  extends CallerActivity
{
  private HackyViewPager pager;

  public static void launch(Context paramContext, ArrayList<String> paramArrayList, int paramInt)
  {
    Intent localIntent = new Intent(paramContext, PhotoPreviewActivity.class);
    localIntent.putStringArrayListExtra("data", paramArrayList);
    localIntent.putExtra("position", paramInt);
    paramContext.startActivity(localIntent);
  }

  @Override
  protected int getLayoutId()
  {
    return R.layout.activity_photo_preview;
  }

  @Override
  protected void initViews()
  {
  }

  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setTitleBar("图片浏览");
    this.pager = ((HackyViewPager)findViewById(R.id.pager));
    this.pager.setAdapter(new PhotoPreviewActivity$PhotoPagerAdapter(getIntent().getStringArrayListExtra("data")));
    int i = getIntent().getIntExtra("position", 0);
    this.pager.setCurrentItem(i, true);
  }
}
