/*
 * Shows a pattern-drawing screen under the base title bar, with a hint text and a
 * SettingSetPatternView whose events go to PatternPickListener. showMessage fades the hint out
 * before TitleFadeInListener continues with the given step. Up and back both route to the setup
 * guide through the AppLockManager callback, and the activity finishes when stopped.
 */
package com.ralrobex.boost.cacheclear.applock;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

import base.util.ui.titlebar.BaseTitleFragmentActivity;

import com.ralrobex.boost.cacheclear.lockview.PatternCell;

import java.util.ArrayList;
import java.util.List;

public class PickPatternActivity extends BaseTitleFragmentActivity {

    SettingSetPatternView patternView;
    TextView hintView;
    List<PatternCell> selectedCells = new ArrayList<PatternCell>();

    final void showMessage(int step) {
        // A 200 ms fade-out with fillAfter keeps the hint hidden until TitleFadeInListener, which
        // receives the step, acts at its end.
        AlphaAnimation animation = new AlphaAnimation(1, 0);
        animation.setDuration(200);
        animation.setFillAfter(true);
        hintView.startAnimation(animation);
        animation.setAnimationListener(new TitleFadeInListener(this, step));
    }

    private void setupViews() {
        titlebarView.setAdVisible(false);
        titlebarView.setActionVisible(false);
        titlebarView.setMenuVisible(false);
        setTitle(2131231168);

        patternView = (SettingSetPatternView) findViewById(2131689742);
        hintView = (TextView) findViewById(2131690688);
        // The hint is made visible and given its first text before any step message replaces it.
        hintView.setVisibility(View.VISIBLE);
        patternView.setListener(new PatternPickListener(this));
        hintView.setText(2131231127);
    }

    /**
     * Leaving either way hands control to the setup guide callback instead of finishing here.
     */
    private void exitPattern() {
        AppLockManager.getInstance().getCallback().showSetupGuide(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130903086);
        setupViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Finishing in onStop keeps this screen out of the back stack.
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean flag;
        if (item.getItemId() == android.R.id.home) {
            exitPattern();
            flag = true;
        } else {
            flag = super.onOptionsItemSelected(item);
        }
        return flag;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Unlike the up button, back is not consumed: after exitPattern the event also goes to the
        // base class, and held-key repeats call exitPattern again.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitPattern();
        }
        return super.onKeyDown(keyCode, event);
    }
}
