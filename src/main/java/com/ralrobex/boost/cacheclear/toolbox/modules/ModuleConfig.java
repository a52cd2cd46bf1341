/*
 * One parsed module entry from the JSON asset, used by ModuleLoader to build a ModuleInfo.
 */
package com.ralrobex.boost.cacheclear.toolbox.modules;

public class ModuleConfig {
    int page;
    int category;
    int position;
    String packageName;
    String className;
    String downloadUri;
}
