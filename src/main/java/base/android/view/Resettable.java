/*
 * Declares a single no-argument, no-result method, reset(), that implementers define.
 */
package base.android.view;

public interface Resettable {

    void reset();
}
