/*
 * Drives the main screen: a two-column grid backed by Adapter, a full-screen ViewPager of preview
 * images, and a rating prompt whose visibility is decided once at startup from timestamps and
 * counters in shared preferences. Subclasses supply getId(), which is handed to the SDK before
 * anything else in onCreate. goToRate(), hideRate() and feedback() each clear shouldRate and
 * rebind grid position 0, and goToRate() and hideRate() raise counters that initPref() reads on
 * the next launch. onApply() depends on Loader's static LAUNCHER_PACKAGE and APPLY_CLASS having
 * been filled by a parsed feed; until then it shows a retry dialog instead.
 */
package com.zalterix;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.squareup.picasso.Picasso;
import com.startapp.sdk.adsbase.StartAppSDK;

public abstract class BaseActivity extends Activity {

    /**
     * Smallest scale the incoming page reaches in the page transformer, at position 1.
     */
    private static final float MIN_SCALE = 0.75f;
    private Adapter mAdapter;
    /**
     * Set in initPref() and only ever cleared afterwards; shouldShowRating() exposes it.
     */
    private boolean shouldRate = true;
    /**
     * Overlay holding the pager; its visibility decides what the back button does.
     */
    private View fullScreen;
    private ViewPager mViewPager;
    private SharedPreferences preferences;

    public abstract String getId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // getId() runs before super.onCreate and before the layout is set, so it cannot rely on
        // any view.
        StartAppSDK.initParams(this, getId());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Decides shouldRate before the grid gets its adapter below.
        initPref();

