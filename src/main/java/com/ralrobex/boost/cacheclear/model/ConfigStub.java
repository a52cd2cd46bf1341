/*
 * Empty class with no fields or methods.
 */
package com.ralrobex.boost.cacheclear.model;

public class ConfigStub {
}
