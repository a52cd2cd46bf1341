package base.android.view;

public class CopyableArraySet<E> extends android.support.v4.d.v<E> {
    public CopyableArraySet() {}

    public CopyableArraySet(int capacity) {
        super(capacity);
    }

    @Override
    public android.support.v4.d.v<E> a() {
        return super.a();
    }

    @Override
    public Object clone() {
        // Returns whatever a() returns; Object.clone() is never called.
        return a();
    }
}
