/*
 * Full-screen photo viewer. launch packs the URL list under "data" and the start index under
 * "position". onCreate reads both back, builds a PhotoPagerAdapter over the list and scrolls to
 * the index.
 */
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

  public static void launch(Context context, ArrayList<String> imageUrls, int position)
  {
    Intent intent = new Intent(context, PhotoPreviewActivity.class);
    intent.putStringArrayListExtra("data", imageUrls);
    intent.putExtra("position", position);
    context.startActivity(intent);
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
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // The view setup happens here rather than in initViews, after super.onCreate has run.
    setTitleBar("图片浏览");
    this.pager = ((HackyViewPager)findViewById(R.id.pager));
    this.pager.setAdapter(new PhotoPagerAdapter(getIntent().getStringArrayListExtra("data")));
    // A missing "position" extra falls back to 0, the first photo.
    int position = getIntent().getIntExtra("position", 0);
    // The true argument makes the pager scroll smoothly to the starting page.
    this.pager.setCurrentItem(position, true);
  }
}
