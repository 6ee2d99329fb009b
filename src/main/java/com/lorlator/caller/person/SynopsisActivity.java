/*
 * Shows the "about" screen: it sizes the icon area to the screen width, adds a back arrow to the
 * title bar and closes the screen when that arrow is tapped.
 */
package com.lorlator.caller.person;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlator.caller.R;
import com.lorlator.caller.base.CallerActivity;

public class SynopsisActivity extends CallerActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Sets the icon area height to three fifths of the screen width, so a screen 1080 pixels
        // wide gives a height of 648 pixels.
        findViewById(R.id.app_icon_layout).getLayoutParams().height = getResources().getDisplayMetrics().widthPixels * 3 / 5;
        FrameLayout leftLayout = (FrameLayout) findViewById(R.id.title_bar_left_layout);
        leftLayout.setOnClickListener(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        // The back arrow is created in code and centred vertically in the title bar's left slot.
        // Tapping that slot finishes the activity.
        ImageView imageView = new ImageView(getApplicationContext());
        imageView.setLayoutParams(params);
        imageView.setImageResource(R.drawable.ic_left_arrows_white);
        leftLayout.addView(imageView);
        ((TextView)findViewById(R.id.title_bar_title)).setText("关于");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_synopsis;
    }

    @Override
    protected void initViews() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_bar_left_layout:
                finish();
                break;
        }
    }
}
