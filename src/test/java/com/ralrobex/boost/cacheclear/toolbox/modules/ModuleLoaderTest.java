/*
 * Calls ModuleLoader.loadModules on a bare Application and checks the categories and items it
 * returns. It covers category titles and order, each item's class name with the shared package
 * prefix cut off, and the first item's title, package, download uri and icon. One test first
 * installs a WhatsApp package in the shadow package manager, which must add one item to the second
 * category. Another asks for page 1 and expects no categories.
 */
package com.ralrobex.boost.cacheclear.toolbox.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.manager.loader.ThemeLoader;
import com.ralrobex.boost.cacheclear.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The toolbox page reads asset module/my_modules.json into its "hot" and "space" categories.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ModuleLoaderTest {

    /**
     * classes() strips exactly this many leading characters from each class name, without checking
     * that they match.
     */
    private static final String P = "com.ralrobex.boost.cacheclear.";

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void skin() {
        // The tool icons take their colours from the current skin.
        ThemeLoader.getInstance().init(app);
    }

    /**
     * Lists one category's item class names in the loader's order, prefix removed, so a whole
     * category compares as one list.
     */
    private static List<String> classes(CategoryParent category) {
        List<String> names = new ArrayList<>();
        for (ModuleItem item : category.getChildList()) {
            names.add(item.getClassName().substring(P.length()));
        }
        return names;
    }

    @Test
    public void firstPageHasBothCategoriesInPositionOrder() {
        // Asks for page 0. The last argument is passed as true in every call here.
        List<CategoryParent> categories = ModuleLoader.loadModules(app, 0, true);

        assertEquals(2, categories.size());
        assertEquals(app.getString(R.string.toolbox_category_hot), categories.get(0).getTitle());
        assertEquals(app.getString(R.string.toolbox_category_space), categories.get(1).getTitle());
        assertEquals(Arrays.asList("cooler.CpuCoolerActivity", "batterysaver.BatterySaverActivity",
                "notification.NotificationActivity", "applock.LockActivity",
                "appmanager.AppActivity", "uninstall.ASlimUninstall"), classes(categories.get(0)));
        // Without WhatsApp installed its cleaner is left out.
        assertEquals(Arrays.asList("clean.BigFilesActivity", "clean.DuplicatePhotoActivity",
                "clean.ApplicationResetActivity"), classes(categories.get(1)));

        // The cooler is the first item of the hot category, per the order asserted above.
        ModuleItem cooler = categories.get(0).getChildList().get(0);
        assertEquals(app.getString(R.string.cooler_title), cooler.getTitle());
        assertEquals("com.ralrobex.boost.cacheclear", cooler.getPackageName());
        assertEquals("", cooler.getDownloadUri());
        assertNotNull(cooler.getIcon());
    }

    @Test
    public void whatsAppCleanerJoinsOnceWhatsAppIsInstalled() {
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        whatsapp.applicationInfo = new ApplicationInfo();
        whatsapp.applicationInfo.packageName = "com.whatsapp";
        // A PackageInfo with this package name in the shadow package manager is what the loader
        // sees as WhatsApp being present.
        shadowOf(app.getPackageManager()).installPackage(whatsapp);

        List<CategoryParent> categories = ModuleLoader.loadModules(app, 0, true);

        // The WhatsApp cleaner is expected third, between the duplicate-photo and
        // application-reset items.
        assertEquals(Arrays.asList("clean.BigFilesActivity", "clean.DuplicatePhotoActivity",
                "clean.WhatsappActivity", "clean.ApplicationResetActivity"),
                classes(categories.get(1)));
    }

    @Test
    public void pageWithoutModulesHasNoCategories() {
        assertTrue(ModuleLoader.loadModules(app, 1, true).isEmpty());
    }
}
