/*
 * Radio-group listener for the cancel-ride screen that writes the chosen reason into the owning
 * fragment's reason field and shows or hides the free-text reason box. Each of the three preset
 * buttons copies its own visible label and hides the box. The other option only reveals the box.
 */
package com.jalnoria.eber.callbacks;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.boon.user.R;
import com.jalnoria.eber.components.MyFontEdittextView;

class CancelReasonListener implements RadioGroup.OnCheckedChangeListener {
    final CancelRideFragment owner;
    final RadioButton reasonOneButton;
    final MyFontEdittextView otherReasonEdit;
    final RadioButton reasonTwoButton;
    final RadioButton reasonThreeButton;

    CancelReasonListener(final CancelRideFragment fragment, final RadioButton reasonOne, final MyFontEdittextView otherReason, final RadioButton reasonTwo, final RadioButton reasonThree) {
        this.owner = fragment;
        this.reasonOneButton = reasonOne;
        this.otherReasonEdit = otherReason;
        this.reasonTwoButton = reasonTwo;
        this.reasonThreeButton = reasonThree;
    }

    @Override
    public void onCheckedChanged(final RadioGroup radioGroup, final int checkedId) {
        // Any id not matched below falls into default and changes nothing, so the stored reason
        // and the box visibility stay as they were.
        switch (checkedId) {
            default: {
                break;
            }
            case R.id.rbReasonThree: {
                // The reason stored is the button's displayed text, not its id, so it is whatever
                // label the layout gives that button.
                this.owner.reason = this.reasonThreeButton.getText().toString();
                this.otherReasonEdit.setVisibility(View.GONE);
                break;
            }
            case R.id.rbReasonTwo: {
                this.owner.reason = this.reasonTwoButton.getText().toString();
                this.otherReasonEdit.setVisibility(View.GONE);
                break;
            }
            case R.id.rbReasonOne: {
                this.owner.reason = this.reasonOneButton.getText().toString();
                this.otherReasonEdit.setVisibility(View.GONE);
                break;
            }
            // This branch leaves owner.reason untouched, so a preset chosen earlier stays in the
            // field until something else sets it.
            case R.id.rbReasonOther: {
                this.otherReasonEdit.setVisibility(View.VISIBLE);
                break;
            }
        }
    }
}
