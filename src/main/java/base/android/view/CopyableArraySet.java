/*
 * Adds only constructors to SparseArrayCompat, which maps int keys to values, and a public clone()
 * override that returns the superclass copy unchanged.
 */
package base.android.view;

public class CopyableArraySet<E> extends android.support.v4.util.SparseArrayCompat<E> {
    public CopyableArraySet() {}

    public CopyableArraySet(int capacity) {
        super(capacity);
    }

    @Override
    public android.support.v4.util.SparseArrayCompat<E> clone() {
        return super.clone();
    }
}
