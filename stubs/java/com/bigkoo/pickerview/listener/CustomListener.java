// Stand-in for the picker library: hands the inflated custom layout (title, buttons) to the app.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
