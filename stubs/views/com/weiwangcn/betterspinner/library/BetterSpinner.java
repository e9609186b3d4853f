/*
 * Stand-in for the spinner-like text field that the search screen names (no registry serves it):
 * an AutoCompleteTextView that is not typed into; a tap shows every item of its adapter,
 * unfiltered, and picking one puts it in the text and tells the item-click listener its position
 * in the adapter.
 */
package com.weiwangcn.betterspinner.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AutoCompleteTextView;

public class BetterSpinner extends AutoCompleteTextView {

    public BetterSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setKeyListener(null);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showDropDown();
            }
        });
    }

    /** The text never filters the list, so every item stays at its adapter position. */
    @Override
    public boolean enoughToFilter() {
        return false;
    }
}
