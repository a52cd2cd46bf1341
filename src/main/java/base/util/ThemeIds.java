/*
 * Theme style IDs in fixed order, so a theme is picked by index 0 to 4.
 */
package base.util;

import com.ralrobex.boost.cacheclear.drawables.Styles;

public class ThemeIds{
    public static final int[] themeIds={
            Styles.MainTheme,
            Styles.MainThemeBlueQ,
            Styles.MainThemeGreyT,
            Styles.MainThemePinkL,
            Styles.MainThemeBlueH
    };
}
