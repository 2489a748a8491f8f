/*
 * Shows a list of addresses as swipeable pages with a row of dots at the bottom. Picture addresses
 * become cropped SimpleDraweeViews that report taps, and video addresses become
 * JCVideoPlayerStandard players. setupLayoutByImageUrl fills the shared pages list, and the
 * PagerAdapter made in show, the auto-turn Runnable and the page listener all read it, so show
 * must follow setupLayoutByImageUrl. start arms a main-thread timer that moves one page per
 * interval and wraps to the first, skipping a turn while the current video plays. Detaching stops
 * the timer, and reattaching restarts it once start has been called.
 */
package com.zensatix.education.app.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zensatix.mobile.common.network.company.CompanyNetworkManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/**
 * Carousel of network pictures (videos play in a JCVideoPlayerStandard) with a dot indicator.
 * setupLayoutByImageUrl builds the pages, show() puts them on screen, start() turns the pages
 * every few seconds while attached.
 */
public class NetworkImageIndicatorView extends FrameLayout {

    /**
     * Milliseconds between turns, and also the delay before the first turn.
     */
    private static final long INTERVAL = 3000L;
    /**
     * These suffixes are matched against the lower-cased address with any query cut off.
     */
    private static final String[] VIDEO_SUFFIXES = {".mp4", ".3gp", ".mov", ".avi", ".flv", ".mkv", ".m3u8"};

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final ViewPager viewPager;
    private final LinearLayout indicator;
    private final List<View> pages = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnItemClickListener onItemClickListener;
    /**
     * Only start sets this and nothing clears it, so a view that is attached again resumes
     * turning.
     */
    private boolean started = false;
    /**
     * Index of the page shown before the latest selection, used to stop its video when the user
     * leaves it.
     */
    private int lastPosition = 0;

    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            int current = viewPager.getCurrentItem();
            // A playing video keeps its page.
            boolean playing = current < pages.size() && pages.get(current) instanceof JCVideoPlayer
                    && ((JCVideoPlayer) pages.get(current)).currentState == JCVideoPlayer.CURRENT_STATE_PLAYING;
            // With zero or one page nothing turns, but the Runnable still reposts itself until
            // detach.
            if (pages.size() > 1 && !playing) {
                // The modulo wraps around: with 3 pages, page 2 goes to (2+1)%3 = 0.
                viewPager.setCurrentItem((current + 1) % pages.size(), true);
            }
            handler.postDelayed(this, INTERVAL);
        }
    };

    public NetworkImageIndicatorView(Context context) {
        this(context, null);
    }

    public NetworkImageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        indicator.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams indicatorParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        indicatorParams.bottomMargin = dp(8);
        addView(indicator, indicatorParams);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Leaving a started video stops it.
                if (lastPosition < pages.size() && pages.get(lastPosition) instanceof JCVideoPlayer
                        && ((JCVideoPlayer) pages.get(lastPosition)).currentState != JCVideoPlayer.CURRENT_STATE_NORMAL) {
                    // This release call is static and acts on the player library as a whole. It
                    // runs only when the page being left holds a player that has left its normal,
                    // unstarted state.
                    JCVideoPlayer.releaseAllVideos();
                }
                // Updated after the check, so the check sees the page being left.
                lastPosition = position;
                selectDot(position);
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * One page per entry, in order; a stored path is turned into a full address.
     */
    public void setupLayoutByImageUrl(List<String> urls) {
        // Old pages are dropped first, and a null list leaves the carousel empty. Nothing appears
        // until show() sets a new adapter.
        pages.clear();
        if (urls == null) {
            return;
        }
        for (int i = 0; i < urls.size(); i++) {
            // Video detection runs on the expanded address, not on the stored path.
            String url = CompanyNetworkManager.getImageUrl(urls.get(i));
            if (isVideo(url)) {
                JCVideoPlayerStandard player = new JCVideoPlayerStandard(getContext());
                player.setUp(url, JCVideoPlayer.SCREEN_LAYOUT_LIST, "");
                pages.add(player);
            } else {
                SimpleDraweeView image = new SimpleDraweeView(getContext());
                image.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
                image.setImageURI(url);
                // Captured per loop pass, so each picture reports its own index. The listener is
                // read at tap time, so it may be set after setup.
                final int position = i;
                image.setOnClickListener(v -> {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, position);
                    }
                });
                pages.add(image);
            }
        }
    }

    /**
     * Example: "a/b.M3U8?t=1" is lower-cased, cut to "a/b.m3u8" and matches ".m3u8", so it is a
     * video. A null address is not a video.
     */
    private static boolean isVideo(String url) {
        if (url == null) {
            return false;
        }
        String path = url.toLowerCase(Locale.ROOT);
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        for (String suffix : VIDEO_SUFFIXES) {
            if (path.endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }

    public void show() {
        // A new adapter is built on every call, and it serves the prebuilt views from pages. The
        // views themselves act as keys, so isViewFromObject compares identity.
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View page = pages.get(position);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // The view is removed from the pager but stays in pages, so it can be added again
                // when the user swipes back.
                container.removeView((View) object);
            }
        });
        // The new adapter starts at the first page, so the tracking and the dots are reset to
        // match.
        lastPosition = 0;
        indicator.removeAllViews();
        // A single page or no page gets no dots, and then selectDot has nothing to colour.
        if (pages.size() > 1) {
            for (int i = 0; i < pages.size(); i++) {
                View dot = new View(getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(7), dp(7));
                params.leftMargin = dp(4);
                params.rightMargin = dp(4);
                indicator.addView(dot, params);
            }
        }
        selectDot(0);
        setVisibility(VISIBLE);
    }

    private void selectDot(int position) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            // The selected dot is white and the others are black with alpha 0x80, i.e. half
            // transparent.
            dot.setColor(i == position ? Color.WHITE : 0x80000000);
            indicator.getChildAt(i).setBackground(dot);
        }
    }

    public void start() {
        started = true;
        // Removing first keeps repeated start calls from stacking timers.
        handler.removeCallbacks(turnPage);
        handler.postDelayed(turnPage, INTERVAL);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (started) {
            handler.removeCallbacks(turnPage);
            handler.postDelayed(turnPage, INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(turnPage);
        super.onDetachedFromWindow();
    }

    private int dp(int value) {
        // Converts dp to pixels, rounding to the nearest: 7 dp at density 2.625 gives 18.375 +
        // 0.5, cut to 18 px.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
