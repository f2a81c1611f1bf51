/*
 * Builds the buy dialog from a ResultMessage: a title, a close button and a scrolling body. The
 * body holds the content text, a grid of pay item tiles three per row, and an optional tip line.
 * When supSignIn is set, showMessageDialog creates the CommonDialog before filling the body, hands
 * it to every tile's PayItemClickListener so an action can dismiss it, and shows it itself.
 * Otherwise the listeners get a null dialog and the caller must show the returned builder. Tile
 * images load asynchronously through DrawableLoader, and PayItemImageCallback swaps each one in
 * when it arrives.
 */
package com.nd.android.pandareader.zone.buy;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nd.android.pandareader.common.PayItem;
import com.nd.android.pandareader.common.ResultMessage;
import com.nd.android.pandareader.common.net.DrawableLoader;
import com.nd.android.pandareader.common.widget.dialog.CommonDialog;
import com.nd.android.pandareader.common.widget.dialog.DialogBuilder;
import com.nd.android.pandareader.util.UiUtils;
import com.nd.android.wydyc.R;

import java.util.ArrayList;

public final class BuyDialogHelper {
	/**
	 * Created lazily on first call. It holds no other state, so every dialog shares only this
	 * object as the owner passed to listeners and image callbacks.
	 */
	private static BuyDialogHelper instance;
	
	public static BuyDialogHelper getInstance()
	{
		if(instance==null){
			instance = new BuyDialogHelper();
		}
		return instance;
	}
	
