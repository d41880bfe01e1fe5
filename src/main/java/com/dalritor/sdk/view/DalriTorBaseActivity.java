package com.dalritor.sdk.view;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the SDK's own activities (login, user center, payment method, scan code). It is an
 * AppCompatActivity so the screens can use getSupportFragmentManager and the androidx fragments,
 * and DalriTorBaseFragment can treat its host as a FragmentActivity. It needs an AppCompat theme.
 */
public abstract class DalriTorBaseActivity extends AppCompatActivity {
}
