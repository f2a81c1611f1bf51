package com.nd.android.pandareader.common;

import com.nd.android.pandareader.BaseActivity;

import java.util.ArrayList;

/** The app's live activities, in the order they were created; the last one is in front. */
public final class ActivityStack
{
	private static final ActivityStack instance = new ActivityStack();
	private final ArrayList<BaseActivity> activities = new ArrayList<BaseActivity>();

	public static ActivityStack getInstance()
	{
		return instance;
	}

	public void push(BaseActivity activity)
	{
		activities.add(activity);
	}

	public void remove(BaseActivity activity)
	{
		activities.remove(activity);
	}

	/** The activity at that position counted from the one in front (0), or null. */
	public BaseActivity getActivity(int position)
	{
		int index = activities.size() - 1 - position;
		return index >= 0 && position >= 0 ? activities.get(index) : null;
	}
}
