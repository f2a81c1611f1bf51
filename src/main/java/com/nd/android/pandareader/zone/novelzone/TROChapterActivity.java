package com.nd.android.pandareader.zone.novelzone;

import com.nd.android.pandareader.BaseActivity;

/**
 * The chapter list of an online book. The pay dialog, opened over it, finishes it once an item's
 * action has ended.
 */
public class TROChapterActivity extends BaseActivity {
}