        fullScreen = findViewById(R.id.fullscreen);
        mViewPager = findViewById(R.id.pager_screen);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setAlpha(1);
        // Slides the grid from one parent height below up to its place over one second; fill-after
        // keeps it at the end position.
        final Animation slideUpIn = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 1,
                Animation.RELATIVE_TO_PARENT, 0);
        slideUpIn.setDuration(1000);
        slideUpIn.setFillAfter(true);
        recyclerView.startAnimation(slideUpIn);

        mAdapter = new Adapter(this);
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setHasFixedSize(true);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // TYPE_ITEM entries take one of the two columns; every other view type spans the
                // full row.
                return mAdapter.getItemViewType(position) == Adapter.TYPE_ITEM ? 1 : 2;
            }
        });

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mAdapter);

        findViewById(R.id.btn_back).setOnClickListener(v -> hideFullscreen());
        // Passing true draws pages from last to first, so the page on the left is drawn over the
        // one coming in from the right. Every property is reset first because a page keeps
        // whatever values an earlier call left on it and each branch below sets only some of them.
        mViewPager.setPageTransformer(true, (page, position) -> {
            page.setRotationX(0);
            page.setRotationY(0);
            page.setRotation(0);
            page.setScaleX(1);
            page.setScaleY(1);
            page.setPivotX(0);
            page.setPivotY(0);
            page.setTranslationY(0);
            page.setTranslationX(0);
            // Pages a full width or more away are hidden.
            page.setAlpha(position <= -1.0f || position >= 1.0f ? 0 : 1);
            // The current page and any page to its left are left unscaled and in place.
            if (position <= 0.0f) {
                page.setTranslationX(0);
                page.setScaleX(1F);
                page.setScaleY(1F);
            } else if (position <= 1.0f) {
                // For position 0.5 the scale is 0.75 + 0.25 * 0.5 = 0.875, alpha is 0.5 and
                // translationX is minus half a width, which cancels the slide so the page grows in
                // place from its left-centre pivot under the outgoing page.
                final float scaleRatio = (MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position)));
                page.setAlpha(1.0f - position);
                page.setPivotY(0.5f * page.getHeight());
                page.setTranslationX(page.getWidth() * -position);
                page.setScaleX(scaleRatio);
                page.setScaleY(scaleRatio);
            }
        });
        mViewPager.setAdapter(new Pager());
        // Keeps every preview page instantiated, so swiping never re-inflates a page or reloads
        // its image.
        mViewPager.setOffscreenPageLimit(Adapter.ScreenAdapter.screens.size());
    }

    /**
     * Never prompts before the theme has been applied; always prompts on the first launch after an
     * apply (lastLaunch older than lastApplied) or while askedCount is 0; otherwise prompts only
     * when one of the three waits below has passed.
     */
    private void initPref() {
        preferences = getSharedPreferences("app_preference", MODE_PRIVATE);
        long lastApplied = preferences.getLong("last_applied", 0);
        long lastLaunch = preferences.getLong("last_app_launch", 0);
        long lastRate = preferences.getLong("last_rate_time", 0);
        int askedCount = preferences.getInt("asked_count", 0);
        int ratedCount = preferences.getInt("rated_count", 0);
        int dismissedCount = preferences.getInt("dismiss_rate_count", 0);
        if (lastApplied > 0) {
            if (lastLaunch >= lastApplied && askedCount != 0) {
                long rateDifference = System.currentTimeMillis() - lastRate;
                long launchDifference = System.currentTimeMillis() - lastLaunch;
                // Each counter stretches its wait: askedCount in 12-hour steps and dismissedCount
                // in 24-hour steps since the previous launch, ratedCount in 24-hour steps since
                // the last rating. With askedCount 2 and a previous launch 30 hours ago, 24 h < 30
                // h shows the prompt. While ratedCount is 0 the middle term reads 0 <
                // rateDifference.
                shouldRate = askedCount * 12 * DateUtils.HOUR_IN_MILLIS < launchDifference ||
                        ratedCount * 24 * DateUtils.HOUR_IN_MILLIS < rateDifference ||
                        dismissedCount * 24 * DateUtils.HOUR_IN_MILLIS < launchDifference;
            } else {
                shouldRate = true;
            }
        } else {
            shouldRate = false;
        }

        // Written only after the reads above, so launchDifference measured the gap since the
        // previous launch; asked_count grows on every launch that shows the prompt.
        preferences.edit().putLong("last_app_launch", System.currentTimeMillis()).apply();
        if (shouldRate)
            preferences.edit().putInt("asked_count", askedCount + 1).apply();
    }

    /**
     * Hides the prompt for this session without changing any stored counter, then opens a mail
     * chooser; if starting it throws, nothing else happens.
     */
    void feedback() {
        shouldRate = false;
        mAdapter.notifyItemChanged(0);
        try {
            Intent mail = new Intent(Intent.ACTION_SEND);
            mail.putExtra(Intent.EXTRA_EMAIL, new String[]{"contact@mailbox.example"});
            mail.putExtra(Intent.EXTRA_SUBJECT, "Reg:" + getString(R.string.app_name));
            mail.putExtra(Intent.EXTRA_TEXT, "");
            mail.setType("message/rfc822");
            startActivity(Intent.createChooser(mail, "Send Feedback:"));
        } catch (Exception e) {

        }
    }

    boolean hasInstalled() {
        // Without a loaded launcher package this answers false without asking the package manager.
        if (Loader.LAUNCHER_PACKAGE.isEmpty()) return false;
        return Loader.isInstalled(this, Loader.LAUNCHER_PACKAGE);
    }

    void onApply() {
        // Empty launcher fields mean no feed has been parsed yet; online the error dialog is
        // shown, offline the no-internet one, and both retry through mAdapter.load.
        if (Loader.LAUNCHER_PACKAGE.isEmpty() || Loader.APPLY_CLASS.isEmpty()) {
            if (Loader.isOnline(getApplicationContext())) packageNotLoaded();
            else needInternetAlert();
            return;
        }

        // From API 30 on, the install check is skipped, and a startActivity that throws reaches
        // the catch, which shows the same dialog as a missing launcher.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                || Loader.isInstalled(this, Loader.LAUNCHER_PACKAGE)) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setClassName(Loader.LAUNCHER_PACKAGE, Loader.APPLY_CLASS);
                intent.putExtra("package", getPackageName());
                startActivity(intent);
                // Stored only once the launcher activity has started; initPref() shows no rating
                // prompt until this timestamp exists. finish() then closes this screen.
                preferences.edit().putLong("last_applied", System.currentTimeMillis()).apply();
                finish();
            } catch (Exception e) {
                noLauncherAlert();
            }
        } else noLauncherAlert();
    }

    /**
     * Offers the launcher's store page: the market scheme first, the web store page if no app
     * handles it.
     */
    private void noLauncherAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.launcher_title) + "(Ad)");
        builder.setMessage(R.string.launcher_message);
        builder.setPositiveButton(R.string.yes_button, (dialog, which) -> {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + Loader.LAUNCHER_PACKAGE)));
            } catch (Exception e) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + Loader.LAUNCHER_PACKAGE)));
            }
        });
        builder.setNegativeButton(R.string.no_button, null);
        try {
            // runOnUiThread shows the dialog at once on the main thread or posts it there from any
            // other thread.
            runOnUiThread(() -> builder.create().show());
        } catch (Exception e) {

        }
    }

    private void needInternetAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.nointernet_title);
        builder.setMessage(R.string.nointernet_message);
        // Retry hands the application context, not this activity, to mAdapter.load.
        builder.setPositiveButton(R.string.retry_button, (dialog, which) -> mAdapter.load(getApplicationContext()));
        builder.setNegativeButton(R.string.cancel_button, null);
        try {
            runOnUiThread(() -> builder.create().show());
        } catch (Exception e) {

        }
    }

    private void packageNotLoaded() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.error_title);
        builder.setMessage(R.string.error_message);
        builder.setPositiveButton(R.string.retry_button, (dialog, which) -> mAdapter.load(getApplicationContext()));
        builder.setNegativeButton(R.string.cancel_button, null);
        try {
            runOnUiThread(() -> builder.create().show());
        } catch (Exception e) {

        }
    }

    /**
     * Each dismissal is stored, adding 24 hours to the wait initPref() checks against the time
     * since the previous launch.
     */
    public void hideRate() {
        shouldRate = false;
        mAdapter.notifyItemChanged(0);
        preferences.edit().putInt("dismiss_rate_count", preferences.getInt("dismiss_rate_count", 0) + 1).apply();
    }

    boolean shouldShowRating() {
        return shouldRate;
    }

    /**
     * Counts every visit, including ones from the menu while the prompt is already hidden, and
     * stamps its time; each visit adds 24 hours to the rating wait in initPref(). The web store
     * page is used when no app handles the market scheme.
     */
    void goToRate() {
        if (shouldRate) {
            shouldRate = false;
            mAdapter.notifyItemChanged(0);
        }
        preferences.edit()
                .putInt("rated_count", preferences.getInt("rated_count", 0) + 1)
                .putLong("last_rate_time", System.currentTimeMillis())
                .apply();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
        } catch (Exception e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    /**
     * The listener returns true for the four handled items and false for any other id.
     */
    public void showOptions(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu, popup.getMenu());

        popup.setOnMenuItemClickListener(item -> {
            int id = item.getItemId();
            if (id == R.id.menu_delete) {
                try {
                    Intent intent = new Intent(Intent.ACTION_DELETE);
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            } else if (id == R.id.menu_rate) {
                goToRate();
                return true;
            } else if (id == R.id.menu_share) {
                try {
                    // The app name fills the placeholder in the share text, and the store link for
                    // this package is appended on a new line.
                    String shareBodyText = getResources().getString(R.string.share_message_text, getResources().getString(R.string.app_name));
                    shareBodyText += "\nDownload from https://play.google.com/store/apps/details?id=" + getPackageName();
                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.setType("text/plain");
                    i.putExtra(Intent.EXTRA_TEXT, shareBodyText);
                    startActivity(Intent.createChooser(i, getResources().getString(R.string.intent_share_via)));
                } catch (Exception e) {

                }
                return true;
            } else if (id == R.id.menu_policy) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://policy.example/p/privacy-policy.html")));
                } catch (Exception e) {

                }
                return true;
            }
            return false;
        });
        popup.show();
    }

    @Override
    public void onBackPressed() {
        // Back closes the preview overlay first; only with it hidden does the activity handle back
        // as usual.
        if (fullScreen.getVisibility() == View.VISIBLE) hideFullscreen();
        else super.onBackPressed();
    }

    /**
     * Restores the system bars and hides the overlay; the pager keeps its page, which
     * openFullScreen(-1) reopens.
     */
    public void hideFullscreen() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        fullScreen.setVisibility(View.GONE);
    }

    public void openFullScreen(int position) {
        // -1 reopens at the pager's current page; any other value jumps there without a scroll
        // animation before the overlay is made visible.
        int startPos = position == -1 ? mViewPager.getCurrentItem() : position;
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        mViewPager.setCurrentItem(startPos, false);
        fullScreen.setVisibility(View.VISIBLE);
    }

    /**
     * Builds one full-screen page per entry of Adapter.ScreenAdapter.screens, loading each asset
     * image with Picasso; the inflated view itself is returned as the page key, so
     * isViewFromObject is an identity check and destroyItem can remove it directly.
     */
    private static class Pager extends PagerAdapter {

        @Override
        public Object instantiateItem(ViewGroup collection, int position) {
            LayoutInflater inflater = LayoutInflater.from(collection.getContext());
            View layout = inflater.inflate(R.layout.item_screen_full, collection, false);
            // Inflated without attaching and then added by hand, because instantiateItem must add
            // the page to the container itself.
            collection.addView(layout);
            String asset = Adapter.ScreenAdapter.screens.get(position);
            ImageView imageView = layout.findViewById(R.id.iv_screen);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            Picasso.get().load("file:///android_asset/" + asset).into(imageView);
            return layout;
        }

        @Override
        public void destroyItem(ViewGroup collection, int position, Object view) {
            collection.removeView((View) view);
        }

        @Override
        public int getCount() {
            return Adapter.ScreenAdapter.screens.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

    }
}
