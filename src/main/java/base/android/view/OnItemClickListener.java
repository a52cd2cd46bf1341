package base.android.view;

import android.view.View;

/**
 * Told which item of an AdapterView was clicked: its view, its position in the adapter and its id.
 */
public interface OnItemClickListener {

    void onItemClick(AdapterView<?> parent, View view, int position, long id);
}
