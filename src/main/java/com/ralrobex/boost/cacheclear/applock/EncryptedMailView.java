/*
 * Provides a view that inflates an email setting layout into itself, then wires a confirm button,
 * a text field with a PasswordWatcher, and a suggestion list. Setup calls AppLockManager's
 * callback with the text field, so that callback must be set before the view initializes. A
 * confirm click notifies the FinishListener. The owner then calls submit, which stores the text as
 * the email address when valid. In both cases submit opens AppListActivity, finishes the given
 * activity and clears the AppLockManager callback.
 */
package com.ralrobex.boost.cacheclear.applock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ralrobex.boost.cacheclear.R;
import com.ralrobex.boost.cacheclear.config.AppConfig;

import java.util.List;
import java.util.Map;

public class EncryptedMailView extends RelativeLayout implements View.OnClickListener {

    private Context context;

    LinearLayout panel;

    private Button confirmButton;

    private ListView suggestionList;

    EditText passwordInput;

    List<Map<String, Object>> items;

    private FinishListener settingListener;

    /**
     * Used when built in code: it inflates and initializes at once.
     */
    public EncryptedMailView(Context context) {
        super(context);
        this.context = context;
        inflate(getContext(), R.layout.encrypted_email_setting, this);
        initViews();
    }

    /**
     * The XML constructors do not inflate anything; onFinishInflate does that after XML inflation.
     */
    public EncryptedMailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public EncryptedMailView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    /**
     * Order: start the list screen, finish the current activity, then clear the shared callback so
     * it no longer points at this screen.
     */
    private void closeAndReturn(Activity activity) {
        returnToAppList(activity);
        activity.finish();
        AppLockManager.getInstance().setCallback(null);
    }

    /**
     * Stores the text as the email address even when it is empty, which clears the setting. The
     * confirmation toast appears only when the text is non-empty.
     */
    private void savePassword(String password, Context mContext) {
        AppConfig appConfig = AppConfig.getInstance(mContext);
        appConfig.setEmailAddress(password);
        if (!TextUtils.isEmpty(password)) {
            Toast.makeText(mContext, mContext.getResources().getString(
                    R.string.valid_email_saved), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Clears the third-step flag and saves frame.top, the top edge of the window's visible area
     * (for example 63 px below a status bar of that height), as the decor height before opening
     * the list.
     */
    private void returnToAppList(Activity activity) {
        AppConfig appConfig = AppConfig.getInstance(activity);
        appConfig.setThirdStepHome(false);
        final Rect frame = new Rect();
        activity.getWindow().getDecorView()
                .getWindowVisibleDisplayFrame(frame);
        AppConfig.getInstance(activity).setDecorHeight(frame.top);
        Intent intent = new Intent();
        intent.setClass(activity, AppListActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Needs the layout already inflated and a non-null AppLockManager callback; otherwise the
     * lookups or the onPasswordEntered call fail.
     */
    private void initViews() {
        prepareLayout();
        confirmButton = (Button) findViewById(R.id.btn_email_finish);
        passwordInput = (EditText) findViewById(R.id.email_text);
        AppLockManager.getInstance().getCallback().onPasswordEntered(passwordInput);
        panel = (LinearLayout) findViewById(R.id.email_suggestion_list_panel);
        suggestionList = (ListView) findViewById(R.id.email_suggestion_list);
        bindListeners();
    }

    private void bindListeners() {
        confirmButton.setOnClickListener(this);
        // The text field also registers this view as its click listener, but onClick acts only on
        // the confirm button.
        passwordInput.setOnClickListener(this);
        passwordInput.addTextChangedListener(new PasswordWatcher(this));
        suggestionList.setOnItemClickListener(new AccountItemClickListener(this));
    }

    /**
     * Shrinks the panel vertically toward its top edge over 300 ms. Fill-after keeps the collapsed
     * state, and the panel is marked GONE.
     */
    public void hidePanel() {
        ScaleAnimation animation = new ScaleAnimation(1f, 1f, 1f, 0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(300);
        animation.setFillAfter(true);
        panel.startAnimation(animation);
        panel.setVisibility(View.GONE);
    }

    /**
     * Only a valid result saves the text. Both branches then close this screen and return to the
     * list; isPwdEmpty does not change the outcome.
     */
    public void handleResult(boolean isValid, String password, Activity activity, boolean isPwdEmpty) {
        if (isValid) {
            savePassword(password, activity);
            closeAndReturn(activity);
        } else {
            closeAndReturn(activity);
        }
    }

    public void submit(boolean isValid, boolean isPwdEmpty, Activity activity) {
        String password = getPasswordText();
        // A null text is passed on as an empty string.
        handleResult(isValid, password == null ? "" : password, activity, isPwdEmpty);
    }

    public String getPasswordText() {
        return passwordInput.getText().toString();
    }

    public void prepareLayout() {
    }

    /**
     * Only the confirm button is handled. setOnSettingEmailListener must have been called first,
     * or the click throws a NullPointerException.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_email_finish:
                settingListener.onFinished();
                break;
        }
    }

    /**
     * Reached for XML-inflated instances. It inflates the same layout and runs the same setup as
     * the one-argument constructor.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        inflate(getContext(), R.layout.encrypted_email_setting, this);
        initViews();
    }

    public void setOnSettingEmailListener(FinishListener listener) {
        settingListener = listener;
    }
}
