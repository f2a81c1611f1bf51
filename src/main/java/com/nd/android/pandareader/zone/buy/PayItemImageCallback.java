package com.nd.android.pandareader.zone.buy;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.nd.android.pandareader.common.BitmapUtils;
import com.nd.android.pandareader.common.net.OnDrawableLoadedListener;
import com.nd.android.pandareader.util.UiUtils;

/**
 * Puts a loaded tile image into its ImageView. The bitmap is scaled to the same 62dp square the
 * tile layout uses, and its corners are rounded by 6dp. A null view, drawable or bitmap leaves the
 * default image in place.
 */
final class PayItemImageCallback implements OnDrawableLoadedListener{
	final BuyDialogHelper owner;
	
	private final ImageView imageView;

	PayItemImageCallback(BuyDialogHelper owner, ImageView imageView)
	{
	  this.owner = owner;
	  this.imageView = imageView;
	}

	@Override
	public final void onDrawableLoaded(Drawable drawable, String url)
	{
		if ((this.imageView != null) && (drawable != null))
	    {
	      // The loader must deliver a BitmapDrawable for this cast to succeed.
	      Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
	      if (bitmap != null)
	      {
	    	  int size = UiUtils.dipToPx(62);
	    	  bitmap = Bitmap.createScaledBitmap(bitmap, size, size, true);
	    	  bitmap = BitmapUtils.roundCorners(bitmap, UiUtils.dipToPx(6));
	    	  this.imageView.setImageBitmap(bitmap);
	      }
	    }
	}
}
