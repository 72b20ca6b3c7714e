/*
 * Shows the shipping-address layout and keeps a reference to its list view, which is looked up
 * once when the activity is created.
 */
package com.letv.loginsdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.letv.loginsdk.R;

public class ShippingAddressActivity extends Activity {
    private ListView addressListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shipping_address);
        initViews();
    }

    private void initViews() {
        // Runs after setContentView in onCreate, because the lookup needs the inflated layout.
        this.addressListView = (ListView) findViewById(R.id.shipping_address_listview);
    }
}
