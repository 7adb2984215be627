package com.tools.cleanmaster.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.smart.AdPlacement;
import com.smart.AppPreferences;
import com.smart.CardAdapter;
import com.smart.FileItem;
import com.smart.FileType;
import com.smart.FunctionType;
import com.smart.InstalledAppScanner;
import com.smart.R;
import com.smart.ResultPageCallback;
import com.smart.ResultPageEvent;
import com.smart.SceneType;
import com.smart.SizeFormatter;
import com.smart.TitleBuilder;
import com.smart.TrashCategories;
import com.smart.TrashItem;
import com.smart.TrashScanResult;
import com.smart.TrashType;
import com.tools.cleanmaster.ui.activity.AutoCleanSettingActivity;
import com.tools.cleanmaster.ui.activity.CleanerActivity;
import com.tools.cleanmaster.ui.activity.ImageBucketActivity;
import com.tools.cleanmaster.ui.activity.SwipeSettingActivity;
import com.tools.cleanmaster.ui.activity.VideoLargeFileActivity;
import com.tools.cleanmaster.ui.card.ui.ResultMultiCardLayout;
import com.tools.cleanmaster.ui.card.ui.ResultSingleCardLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The page of one of the cleaner's functions: the function's own content first (the view
 * content_layout), then its result in result_container, either a list of result cards headed by
 * what was done, with the ad of the page's slot and the deep clean's cards, or one big result card
 * with the ad under it.
 * The slot's ad starts loading when the page opens.
 */
public abstract class ResultSingleActivity extends SingleActivity {

    /**
     * Which of the two result layouts the page uses; this class does not call getCardPageType
     * itself.
     */
    public enum CardPageType {
        MultiCardPage,
        SingleCardPage
    }

