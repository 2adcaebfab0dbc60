// Stand-in for PickerView's CustomListener (com.bigkoo.pickerview): lets the caller wire its own picker layout.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
