/*
 * Declares one callback that receives a String.
 */
package base.android.view;

public interface TextListener {
	void onText(String text);
}
