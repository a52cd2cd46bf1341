/*
 * Child visitor for countCheckedChildren: for each visited position it fetches the item through
 * the adapter and adds one to the adapter's checkedCount when that item is checked.
 */
package com.ralrobex.boost.cacheclear.appmanager.view.apk;

import base.util.ui.listview.ChildVisitor;

class CheckedCounter implements ChildVisitor
{
   /*===============================================================================
    *                                CONSTRUCTOR
    *==============================================================================*/
    final ApkListAdapter adapter;
    CheckedCounter(ApkListAdapter adapter) {this.adapter = adapter;}

   /*===============================================================================
    *                                OVERRIDE METHODS
    *==============================================================================*/
    @Override
    public void visit(int groupPosition, int childPosition)
    {
        final ApkItem item = ((ApkItem) adapter.getChildAt(groupPosition, childPosition));
        // Unchecked items leave the count as it is, so a group of three with one checked adds 1.
        if (item.checked) adapter.checkedCount++;
    }
}
