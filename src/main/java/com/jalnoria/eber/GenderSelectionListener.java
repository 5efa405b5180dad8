/*
 * Writes the gender spinner's choice into RegisterActivity.gender as the selected item's text.
 */
package com.jalnoria.eber;

import android.view.View;
import android.widget.AdapterView;

/** Position 0 is the prompt and leaves the gender empty; any other sets it. */
class GenderSelectionListener implements AdapterView.OnItemSelectedListener {
    final RegisterActivity activity;

    GenderSelectionListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Position 2, for example, stores that item's toString(), while position 0 stores an empty
        // string. onNothingSelected leaves the previous value.
        activity.gender = position == 0 ? "" : parent.getItemAtPosition(position).toString();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