	/**
	 * With a null resultMessage the builder comes back with no title, button or view. Only the
	 * supSignIn path creates and shows a dialog here.
	 */
	public DialogBuilder showMessageDialog(Activity activity,DrawableLoader loader,ResultMessage resultMessage, DialogInterface.OnClickListener listener,OnFinishCallback callback,boolean supSignIn){
		DialogBuilder dialog = new DialogBuilder(activity);
		if(resultMessage!=null){
			dialog.setTitle(resultMessage.getTitle());
			dialog.setNegativeButton(R.string.close,listener);
			dialog.removeContentPadding();
			ScrollView scrollView = new ScrollView(activity);
			scrollView.setFadingEdgeLength(0);
			dialog.setView(scrollView);
			CommonDialog loading = null;
			if(supSignIn){
				// The view is set before create() so the created dialog contains the scroll view;
				// the content is added to that same scroll view afterwards.
				loading = dialog.create();
			}
			LinearLayout content = new LinearLayout(activity);
			content.setOrientation(LinearLayout.VERTICAL);
			content.setOnTouchListener(new ContentTouchListener(this));
			fillDialog(activity, content, loader, resultMessage,loading,callback);
			// The content was added after the dialog existed, so a dialog already on screen has
			// its layout refreshed.
			if(loading!=null&&loading.isShowing()){
				loading.updateLayout();
			}
			scrollView.addView(content,new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			// The dialog is shown only while the activity is not finishing.
			if(activity!=null&&!activity.isFinishing()&&loading!=null){
				loading.show();
			}
		}
		return dialog;
	}
	
	/**
	 * If activity, parent or message is null, the method returns and parent stays empty. The body
	 * is one padded vertical layout holding the content text, then the tile grid container, then
	 * the tip.
	 */
	private void fillDialog(Activity activity,LinearLayout parent,DrawableLoader loader,ResultMessage message,CommonDialog loading,OnFinishCallback callback){
		if(activity==null||parent==null||message==null){
			return;
		}
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		int padding = UiUtils.dipToPx(6);
		layout.setPadding(padding, padding,padding, padding);
		parent.addView(layout,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		
		Resources res = activity.getResources();
		
		TextView helpText = new TextView(activity);
		helpText.setTextColor(res.getColor(R.color.uniform_black));
		helpText.setTextSize(15);
		helpText.setLineSpacing(UiUtils.dipToPxFloat(6), 1);
		helpText.setText(message.getContent());
		LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		textParams.gravity = Gravity.CENTER_VERTICAL;
		textParams.leftMargin = textParams.rightMargin = UiUtils.dipToPx(9);
		layout.addView(helpText,textParams);
		
		LinearLayout type = new LinearLayout(activity);
		type.setOrientation(LinearLayout.VERTICAL);
		padding = UiUtils.dipToPx(10);
		type.setPadding(padding, 0, padding, 0);
		LinearLayout.LayoutParams typeParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		typeParams.gravity = Gravity.TOP;
		typeParams.topMargin = UiUtils.dipToPx(10);
		layout.addView(type,typeParams);
		
		ArrayList<PayItem> items= message.getPayItems();
		if(items!=null&&!items.isEmpty()){
			int size = items.size();
			// Number of rows is the item count divided by three, rounded up. For example, 7 items
			// gives 7 % 3 = 1, so 7 / 3 + 1 = 3 rows and 9 slots, the last two filled by
			// placeholders.
			int step = size%3==0?size/3:size/3+1;
			LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// Spacers with weight 1 share the leftover width of a row, so tile, spacer, tile,
			// spacer, tile spreads three tiles evenly.
			LinearLayout.LayoutParams spaceParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			spaceParams.weight = 1;
			
			int index,pos,j;
			View payItem;
			PayItem item;
			LinearLayout line;
			View replace;
			// three items per row, empty slots are filled with invisible placeholders
			for(index=0;index<step;index++){
				line = new LinearLayout(activity);
				line.setOrientation(LinearLayout.HORIZONTAL);
				LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				rowParams.gravity = Gravity.TOP;
				// The first row has no top margin so the grid starts flush under the container's
				// own 10dp margin.
				rowParams.topMargin = index==0?0:UiUtils.dipToPx(15);
				type.addView(line,rowParams);
				
				for(j=0;j<3;j++){
					pos = index*3+j;
					payItem = null;
					if(pos<size){
						item = items.get(pos);
						// A null entry in the list is treated like a slot past the end and becomes
						// a placeholder.
						if(item!=null){
							payItem = createPayItemView(activity, item, loader);
							payItem.setTag(item);
							payItem.setOnClickListener(new PayItemClickListener(this, activity, loading,item.getActionType(),item.getCode(),callback));
						}
					}
					if(payItem==null){
						// A placeholder is built like a real tile but from a null item, so it has
						// the same size. It is INVISIBLE rather than GONE, which keeps its space
						// and keeps the columns aligned in a short last row.
						replace = createPayItemView(activity, null, loader);
						replace.setVisibility(View.INVISIBLE);
					}else{
						replace = payItem;
					}
					line.addView(replace,itemParams);
					// Spacers go only between columns, so each row has exactly two.
					if(j!=2){
						line.addView(new LinearLayout(activity),spaceParams);
					}
				}
			}
		}
		
		// The tip line and its icon are added only when the tip text is non-empty.
		if(!TextUtils.isEmpty(message.getTip())){
			TextView addition = new TextView(activity);
			addition.setGravity(Gravity.CENTER_VERTICAL);
			Drawable icon = res.getDrawable(R.drawable.chapter_caption);
			addition.setCompoundDrawablesWithIntrinsicBounds(icon,null,null,null);
			addition.setCompoundDrawablePadding(UiUtils.dipToPx(3));
			addition.setTextColor(res.getColor(R.color.uniform_light_gray));
			addition.setTextSize(11);
			addition.setText(message.getTip());
			LinearLayout.LayoutParams additionParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			additionParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
			additionParams.topMargin = UiUtils.dipToPx(9);
			additionParams.leftMargin = UiUtils.dipToPx(10);
			layout.addView(addition,additionParams);
		}
	}
	
	/**
	 * A tile is a centered vertical layout holding two parts. The first is a FrameLayout whose
	 * foreground is a selector drawn over a 62dp square image, with an optional badge. The second
	 * is a 70dp single-line name truncated at the end. With a null item it has only the default
	 * image and an empty name.
	 */
	private View createPayItemView(Activity activity,PayItem item,DrawableLoader loader){
		LinearLayout payItem = new LinearLayout(activity);
		payItem.setGravity(Gravity.CENTER);
		payItem.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		FrameLayout mask = new FrameLayout(activity);
		Drawable bg = activity.getResources().getDrawable(R.drawable.btn_recharge_guide_selector);
		mask.setForeground(bg);
		payItem.addView(mask,itemParams);
		
		FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		int size = UiUtils.dipToPx(62);
		imageParams.gravity=Gravity.CENTER;
		imageParams.width = size;
		imageParams.height = size;
		
		ImageView image = new ImageView(activity);
		// The default image stays until the loader callback replaces it. When item or loader is
		// null, no load starts and the default remains.
		image.setImageResource(R.drawable.recharge_default_bg);
		String url;
		if(item!=null){
			url = item.getImageUrl();
			if(loader!=null){
				// The callback scales the loaded bitmap to the same 62dp size as these layout
				// params, so the tile does not change size when the image arrives.
				loader.pullDrawable(0, null, url, 0,new PayItemImageCallback(this,image));
			}
		}
		image.setScaleType(ScaleType.FIT_XY);
		mask.addView(image,imageParams);
		
		// The badge is pinned to the top-right corner of the image frame, only for items whose
		// isLast() is true.
		if(item!=null&&item.isLast()){
			ImageView recom = new ImageView(activity);
			Drawable cover = activity.getResources().getDrawable(R.drawable.recharge_last);
			recom.setImageDrawable(cover);
			FrameLayout.LayoutParams coverParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			coverParams.gravity = Gravity.TOP | Gravity.RIGHT;
			mask.addView(recom, coverParams);
		}
		
		TextView name = new TextView(activity);
		name.setWidth(UiUtils.dipToPx(70));
		name.setGravity(Gravity.CENTER);
		if(item!=null){
			name.setText(item.getName());
		}
		name.setTextColor(activity.getResources().getColor(R.color.uniform_black));
		name.setTextSize(13);
		name.setEllipsize(TruncateAt.END);
		name.setSingleLine();
		LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		nameParams.gravity = Gravity.CENTER_HORIZONTAL;
		nameParams.topMargin = UiUtils.dipToPx(5);
		payItem.addView(name,nameParams);
		return payItem;
	}
}
