/*
 * Mutable holder for the last charge status and level written by ChargeInfoHelper.
 */
package com.ralrobex.boost.cacheclear.lockscreen;

public class ChargeState
{
	int status;
    int level;
}
