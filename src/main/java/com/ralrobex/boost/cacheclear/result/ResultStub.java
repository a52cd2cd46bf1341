/*
 * Declares an empty public class with no fields or methods.
 */
package com.ralrobex.boost.cacheclear.result;

public class ResultStub {
}
