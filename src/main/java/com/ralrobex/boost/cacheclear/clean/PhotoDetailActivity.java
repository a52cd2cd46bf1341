/*
 * Shows one group of photos from DuplicateImageScanner in full screen. The "extra_list_index"
 * extra picks the group and "extra_image_position" picks the starting photo. A ViewPager shows the
 * large image, and in thumbnail mode a horizontal HListView strip shows small images.
 * scrollToPosition keeps the strip centred on the current photo and moves the pager with it, while
 * onTouch records in isPagerActive whether the user last touched the pager or the strip. The
 * checkbox toggles the current photo's selection, kept in selectedPhotos, and updateSelectionStats
 * refreshes the count and the clean button's size. Leaving by back, the back button or the top bar
 * returns "select_status_changed" to the caller.
 */
package com.ralrobex.boost.cacheclear.clean;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import base.android.view.AbsHListView;
import base.android.view.AdapterView;
import base.android.view.HListView;
import base.android.view.OnItemClickListener;
import base.android.view.OnScrollListener;
import base.android.view.PhotoDetailViewPager;
import base.util.DisplayUtils;
import com.ralrobex.boost.cacheclear.result.FileSizeFormatter;
import base.util.ThemeIds;
import base.util.stats.StatsReporter;

import com.ralrobex.boost.cacheclear.MyApp;
import com.ralrobex.boost.cacheclear.R;
import com.manager.loader.ThemeLoader;
import com.manager.skin.ThemeStorage;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class PhotoDetailActivity extends FragmentActivity implements View.OnClickListener,
        View.OnTouchListener, OnItemClickListener, OnScrollListener {

    /**
     * Intent extra key for the editable flag: when the extra is true, the bottom bar and the
     * select button stay visible.
     */
    public static String EXTRA_SIMILAR_MODEL = "extra_junk_similar_model";

    private View topBar;
    private View bottomBar;
    private TextView indexText;
    private TextView sizeText;
    private TextView selectButton;
    /**
     * In the non-thumbnail layout, the value 2 adds a restore button.
     */
    private int viewType;
    private boolean isEditable;
    private TextView deleteButton;
    private Animation showAnim;
    private Animation hideAnim;
    private PhotoDetailViewPager viewPager;
    private ArrayList<PhotoItem> photos;
    private PhotoItem currentPhoto;
    /**
     * Set by any checkbox tap and reported to the caller by finishWithResult.
     */
    private boolean selectionChanged;
    PhotoPagerAdapter pagerAdapter;
    int currentPosition;
    boolean isThumbnailMode = true;
    /**
     * onClick checks contains before adding or removing, so a toggled photo appears at most once.
     */
    private ArrayList<PhotoItem> selectedPhotos = new ArrayList<PhotoItem>();
    private TextView selectedCountText;
    private CheckBox checkBox;
    private Handler handler = new Handler();
    ProgressDialog progressDialog;

    HListView thumbList;
    private PhotoAdapter thumbAdapter;
    /**
     * Stays at -1 until the first scrollToPosition call derives it from the screen width.
     */
    private int thumbOffset = -1;
    private int itemsPerScreen;
    /**
     * The last position scrollToPosition moved to; a repeat request for the same position does
     * nothing.
     */
    int lastPosition;
    /**
     * True only until the first move, so the strip jumps there once without animation.
     */
    private boolean skipScrollAnim = true;
    private boolean isDeleteMode = true;
    boolean isPendingSelection = false;
    private boolean isScrolling = false;
    int lastSelectedIndex = -1;
    private int previousScrollState;
    private int scrollState;
    /**
     * The first visible thumbnail when the strip was last positioned. A value of -1 means unknown;
     * onTouch then reads it on the next touch-down.
     */
    private int thumbFirstPosition = -1;
    /**
     * Left edge of the first visible thumbnail at the last check, used to tell whether the strip
     * has moved.
     */
    private int firstChildLeft;
    private Runnable scrollRunnable = new ThumbScrollRunnable(this);

    /**
     * True after the pager is touched and false after the strip is touched. Scroll-end re-centring
     * happens only when this is false.
     */
    boolean isPagerActive;
    private int listIndex;
    /**
     * This and lastClickId let onItemClick ignore a second tap on the same thumbnail within 200
     * ms.
     */
    private long lastClickTime;
    private int lastClickId;

    /**
     * Counts the selected photos, sums their sizes and adds any that are missing to
     * selectedPhotos; removal happens only in onClick. For example, two selected photos show "2",
     * and the button reads the uppercased junk_clean text, a space and the formatted total. With
     * nothing selected, the button shows the text alone.
     */
    private void updateSelectionStats(ArrayList<PhotoItem> photos) {
        if (photos != null) {
            int selectedCount = 0;
            long selectedSize = 0;
            for (PhotoItem p : photos) {
                if (p.selected) {
                    selectedCount++;
                    selectedSize += p.size;
                    if (selectedPhotos != null && !selectedPhotos.contains(p)) {
                        selectedPhotos.add(p);
                    }
                }
            }
            if (selectedCountText != null)
                selectedCountText.setText("" + selectedCount);
            if (selectButton != null) {
                selectButton.setText(getString(R.string.junk_clean).toUpperCase()
                        + (selectedSize == 0 ? "" : " " + FileSizeFormatter.formatSize(selectedSize)));
            }
        }
    }


    /**
     * The index text is 1-based: position 0 of 12 photos shows "1/12". Thumbnail mode syncs the
     * checkbox to the photo; the other mode shows its size.
     */
    final void showPhoto(int position) {
        currentPosition = position;
        currentPhoto = pagerAdapter.getPhoto(position);
        if (currentPhoto != null) {
            String text = (position + 1) + "/" + pagerAdapter.getCount();
            indexText.setText(text);

            if (isThumbnailMode) {
                checkBox.setChecked(currentPhoto.selected);
            } else {
                sizeText.setText(FileSizeFormatter.formatSize(currentPhoto.size));
            }
        }
    }


    /**
     * A position of -1 asks to re-centre on the thumbnail in the middle of the strip after a
     * scroll ends. Any other value moves both the strip and the pager to that photo.
     */
    final void scrollToPosition(int position) {
        if (thumbList != null) {
            int first = thumbList.getFirstVisiblePosition();
            int last = thumbList.getLastVisiblePosition();
            int count = thumbAdapter.getCount();

            if (thumbOffset == -1) {
                // Thumbnail width is 56 dp. For example, at 168 px on a 1080 px screen, 1080 % 168
                // is 72, so thumbOffset is -(168 - 72) / 2 = -48 and itemsPerScreen is 1080 / 168
                // = 6.
                int size = DisplayUtils.dpToPx(MyApp.getAppContext(), 56.0F);
                thumbOffset = -(size - DisplayUtils.getScreenWidth(MyApp.getAppContext()) % size) / 2;
                itemsPerScreen = DisplayUtils.getScreenWidth(MyApp.getAppContext()) / size;
            }

            // Before the strip is laid out, the last visible position is -1, so a screen's worth
            // of items stands in for it.
            if (last == -1 && count > 0) {
                last = itemsPerScreen;
            }

            // For example, with first 0 and last 6, the centre is 3.
            int center = (first + last) / 2;
            boolean inScrolling = position != -1;
            int left;
            if (thumbList.getChildCount() > 0) {
                left = thumbList.getChildAt(0).getLeft();
            } else {
                left = firstChildLeft;
            }
            // On a re-centre request where the strip has not moved (same first position, and
            // either the current photo is already centred or the left edge is unchanged), only the
            // edge is stored and nothing scrolls.
            if (!inScrolling && thumbFirstPosition == first
                    && (currentPosition == center || currentPosition != center && left == firstChildLeft)) {
                firstChildLeft = left;
            } else {
                firstChildLeft = left;

                if (!inScrolling)
                    position = center;

                if (lastPosition != position) {
                    lastPosition = position;
                    // The first position that puts the target in the centre slot. For example,
                    // with first 0, centre 3 and position 10, delta is 7, so the strip starts at 7
                    // and photo 10 sits three slots in.
                    int delta = position - center + first;
                    if (delta > 0 && count - delta >= thumbList.getChildCount() || position < first || position > last) {
                        thumbFirstPosition = delta;
                    } else {
                        thumbFirstPosition = first;
                    }
                    if (thumbFirstPosition < 0)
                        thumbFirstPosition = 0;

                    // With no children laid out, the position is marked unknown so the next touch
                    // reads it again.
                    if (thumbList.getChildCount() == 0) {
                        thumbFirstPosition = -1;
                    }

                    if (thumbAdapter != null && thumbAdapter.getSelectedPosition() != position) {
                        thumbAdapter.setSelectedPosition(position);
                        thumbAdapter.notifyDataSetChanged();
                    }
                    if (viewPager != null && currentPosition != position) {
                        viewPager.setCurrentItem(position);
                    }
                    // Targets within half a screen of either end, and the first move, jump without
                    // animation. For example, with 6 per screen and 20 photos, positions below 3
                    // or above 16 jump, and others scroll smoothly over 400 ms.
                    if (position < itemsPerScreen / 2 || position > count - itemsPerScreen / 2 - 1 || skipScrollAnim) {
                        skipScrollAnim = false;
                        // A negative delta is clamped to the start of the strip with no offset.
                        thumbList.setSelectionFromLeft(delta < 0 ? 0 : delta, delta >= 0 ? thumbOffset : 0);
                    } else {
                        thumbList.smoothScrollToPositionFromLeft(delta < 0 ? 0 : delta, delta >= 0 ? thumbOffset : 0, 400);
                    }
                }
            }
        }
    }


    /**
     * Builds one of two layouts. Thumbnail mode uses the checkbox, the thumbnail strip and the
     * nested bottom bar. The other mode uses the button bar and the size text, plus a restore
     * button when viewType is 2. The pager, top bar and back button are set up in both modes.
     */
    private void initViews() {
        indexText = (TextView) findViewById(R.id.index_text);
        sizeText = (TextView) findViewById(R.id.size_text);
        if (isThumbnailMode) {
            sizeText.setVisibility(View.GONE);
            checkBox = (CheckBox) findViewById(2131689732);
            checkBox.setVisibility(View.VISIBLE);
            selectedCountText = (TextView) findViewById(R.id.txt_selected_count);
            checkBox.setOnClickListener(this);

            // Starts as true so that onScrollStateChanged does not re-centre the strip until the
            // user touches it.
            isPagerActive = true;

            thumbList = (HListView) findViewById(R.id.thumbimage);
            thumbAdapter = new PhotoAdapter(this, photos, currentPosition);
            thumbList.setAdapter(thumbAdapter);
            thumbList.setOnItemClickListener(this);
            scrollToPosition(currentPosition);
            thumbList.setOnScrollListener(this);
            thumbList.setOnTouchListener(this);

            bottomBar = findViewById(R.id.layout_verbose);
            bottomBar.setVisibility(View.VISIBLE);
            findViewById(R.id.layout_buttons).setVisibility(View.GONE);

            selectButton = (TextView) findViewById(R.id.btn_select_nested);
        } else {
            sizeText.setVisibility(View.VISIBLE);
            bottomBar = findViewById(R.id.layout_buttons);
            selectButton = (TextView) findViewById(R.id.btn_select);
            if (viewType == 2) {
                deleteButton = (TextView) findViewById(R.id.btn_delete);
                deleteButton.setVisibility(View.VISIBLE);
                deleteButton.setOnClickListener(this);
                deleteButton.setText(getString(R.string.action_restore).toUpperCase());
            }
        }

        topBar = findViewById(R.id.top_bar);
        topBar.setBackgroundColor(ThemeLoader.getInstance().getColor(R.color.action_bar_bg_color));
        viewPager = (PhotoDetailViewPager) findViewById(R.id.view_pager);
        // Leaves a 50-pixel gap between pages.
        viewPager.setPageMargin(50);
        pagerAdapter = new PhotoPagerAdapter(this, photos, viewPager);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnClickListener(this);
        viewPager.setCurrentItem(currentPosition);
        viewPager.setOnTouchListener(this);
        setScroller(viewPager);
        viewPager.setOnPageChangeListener(new PhotoPageChangeListener(this));

        selectButton.setText(getString(R.string.junk_clean).toUpperCase());
        selectButton.setOnClickListener(this);

        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.top_bar).setOnClickListener(this);

        // Without the editable extra, the selection controls are hidden.
        if (!isEditable) {
            bottomBar.setVisibility(View.GONE);
            selectButton.setVisibility(View.GONE);
        }
    }

    /**
     * Sets a result only once the pager adapter exists, that is after initViews; it finishes
     * either way.
     */
    final void finishWithResult() {
        if (pagerAdapter != null) {
            Intent intent = new Intent();
            intent.putExtra("select_status_changed", selectionChanged);
            if (viewType == 2) {

            }
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    private void refreshSelection() {
        if (thumbAdapter != null) {
            thumbAdapter.notifyDataSetChanged();
            // Redraws the thumbnails, then recounts the selection from the adapter's items.
            updateSelectionStats(thumbAdapter.getItems());
        }
    }

    private void scheduleScroll() {
        // The 200 ms delay is posted on the activity's handler, whose callbacks are removed in
        // onDestroy.
        handler.postDelayed(new DelayedScrollRunnable(this), 200L);
    }

    /**
     * Looks up the stored skin name in theme_values and applies the theme at the same index. An
     * empty or unknown name falls back to index 0.
     */
    private void applyTheme() {
        int themeIndex = 0;
        String[] themeValues = getResources().getStringArray(R.array.theme_values);
        String currentTheme = ThemeStorage.getSkinName(getApplicationContext());
        if (!TextUtils.isEmpty(currentTheme)) {
            for (int i = 0; i < themeValues.length; i++) {
                if (currentTheme.equals(themeValues[i])) {
                    themeIndex = i;
                    break;
                }
            }
        }

        setTheme(ThemeIds.themeIds[themeIndex]);
    }

    @Override
    public void onBackPressed() {
        finishWithResult();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // This is the id the checkbox was looked up with in initViews. Each tap flips the
            // current photo and keeps selectedPhotos in step with it.
            case 2131689732:
                selectionChanged = true;
                if (currentPhoto != null) {
                    currentPhoto.setSelected(!currentPhoto.selected);
                    if (selectedPhotos != null) {
                        if (currentPhoto.selected) {
                            if (!selectedPhotos.contains(currentPhoto)) {
                                selectedPhotos.add(currentPhoto);
                            }
                        } else {
                            if (selectedPhotos.contains(currentPhoto)) {
                                selectedPhotos.remove(currentPhoto);
                            }
                        }
                    }
                }
                refreshSelection();
                break;
            case R.id.view_pager:
                toggleBars();
                break;
            case R.id.top_bar:
            case R.id.btn_back:
                finishWithResult();
                break;

            case R.id.btn_select_nested:
                // With nothing selected, the clean button only shows a toast.
                if (isEditable && currentPhoto != null && selectedPhotos.size() <= 0) {
                    Toast.makeText(this, R.string.dialog_nothing_to_delete_msg, Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.btn_select:
                if (isEditable && currentPhoto != null && viewType == 2) {
                    isDeleteMode = true;
                }
                break;
            case R.id.btn_delete:
                if (isEditable && currentPhoto != null) {
                    isDeleteMode = false;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so that the layout is inflated with it.
        applyTheme();
        setContentView(R.layout.activity_photo_detail);
        listIndex = getIntent().getIntExtra("extra_list_index", 0);
        photos = ((PhotoGroup) DuplicateImageScanner.getInstance(getApplicationContext()).getImageGroupList().get(listIndex)).items;

        // An empty or null group ends the screen before any view is set up.
        if (photos == null || photos.isEmpty()) {
            finish();
            return;
        }
        showAnim = AnimationUtils.loadAnimation(this, R.anim.top_menu_zoom_in);
        hideAnim = AnimationUtils.loadAnimation(this, R.anim.top_menu_zoom_out);

        currentPosition = getIntent().getIntExtra("extra_image_position", 0);
        // The duplicate photo list opens the group for selecting.
        isEditable = getIntent().getBooleanExtra(EXTRA_SIMILAR_MODEL, false);

        initViews();

        showPhoto(currentPosition);

        scheduleScroll();

        StatsReporter.report(getApplicationContext(), "photo_detail");
    }


    // Replaces the pager's private scroller through reflection
    public FixedDurationScroller setScroller(ViewPager viewPager) {
        // Returns the installed scroller, or null when the field is missing or cannot be set; in
        // that case the pager keeps its own scroller.
        FixedDurationScroller scroller;
        try {
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            scroller = new FixedDurationScroller(this, viewPager.getContext(), new LinearInterpolator());
            mScroller.set(viewPager, scroller);
        } catch (NoSuchFieldException | IllegalArgumentException | IllegalAccessException e) {
            scroller = null;
        }
        return scroller;

    }

    @Override
    protected void onDestroy() {
        // Removes pending posts, such as the delayed scroll, so they do not run after the activity
        // is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onScrollStateChanged(AbsHListView view, int scrollState) {
        previousScrollState = this.scrollState;
        this.scrollState = scrollState;

        // Re-centres only when the strip comes to rest (state 0 after a non-zero state) and the
        // user was driving the strip rather than the pager.
        if (!isPagerActive && this.scrollState == 0 && previousScrollState != 0) {
            scrollToPosition(-1);
        }
    }

    @Override
    public void onScroll(AbsHListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns false so the touched view still handles the event itself.
        if (v.getId() == R.id.view_pager) {
            isPagerActive = true;
        } else if (v.getId() == R.id.thumbimage) {
            isPagerActive = false;
            // On a touch-down with an unknown strip position, records the current first position
            // and left edge as the baseline for scrollToPosition.
            if (thumbFirstPosition == -1) {
                if (thumbList != null && event.getAction() == MotionEvent.ACTION_DOWN) {
                    thumbFirstPosition = thumbList.getFirstVisiblePosition();
                    if (thumbList.getChildCount() > 0) {
                        firstChildLeft = thumbList.getChildAt(0).getLeft();
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A different thumbnail always scrolls. The same one is ignored if tapped again within 200
        // ms of the last tap, for example at 1150 ms after a tap at 1000 ms. Because lastClickTime
        // updates on every tap, a run of fast taps stays ignored.
        if (view.getId() != lastClickId) {
            lastClickId = view.getId();
            scrollToPosition(position);
        } else {
            if (System.currentTimeMillis() - lastClickTime > 200) {
                scrollToPosition(position);
            }
        }
        lastClickTime = System.currentTimeMillis();
    }

    protected void selectPhoto(int indexToShow) {
        // Indexes outside the pager's range are ignored. The photo is added to selectedPhotos
        // before onPhotoChanged is called, and onPhotoChanged is empty here.
        if (indexToShow >= 0 && indexToShow < pagerAdapter.getCount()) {
            PhotoItem photoToShow = pagerAdapter.getPhoto(indexToShow);
            selectedPhotos.add(photoToShow);
            selectedIndex = indexToShow;
            onPhotoChanged();
        }
    }

    private int selectedIndex;

    protected void onPhotoChanged() {

    }

    public void toggleBars() {
        // The bottom bar is animated with the top bar only when the screen is editable.
        if (topBar.getVisibility() == View.VISIBLE) {
            topBar.setVisibility(View.GONE);
            topBar.startAnimation(hideAnim);
            if (isEditable) {
                bottomBar.setVisibility(View.GONE);
                bottomBar.startAnimation(hideAnim);
            }
        } else {
            topBar.setVisibility(View.VISIBLE);
            topBar.startAnimation(showAnim);
            if (isEditable) {
                bottomBar.setVisibility(View.VISIBLE);
                bottomBar.startAnimation(showAnim);
            }
        }
    }
}
