/*
 * Shows a full-screen, swipeable gallery of images. The path list and the start index come from
 * the intent extras "images" and "pos". A ViewPager adapter creates one ImageView per page, and
 * Glide loads that page's URL into it. A page listener keeps pos and the "current/total" counter
 * in step with swipes.
 */
package com.zensatix.education.app.activity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.zensatix.education.app.R;
import com.zensatix.mobile.common.network.company.CompanyNetworkManager;

import java.util.ArrayList;

public class ImageLookActivity extends Activity {
    ViewPager viewpager1;
    Button back;
    TextView number;
    /**
     * Starts empty and is replaced in initOther by the list from the intent. It holds relative
     * paths, each turned into a URL when its page is built.
     */
    ArrayList<String> images = new ArrayList<>();
    /**
     * The current page index. It reads -1 when the intent has no "pos" extra.
     */
    int pos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_look);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // 由窗口绘制系统栏背景,以便设置状态栏颜色
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.black));
        }
        // Stretches the window to fill the screen in both directions.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        viewpager1 = findViewById(R.id.viewpager1);
        back = findViewById(R.id.back_image);
        number = findViewById(R.id.number);
        back.setOnClickListener((v) -> finish());
        initOther();
    }

    public void initOther() {
        images = (ArrayList<String>) getIntent().getSerializableExtra("images");
        pos = getIntent().getIntExtra("pos", -1);
        // The adapter is attached before setCurrentItem, so the pager has pages to move to.
        viewpager1.setAdapter(adapter);
        viewpager1.setCurrentItem(pos);
        // pos + 1 is added as numbers before the string joins. With pos 2 and five images the
        // counter reads "3/5".
        number.setText(pos + 1 + "/" + images.size());
        viewpager1.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                pos = position;
                number.setText(pos + 1 + "/" + images.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Built during field setup, before onCreate. getCount reads images only when the pager asks,
     * which is after initOther has replaced the list.
     */
    PagerAdapter adapter = new PagerAdapter() {


        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page gets its own ImageView, into which Glide loads the image asynchronously.
            ImageView photoView = new ImageView(ImageLookActivity.this);

            Glide.with(ImageLookActivity.this)
                    .load(CompanyNetworkManager.getImageUrl(images.get(position)))
                    .into(photoView);

            container.addView(photoView);
            return photoView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {

            // instantiateItem returns the view itself as the page key, so an identity check is
            // enough. destroyItem removes that same view.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    };


}
