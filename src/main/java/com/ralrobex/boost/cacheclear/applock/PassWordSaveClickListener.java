/*
 * Checks the email typed into the guide's input box when save is clicked. A non-empty value that
 * AccessChecker accepts is written to AppConfig, passed on through setSkipVisible(true, true) and
 * confirmed with a toast. Any other value tints the error background, shows the error view and
 * shakes it.
 */
package com.ralrobex.boost.cacheclear.applock;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.ralrobex.boost.cacheclear.R;
import com.ralrobex.boost.cacheclear.config.AccessChecker;
import com.ralrobex.boost.cacheclear.config.AppConfig;

class PassWordSaveClickListener implements View.OnClickListener {

    final PassWordGuideActivity activity;
    final EditText inputText;
    final View errorBackground;
    final Activity context;
    final View errorView;

    PassWordSaveClickListener(PassWordGuideActivity passwordGuideActivity, EditText editText, View rlErrorBackground, Activity activity1, View errorView1) {
        activity = passwordGuideActivity;
        inputText = editText;
        errorBackground = rlErrorBackground;
        context = activity1;
        errorView = errorView1;
    }

    @Override
    public void onClick(View v) {
        // The text is read at click time, so the save uses whatever is typed at that moment.
        String inputValue = inputText.getText().toString();

        // An empty string fails the first test and goes straight to the error branch without
        // reaching the email check.
        if (!TextUtils.isEmpty(inputValue)
                && AccessChecker.isValidEmail(inputValue)) {
            activity.setSkipVisible(true, true);
            AppConfig.getInstance(context)
                    .setEmailAddress(inputValue);
            Toast.makeText(context, context.getResources().getString(R.string.save_succeeded),
                    Toast.LENGTH_SHORT).show();
        } else {
            errorBackground.setBackgroundColor(context.getResources().getColor(R.color.danger_100));
            // The error view stays visible after this, because nothing in this listener hides it
            // again.
            errorView.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.shake_shortest);
            // A new startAnimation replaces any shake still running, so quick repeat clicks
            // restart the shake.
            errorView.startAnimation(animation);
        }
    }

}
