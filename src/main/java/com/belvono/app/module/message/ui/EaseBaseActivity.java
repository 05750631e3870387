package com.belvono.app.module.message.ui;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the chat library's own screens (the big picture viewer): a plain AppCompatActivity
 * that sets its layout itself in onCreate, without the app's toolbar and presenter hooks.
 */
public class EaseBaseActivity extends AppCompatActivity {
}
