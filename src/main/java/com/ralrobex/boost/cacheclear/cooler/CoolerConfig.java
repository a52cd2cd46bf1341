/*
 * Plain holder for a single label string.
 */
package com.ralrobex.boost.cacheclear.cooler;

public class CoolerConfig {
    public String label;
}
