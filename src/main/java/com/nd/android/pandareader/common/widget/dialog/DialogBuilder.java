/*
 * Collects a title, a content view and buttons, then create() stacks them top to bottom in a new
 * CommonDialog. Buttons join one row in the order they are set. The dialog field is filled only by
 * create(), and both the button and the list click handlers hand it to their listeners, so clicks
 * must come after create().
 */
package com.nd.android.pandareader.common.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.android.pandareader.util.UiUtils;

/** Builds a CommonDialog. A button closes the dialog after its listener ran. */
public class DialogBuilder
{
	private final Context context;
	private CharSequence title;
	private View view;
	private boolean contentPadding = true;
	private final LinearLayout buttonRow;
	private DialogInterface.OnClickListener choiceListener;
	private CommonDialog dialog;

	public DialogBuilder(Context context)
	{
		this.context = context;
		buttonRow = new LinearLayout(context);
	}

	public DialogBuilder setTitle(CharSequence title)
	{
		this.title = title;
		return this;
	}

	public DialogBuilder setView(View view)
	{
		this.view = view;
		return this;
	}

	public DialogBuilder removeContentPadding()
	{
		contentPadding = false;
		return this;
	}

	/** Shows the string array as a single-choice list with that item checked; a tap hands its position to the listener. */
	public DialogBuilder setSingleChoiceItems(int arrayId, int checkedItem, DialogInterface.OnClickListener listener)
	{
		ListView list = new ListView(context);
		list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_single_choice,
				context.getResources().getStringArray(arrayId)));
		list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		// checkedItem is a position in the string array, 0 for its first entry.
		list.setItemChecked(checkedItem, true);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View item, int position, long id)
			{
				choiceListener.onClick(dialog, position);
			}
		});
		// A later call replaces this listener, and the list through setView, so only the last
		// choice list is shown.
		choiceListener = listener;
		return setView(list);
	}

	public DialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener)
	{
		return addButton(context.getString(textId), listener, DialogInterface.BUTTON_NEGATIVE);
	}

	public DialogBuilder setButton(String text, DialogInterface.OnClickListener listener)
	{
		return addButton(text, listener, DialogInterface.BUTTON_POSITIVE);
	}

	private DialogBuilder addButton(CharSequence text, final DialogInterface.OnClickListener listener, final int which)
	{
		Button button = new Button(context);
		button.setText(text);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				if (listener != null)
					listener.onClick(dialog, which);
				// The dialog is dismissed after the listener runs, and also when no listener was
				// given.
				dialog.dismiss();
			}
		});
		// Width 0 with weight 1 splits the row evenly: two buttons take half the width each.
		buttonRow.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		return this;
	}

	public CommonDialog create()
	{
		dialog = new CommonDialog(context);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		// 16 dp in pixels pads the title on every side except below, where it gets half.
		int pad = UiUtils.dipToPx(16);
		if (title != null) {
			TextView titleView = new TextView(context);
			titleView.setText(title);
			titleView.setTextSize(18);
			titleView.setPadding(pad, pad, pad, pad / 2);
			root.addView(titleView);
		}
		if (view != null) {
			FrameLayout content = new FrameLayout(context);
			if (contentPadding)
				content.setPadding(pad, 0, pad, 0);
			content.addView(view);
			// Height 0 with weight 1 gives the content the room left between the title and the
			// buttons.
			root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		}
		// The button row is added even when it has no buttons.
		root.addView(buttonRow);
		dialog.setContentView(root);
		// Runs after setContentView so the window is full width and as tall as its content.
		dialog.updateLayout();
		return dialog;
	}
}
