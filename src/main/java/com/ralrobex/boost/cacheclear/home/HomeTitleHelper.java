/*
 * Offers one static title-bar setup method whose body does no work on its arguments.
 */
package com.ralrobex.boost.cacheclear.home;

import android.view.View;

import base.util.ui.titlebar.BaseTitleFragmentActivity;

public class HomeTitleHelper {
    
    public static void setupTitleBar(View decorView, int colorDark, int colorPrimary, BaseTitleFragmentActivity androidAppTitleFragmentActivity) {
    }
    
    
}