    protected TitleBuilder titleBar;
    protected Object settingsView;
    protected View contentLayout;
    protected ViewGroup resultContainer;
    /**
     * Null until the matching show method runs, which isResultPageVisible allows for.
     */
    protected ResultMultiCardLayout multiCardPage;
    protected ResultSingleCardLayout singleCardPage;
    protected CardAdapter commonAdapter;
    /** What the single result card shows, by the keys ResultSingleCardLayout reads. */
    protected Bundle extras = new Bundle();
    /** When the page last showed fresh data. */
    protected long lastUpdateTime;
    /**
     * While false, back presses are swallowed.
     */
    private boolean backEnabled = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Content is made first, so the subclass's layout must already hold content_layout and
        // result_container for the lookups below.
        onCreateContent(savedInstanceState);
        contentLayout = findViewById(R.id.content_layout);
        resultContainer = (ViewGroup) findViewById(R.id.result_container);
        // The load starts as the page opens, well before a result shows; its boolean result is
        // ignored, and a slot with no scene loads nothing.
        application.getAdController().getSceneManager().load(getAdPlacement());
    }

    protected abstract void onCreateContent(Bundle savedInstanceState);

    protected abstract AdPlacement getAdPlacement();

    public abstract CardPageType getCardPageType();

    @Override
    protected void onResumeExtra() {
        super.onResumeExtra();
        onResumeContent();
    }

    protected void onResumeContent() {
    }

    /** Readies the title bar for the result page. */
    protected void setupTitleBar() {
    }

    /** Fills the result's header with what was done. */
    protected void fillResultHeader() {
    }

    /** The result page is on screen. */
    protected void onResultReady() {
    }

    protected void resetScanView() {
    }

    protected void reportOptimize() {
    }

    /** What the page does when the user starts it again from its result; by default it closes. */
    protected ResultPageCallback getLifecycleCallback() {
        return new ResultPageCallback() {
            @Override
            public void onReady() {
                finish();
            }
        };
    }

    /** Asks for the permission to draw over other apps, which the ads outside the app need. */
    protected void requestPermissions() {
        requestPermission(null);
    }

    protected void setBackEnabled(boolean enabled) {
        backEnabled = enabled;
    }

    @Override
    public void onBackPressed() {
        if (backEnabled) {
            super.onBackPressed();
        }
    }

    /** The settings menu: automatic cleaning and the swipe menu, and in develop mode the debug menu. */
    protected void showSettingsMenu(View anchor) {
        PopupMenu menu = new PopupMenu(this, anchor);
        // Each item's id is its title string id, which the click handler compares against; the
        // order values fix the menu order.
        menu.getMenu().add(0, R.string.auto_clean_setting_title, 0, R.string.auto_clean_setting_title);
        menu.getMenu().add(0, R.string.du_swipe_settting_title, 1, R.string.du_swipe_settting_title);
        if (new AppPreferences(this).isDevelopMode()) {
            menu.getMenu().add(0, R.string.cleaner_debug_menu, 2, R.string.cleaner_debug_menu);
        }
        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Any item that is neither auto clean nor debug opens the swipe settings.
                Class<?> page = item.getItemId() == R.string.auto_clean_setting_title
                        ? AutoCleanSettingActivity.class : item.getItemId() == R.string.cleaner_debug_menu
                        ? CleanerActivity.class : SwipeSettingActivity.class;
                startActivity(new Intent(ResultSingleActivity.this, page).putExtra("from", "menu"));
                return true;
            }
        });
        menu.show();
    }

    /** A ResultPageEvent refreshes the result cards, as the ad card may have come since. */
    protected void postEvent(Object event) {
        // Other events, and pages with no card list such as the single card page, change nothing.
        if (event instanceof ResultPageEvent && commonAdapter != null) {
            commonAdapter.notifyDataSetChanged();
        }
    }

    /** The ad of the page's result has loaded. */
    protected boolean isInterstitialReady() {
        // Reads the application's shared AdState, not this page's slot.
        return application.getAdState().isReady();
    }

    protected boolean isResultPageVisible() {
        return (multiCardPage != null && multiCardPage.getVisibility() == View.VISIBLE)
                || (singleCardPage != null && singleCardPage.getVisibility() == View.VISIBLE);
    }

    private void showResultContainer(View page) {
        // The title bar is readied before the content is hidden and the result shown.
        setupTitleBar();
        contentLayout.setVisibility(View.GONE);
        // Clears any earlier result, so a second show leaves only one page in the container.
        resultContainer.removeAllViews();
        resultContainer.addView(page);
        resultContainer.setVisibility(View.VISIBLE);
    }

    private void onResultShown() {
        // Order: the subclass's ready hook, then the report, then the permission request.
        onResultReady();
        reportOptimize();
        requestPermissions();
    }

    /** The result as a list of cards under a header, with the slot's ad card first. */
    protected void showMultiCardPage() {
        multiCardPage = new ResultMultiCardLayout(this);
        showResultContainer(multiCardPage);
        // The header is attached before fillResultHeader so the subclass's header views exist.
        multiCardPage.setHeaderView(LayoutInflater.from(this).inflate(R.layout.result_header, resultContainer, false));
        fillResultHeader();
        commonAdapter = new CardAdapter(getAdPlacement().getScene(), deepCleanCards());
        multiCardPage.setCardAdapterWithAnim(commonAdapter, new ResultMultiCardLayout.CardAnimationListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onMiddle() {
            }

            @Override
            public void onEnd() {
                // Runs when the cards' animation ends, not when the page is added.
                onResultShown();
            }
        });
    }

    /**
     * The deep clean's cards for what the last scan found: image folders, videos, large files.
     * Each opens its page.
     */
    private List<View> deepCleanCards() {
        List<View> cards = new ArrayList<>();
        TrashScanResult report = InstalledAppScanner.getInstance().getScanResult(false);
        // A null report gives no deep clean cards, only the ad and result cards.
        if (report == null) {
            return cards;
        }
        TrashCategories categories = report.getCategories();
        List<TrashItem> buckets = categories.getItems(TrashType.IMAGE_FILE);
        // An empty category gives no card, so the list can be empty.
        if (!buckets.isEmpty()) {
            // Sizes add up in long, so large totals do not overflow int.
            long size = 0;
            for (TrashItem bucket : buckets) {
                size += bucket.getSize();
            }
            // The count goes twice: once to pick the plural form, once as the first format
            // argument before the formatted size.
            cards.add(deepCleanCard(R.drawable.deep_image_icon, R.string.trash_clean_image_files,
                    getResources().getQuantityString(R.plurals.deep_card_folders, buckets.size(),
                            buckets.size(), SizeFormatter.format(size)),
                    new Intent(this, ImageBucketActivity.class)));
        }
        // type follows the array order, 1 for videos and 2 for large files, and goes out as the
        // extra "type".
        int type = 1;
        for (FileType fileType : new FileType[]{FileType.VIDEO_FILE, FileType.LARGE_FILE}) {
            List<FileItem> files = categories.getFiles(fileType);
            if (!files.isEmpty()) {
                long size = 0;
                for (FileItem file : files) {
                    size += file.size;
                }
                cards.add(deepCleanCard(type == 1 ? R.drawable.deep_video_icon : R.drawable.deep_file_icon,
                        type == 1 ? R.string.trash_clean_video_file : R.string.trash_clean_large_file_title,
                        getResources().getQuantityString(R.plurals.deep_card_files, files.size(),
                                files.size(), SizeFormatter.format(size)),
                        new Intent(this, VideoLargeFileActivity.class).putExtra("type", type)));
            }
            // Counts up even when a category is empty, so large files are always 2.
            type++;
        }
        return cards;
    }

    private View deepCleanCard(int icon, int title, String summary, final Intent page) {
        // Inflated with no parent, so the root's layout params in deep_clean_card are dropped.
        View card = LayoutInflater.from(this).inflate(R.layout.deep_clean_card, null);
        ((ImageView) card.findViewById(R.id.deep_card_icon)).setImageResource(icon);
        ((TextView) card.findViewById(R.id.deep_card_title)).setText(title);
        ((TextView) card.findViewById(R.id.deep_card_summary)).setText(summary);
        card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every click starts the same Intent.
                startActivity(page);
            }
        });
        return card;
    }

    /** The result as one big card, with the slot's ad under it. */
    protected void showSingleCardPage() {
        singleCardPage = new ResultSingleCardLayout(this);
        showResultContainer(singleCardPage);
        // init comes before fillResultHeader so the header views exist.
        singleCardPage.init();
        fillResultHeader();
        // No card animation here, so onResultShown follows straight after the ad is added.
        showSingleCardAd();
    }

    /** The result of a scene as one big card. */
    protected void showSingleCardPage(SceneType type, Bundle bundle) {
        singleCardPage = new ResultSingleCardLayout(this);
        showResultContainer(singleCardPage);
        singleCardPage.showSceneResult(type, bundle);
        showSingleCardAd();
    }

    /** The result of a function as one big card. */
    protected void showSingleCardPage(FunctionType type, Bundle bundle) {
        singleCardPage = new ResultSingleCardLayout(this);
        showResultContainer(singleCardPage);
        singleCardPage.showFunctionResult(type, bundle);
        showSingleCardAd();
    }

    private void showSingleCardAd() {
        View ad = application.getAdController().getSceneManager().getAd(getAdPlacement());
        // With no loaded ad the card shows alone, and the result still counts as shown.
        if (ad != null) {
            singleCardPage.addAdvertView(ad);
        }
        onResultShown();
    }
}
