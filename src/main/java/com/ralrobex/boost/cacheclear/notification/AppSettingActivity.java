/*
 * Lists installed apps in up to two expandable groups, one for apps whose notifications are not
 * limited and one for apps that are, and toggles an app's muted entry in NotificationDatabase when
 * its row is tapped. onCreate builds the views first, then starts AppLoadThread, and buildGroups
 * fills the group list. The search bar narrows both groups by title through filterByKeyword, which
 * matches against the full lists from InstalledAppManager. A master switch stored as
 * "is_muted_enable" in NotificationPrefs covers the list with an overlay when off, and the back
 * paths use it to choose between returning to NotificationListActivity and closing it as well.
 */
package com.ralrobex.boost.cacheclear.notification;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import base.util.ToastUtil;
import base.util.ui.titlebar.BaseTitleFragmentActivity;

import com.iconics.view.IconicsTextView;
import com.ralrobex.boost.cacheclear.R;

import java.util.ArrayList;

import util.SdkVersion;
import util.SearchKeyHelper;
import util.ui.UiUtils;

//应用设置管理，点击切换应用的通知限制状态
public class AppSettingActivity extends BaseTitleFragmentActivity implements
  View.OnClickListener, ExpandableListView.OnChildClickListener,
  ExpandableListView.OnGroupClickListener {
  /**
   * Set in initTitlebar and cleared in onDestroy.
   */
  public static Activity instance = null;
  ActivityHandler dataLoader;
  NotificationExpandListView expandListView;
  AppExpandableAdapter listAdapter;
  View extraView;
  /**
   * Holds zero to two groups, and index 0 is not tied to id 0 because buildGroups skips empty
   * lists, so code that needs the kind checks getId(): 0 means not limited and any other id means
   * limited.
   */
  ArrayList<NotificationGroup> groups = new ArrayList<NotificationGroup>();
  private LinearLayout searchBar;
  private SearchEditText searchInput;
  private InputMethodManager inputMethodManager;
  private View mutedOverlay;
  private CheckBox muteCheckBox;

  /**
   * Adds the not-limited group (id 0) from the second argument first, then the limited group (id
   * 1) from the first argument, skipping null or empty lists. For example, an empty not-limited
   * list and three limited apps give one group at index 0 with id 1. Groups are appended, not
   * replaced, so a second call adds duplicates.
   */
  void buildGroups(ArrayList<NotificationItem> paramArrayList2,
    ArrayList<NotificationItem> paramArrayList1) {
    if ((paramArrayList1 != null) && (paramArrayList1.size() > 0)) {
      NotificationGroup localNotificationGroup1 = new NotificationGroup(
          getString(R.string.noti_appsettings_not_limit), 0);
      localNotificationGroup1.setAppInfos(paramArrayList1);
      groups.add(localNotificationGroup1);
    }
    if ((paramArrayList2 != null) && (paramArrayList2.size() > 0)) {
      NotificationGroup localNotificationGroup2 = new NotificationGroup(
          getString(R.string.noti_appsettings_limit), 1);
      localNotificationGroup2.setAppInfos(paramArrayList2);
      groups.add(localNotificationGroup2);
    }
  }

  /**
   * Empty text restores each group's full list. Otherwise matches are drawn from each slot's full
   * source list, so typing more letters never filters a list that is already filtered.
   */
  void filterByKeyword(String paramString) {
    ArrayList<NotificationItem> enabledList;
    ArrayList<NotificationItem> disabledList;
    if (TextUtils.isEmpty(paramString)) {
      if (groups.size() == 1) {
        refreshGroup(0);
      } else if (groups.size() == 2) {
        refreshGroup(0);
        refreshGroup(1);
      }
    } else {
      SearchKeyHelper searchKeyHelper = SearchKeyHelper.getInstance();
      // The keyword and the titles both go through toSearchKey and lowercase, so the test is a
      // case-insensitive substring match on the converted forms.
      paramString = searchKeyHelper.toSearchKey(paramString);
      enabledList = new ArrayList<NotificationItem>();
      disabledList = new ArrayList<NotificationItem>();
      // Matches from slot 0's full list go to disabledList and matches from slot 1 go to
      // enabledList, whatever each slot's id is, and at least one group must exist here. For
      // example, keyword "ca" with Camera and Maps in slot 0 and Calendar in slot 1 gives [Camera]
      // and [Calendar], and both slots are replaced.
      for (NotificationItem appInfo : getGroupItems(0)) {
        if (SearchKeyHelper.getInstance().toSearchKey(appInfo.getTitle()).toLowerCase()
            .contains(paramString.toLowerCase())) {
          disabledList.add(appInfo);
        }
      }
      if (groups.size() > 1) {
        for (NotificationItem appInfo : getGroupItems(1)) {
          if (SearchKeyHelper.getInstance().toSearchKey(appInfo.getTitle()).toLowerCase()
              .contains(paramString.toLowerCase())) {
            enabledList.add(appInfo);
          }
        }
      }
      if ((disabledList.size() > 0) && (enabledList.size() > 0)) {
        groups.get(0).setAppInfos(disabledList);
        groups.get(1).setAppInfos(enabledList);
      } else if (disabledList.size() > 0) {
        if (groups.size() > 1) {
          groups.get(1).setAppInfos(enabledList);
          groups.get(0).setAppInfos(disabledList);
          groups.get(0)
              .setName(getString(R.string.noti_appsettings_not_limit));
        } else {
          groups.get(0).setAppInfos(disabledList);
          groups.get(0).setName(getString(R.string.noti_appsettings_not_limit));
        }
        // This final check sets the slot-0 title from its id and overrides the names set just
        // above.
        if (groups.get(0).getId() == 0) {
          groups.get(0).setName(getString(R.string.noti_appsettings_not_limit));
        } else {
          groups.get(0).setName(getString(R.string.noti_appsettings_limit));
        }
      } else if (enabledList.size() > 0) {
        // With matches only in slot 1, they move into slot 0 under the limited title and slot 1 is
        // emptied. Slot 0 keeps its id, so an empty keyword later restores it by id.
        if (groups.size() > 1) {
          groups.get(1).setAppInfos(disabledList);
          groups.get(0).setAppInfos(enabledList);
          groups.get(0).setName(getString(R.string.noti_appsettings_limit));
        } else {
          groups.get(0).setAppInfos(enabledList);
          groups.get(0).setName(getString(R.string.noti_appsettings_limit));
        }
      } else {
        // With no match anywhere, every slot is emptied but the groups stay in place.
        groups.get(0).setAppInfos(disabledList);
        if (groups.size() > 1) {
          groups.get(1).setAppInfos(enabledList);
        }
      }
    }
    // Groups are expanded before notifyDataSetChanged so the filtered rows show at once.
    listAdapter.expandAllGroups();
    listAdapter.notifyDataSetChanged();
  }

  /**
   * Resets one slot to its full list and title by id: id 0 gets the disabled apps and the
   * not-limited title, and any other id gets the enabled apps and the limited title.
   */
  private void refreshGroup(int paramInt) {
    NotificationGroup localNotificationGroup = groups.get(paramInt);
    if (localNotificationGroup.getId() == 0) {
      localNotificationGroup.setAppInfos(InstalledAppManager.getInstance(
          getApplicationContext()).getDisabledApps());
      localNotificationGroup
          .setName(getString(R.string.noti_appsettings_not_limit));
    } else {
      localNotificationGroup.setAppInfos(InstalledAppManager.getInstance(
          getApplicationContext()).getEnabledApps());
      localNotificationGroup.setName(getString(R.string.noti_appsettings_limit));
    }
  }

  /**
   * Picks the source list by the slot's id instead of reading the slot's current contents, which
   * may be a filtered subset.
   */
  private ArrayList<NotificationItem> getGroupItems(int paramInt) {
    if (groups.get(paramInt).getId() == 0) {
      return InstalledAppManager.getInstance(getApplicationContext())
          .getDisabledApps();
    }
    return InstalledAppManager.getInstance(getApplicationContext())
        .getEnabledApps();
  }

  /**
   * Publishes the instance, creates the handler and starts AppLoadThread. onCreate calls it after
   * initViews, so the list and adapter already exist when loading begins.
   */
  private void initTitlebar() {
    instance = this;
    dataLoader = new ActivityHandler(this);
    new AppLoadThread(this).start();
  }

  /**
   * Wires the search bar: clicks on the cancel button and a SearchTextWatcher on the input. The
   * string "input_method" is the input method service name.
   */
  private void applySkinTheme() {
    searchBar = (LinearLayout) findViewById(R.id.search_bar);
    inputMethodManager = ((InputMethodManager) getSystemService("input_method"));
    searchInput = ((SearchEditText) findViewById(R.id.search_bar_input));
    View localView = findViewById(R.id.search_bar_cancel);
    localView.setOnClickListener(this);
    searchInput.addTextChangedListener(new SearchTextWatcher(this));
  }

  private void initViews() {
    setTitle(getString(R.string.noti_clean_notifications));
    titlebarView.setAdVisible(false);
    titlebarView.setActionVisible(false);
    IconicsTextView searchBtn = (IconicsTextView) findViewById(R.id.noti_search);
    searchBtn.setText("{SW_ICON_SEARCH}");
    searchBtn.setOnClickListener(this);
    titlebarView.setMenuVisible(false);
    expandListView = ((NotificationExpandListView) findViewById(R.id.appsettings_list));
    listAdapter = new AppExpandableAdapter(this);
    expandListView.setAdapter(listAdapter);
    expandListView.setOnChildClickListener(this);
    expandListView.setOnGroupClickListener(this);
    // While the adapter has no rows, the list shows a common empty view with the loading text.
    UiUtils.addCommonEmptyView(getActivityContext(), expandListView,
        getActivityContext().getString(R.string.screen_ad_loading));
    mutedOverlay = findViewById(R.id.mute_overlay);
    muteCheckBox = ((CheckBox) findViewById(R.id.notification_mute_checkbox));
    applySkinTheme();
    // Must come after the overlay, checkbox and list are looked up, because updateMuteState
    // touches all three.
    updateMuteState();
    findViewById(R.id.mute_layout).setOnClickListener(this);
    extraView = findViewById(R.id.appsettings_bottom);
  }

  /**
   * Mirrors the "is_muted_enable" preference into the UI. When it is on, the overlay is hidden and
   * the list and menu are enabled; when it is off, the overlay covers a disabled list and the box
   * is unchecked. It only reads the preference, so callers write it first.
   */
  private void updateMuteState() {
    if (NotificationPrefs.getInstance(getApplicationContext()).getBoolean(
        "is_muted_enable", false)) {
      mutedOverlay.setVisibility(View.GONE);
      expandListView.setEnabled(true);
      titlebarView.setMenuVisible(true);
      muteCheckBox.setButtonDrawable(R.drawable.youhaohao);
      muteCheckBox.setChecked(true);
    } else {
      mutedOverlay.setVisibility(View.VISIBLE);
      expandListView.setEnabled(false);
      titlebarView.setMenuVisible(false);
      muteCheckBox.setChecked(false);
      muteCheckBox.setButtonDrawable(R.drawable.youdian);
    }
  }

  private void showSearch() {
    findViewById(R.id.titlebar_back).setVisibility(View.INVISIBLE);
    searchInput.setText("");
    searchBar.setVisibility(View.VISIBLE);
    searchInput.setFocusable(true);
    searchInput.setFocusableInTouchMode(true);
    searchInput.requestFocus();
    // toggleSoftInput flips the keyboard, showing it when it is hidden.
    inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
  }

  private void hideSearch() {
    findViewById(R.id.titlebar_back).setVisibility(View.VISIBLE);
    searchInput.setText("");
    inputMethodManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
    searchBar.setVisibility(View.GONE);
  }

  @Override
  protected int getTitlebarId() {
    return R.id.titlebar_back;
  }

  @Override
  public void onBackPressed() {
    // Back closes an open search bar first and, unlike hideSearch, leaves the keyboard alone. With
    // muting on, it returns to NotificationListActivity and starts one if none is recorded. With
    // muting off, it also finishes any open NotificationListActivity and clears its static
    // reference.
    if (searchBar.getVisibility() == View.VISIBLE) {
      findViewById(R.id.titlebar_back).setVisibility(View.VISIBLE);
      searchInput.setText("");
      searchBar.setVisibility(View.GONE);
    } else if (NotificationPrefs.getInstance(getApplicationContext())
        .getBoolean("is_muted_enable", false)) {
      if (NotificationListActivity.activityInstance == null) {
        startActivity(new Intent(this, NotificationListActivity.class));
        finish();
      } else
        super.onBackPressed();
    } else {
      if (NotificationListActivity.activityInstance != null) {
        NotificationListActivity.activityInstance.finish();
        NotificationListActivity.activityInstance = null;
      }
      finish();
    }
  }

  /**
   * should delete the item in the Blocked DB, or add it into the DB
   */
  @Override
  public boolean onChildClick(ExpandableListView paramExpandableListView,
    View paramView, int paramInt1, int paramInt2, long paramLong) {
    // A selected app is removed from the database by getContent(), and an unselected one is
    // inserted. The row flag, the toast and the redraw change only when the database call reports
    // success.
    NotificationItem appInfo = (NotificationItem) listAdapter.getChild(paramInt1, paramInt2);
    NotificationDatabase database;
    if (appInfo != null) {
      if (appInfo.isSelected()) {
        database = NotificationDatabase
            .getInstance(getApplicationContext());
        if (database.deleteMutedApp(appInfo.getContent())) {
          ToastUtil.show(getApplicationContext(),
              getString(
                  R.string.noti_appsettings_toast_not_muted,
                  appInfo.getTitle()), 1);
          appInfo.setSelected(false);
          listAdapter.notifyDataSetChanged();
        }
      } else {
        database = NotificationDatabase
            .getInstance(getApplicationContext());
        if (database.insertMutedApp(appInfo)) {
          ToastUtil.show(getApplicationContext(),
              getString(
                  R.string.noti_applimit_toast_notimit,
                  new Object[] { appInfo.getTitle() }), 1);
          appInfo.setSelected(true);
          listAdapter.notifyDataSetChanged();
        }
      }
    }
    // Returning false leaves the click unconsumed.
    return false;
  }

  @Override
  public void onClick(View paramView) {
    switch (paramView.getId()) {
    case R.id.mute_layout:
      // Stores the opposite of the checkbox's current state, then updateMuteState redraws from the
      // stored value, so the checkbox follows the preference rather than its own tap.
      NotificationPrefs
          .getInstance(getApplicationContext())
          .setBoolean("is_muted_enable",
              (muteCheckBox.isChecked()) == false);
      updateMuteState();
      if (!NotificationPrefs.getInstance(getApplicationContext())
          .getBoolean("is_muted_enable", false)) {
        if (searchBar.getVisibility() == View.VISIBLE) {
          hideSearch();
        }
        ToastUtil.showResource(getApplicationContext(),
            R.string.noti_applimit_toast_unlimit, 1);
        // Turning muting off also closes an open search and cancels the notification posted with
        // id 1000.
        NotificationHelper.cancelNotification(getApplicationContext(), 1000);
      } else {
        ToastUtil.showResource(getApplicationContext(),
            R.string.noti_applimit_toast_limit, 1);
        NotificationPrefs.getInstance(getApplicationContext()).setBoolean(
            "is_clicked_notification", true);
      }
      break;
    case R.id.noti_search:
      showSearch();
      // Groups are expanded so search results show without tapping their headers.
      listAdapter.expandAllGroups();
      break;
    case R.id.search_bar_cancel:
      hideSearch();
    }
    return;
  }

  @Override
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    setContentView(R.layout.activity_appsettingnotification);
    SdkVersion.setup(this);
    initViews();
    initTitlebar();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Closes the shared database instance that onChildClick writes through.
    NotificationDatabase.getInstance(getApplicationContext()).close();
    instance = null;
  }

  @Override
  public boolean onGroupClick(ExpandableListView paramExpandableListView,
    View paramView, int paramInt, long paramLong) {
    // Returning false lets the list expand and collapse the group itself.
    return false;
  }

  /**
   * Takes the same branches as onBackPressed, since a getVisibility() result of 0 is View.VISIBLE.
   * In the muted case with a list screen already open, it also goes through super.onBackPressed.
   */
  @Override
  public void onTitlebarViewBackClick(View view) {
    if (this.searchBar.getVisibility() == 0) {
      findViewById(R.id.titlebar_back).setVisibility(View.VISIBLE);
      this.searchInput.setText("");
      this.searchBar.setVisibility(View.GONE);
      return;
    }
    if (NotificationPrefs.getInstance(getApplicationContext()).getBoolean(
        "is_muted_enable", false)) {
      if (NotificationListActivity.activityInstance == null) {
        startActivity(new Intent(this, NotificationListActivity.class));
        finish();
      } else {
        super.onBackPressed();
      }
    } else {
      if (NotificationListActivity.activityInstance != null) {
        NotificationListActivity.activityInstance.finish();
        NotificationListActivity.activityInstance = null;
      }
      finish();
    }
  }

}
