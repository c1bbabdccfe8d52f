package com.prilanix.alwaysondisplay.ui.activities;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.BillingClient;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

// Scaffold: stands in for the first commit's class until it is built.
public class MainActivity extends AppCompatActivity {
    public BillingClient billingClient;

    /** The purchase check (suspend fun queryPurchases()). */
    public Object queryPurchases(Continuation<? super Unit> continuation) {
        return Unit.INSTANCE;
    }
    public boolean expandAppBarOnClick;
}
