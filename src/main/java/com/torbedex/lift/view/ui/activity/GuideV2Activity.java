/*
 * Runs a four-page introduction in a ViewPager with a dot indicator, back and arrow controls and a
 * confirm button. onCreate builds one GuidePage per position from getPageClass, each with a bundle
 * whose "type" is 0. It then sets GuideV2PagerAdapter and a page-change listener, which calls
 * selectPage. All controls share GuideV2ClickListener; exitFullScreen clears the fullscreen window
 * flags.
 */
package com.torbedex.lift.view.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.gohkd.lift.R;
import com.torbedex.lift.utils.ActivityTransition;
import com.torbedex.lift.view.ui.BaseFragmentActivity;
import com.torbedex.lift.view.ui.fragments.GuideFourFragment;
import com.torbedex.lift.view.ui.fragments.GuideOneFragment;
import com.torbedex.lift.view.ui.fragments.GuideSixFragment;
import com.torbedex.lift.view.ui.fragments.GuideThreeFragment;
import com.torbedex.lift.view.widget.CSGuideV2BottomCircle;
import com.torbedex.lift.view.widget.GuidePage;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;

public class GuideV2Activity extends BaseFragmentActivity {

    private ImageView backView;
    private Button confirmButton;
    private CSGuideV2BottomCircle indicator;
    ViewPager viewPager;
    /**
     * Number of guide pages; positions 0 to 3 map to fragment classes in getPageClass.
     */
    private final int pageCount = 4;

	/**
	 * Positions 0 to 3 map to four fragment classes in that order; any other position gives null.
	 */
	private Class<?> getPageClass(int position) {
		if (position == 0) {
			return GuideOneFragment.class;
		}
		else if (position==1) {
			return GuideThreeFragment.class;
		} else if (position == 2) {
			return GuideFourFragment.class;
		}else  if (position==3) {
			return GuideSixFragment.class;
		}
		
		return null;
	}
	
	/**
	 * Also moves the indicator to index. On pages 0 to 2 the navigation shows and the confirm
	 * button is hidden.
	 */
	final void selectPage(int index) {
        // The last page hides the navigation and pops in the confirm button
        if (index == 3) {
            backView.setVisibility(View.GONE);
            indicator.setVisibility(View.GONE);
            confirmButton.setVisibility(View.VISIBLE);
           // Both axes run the same keyframes, 0 to 1.2 to 0.8 to 1, over 800 ms, so the button
           // grows past full size, dips and settles.
           ObjectAnimator animScaleX = ObjectAnimator.ofFloat(confirmButton, "scaleX", 0, 1.2f, 0.8f, 1f);
           animScaleX.setDuration(800);
           animScaleX.start();
           ObjectAnimator animScaleY = ObjectAnimator.ofFloat(confirmButton, "scaleY", 0, 1.2f, 0.8f, 1f);
           animScaleY.setDuration(800);
           animScaleY.start();
        } else {
            backView.setVisibility(View.VISIBLE);
            indicator.setVisibility(View.VISIBLE);
            confirmButton.setVisibility(View.GONE);
        }
        indicator.setCurrentTab(index);
    }

    /**
     * Filled in onCreate before the pager adapter is created and attached.
     */
    ArrayList<GuidePage> pages = new ArrayList<>(pageCount);

    private View.OnClickListener clickListener = new GuideV2ClickListener(this);

    boolean isUsed = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_v2);
        Intent intent = getIntent();
        // Defaults to true when the intent carries no "isUsed" extra.
        isUsed = intent.getBooleanExtra("isUsed", true);

        backView = (ImageView) findViewById(R.id.ivBack);
        backView.setOnClickListener(clickListener);
        findViewById(R.id.ivLeftArrow).setOnClickListener(clickListener);
        findViewById(R.id.ivRightArrow).setOnClickListener(clickListener);

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        indicator = (CSGuideV2BottomCircle) findViewById(R.id.view_2);

        confirmButton = (Button) findViewById(R.id.btnConfirm);
        confirmButton.setOnClickListener(clickListener);

        for (int i = 0; i<pageCount; i++) {
            Bundle bundle = new Bundle();
            bundle.putInt(typeKey, 0);
            Class<?>  cls = getPageClass(i);
            pages.add(new GuidePage(Integer.toString(i), cls, bundle));
        }
        GuideV2PagerAdapter adapter = new GuideV2PagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new GuideV2PageChangeListener(this));
        // Called directly so the first page gets the right controls without waiting for a
        // page-change event.
        selectPage(0);
    }


    final void exitFullScreen() {
        final WindowManager.LayoutParams attrs = getWindow().getAttributes();
        // Clears only the fullscreen bit and keeps the other window flags, then also drops the
        // no-limits layout flag.
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attrs);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }
    @Override
    public void onBackPressed() {
        GuideV2Activity.this.finish();
        ActivityTransition.applyExitTransition(this, (byte) 103);
    }

    private final String typeKey = "type";

}
