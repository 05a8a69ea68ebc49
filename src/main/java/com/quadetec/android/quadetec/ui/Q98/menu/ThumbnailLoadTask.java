package com.quadetec.android.quadetec.ui.Q98.menu;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.quadetec.android.quadetec.data.format.BitmapUtils;

/**
 * Scales an app icon to 96 by 96 pixels in the background and shows it if the cell still belongs
 * to the same position.
 */
public class ThumbnailLoadTask extends AsyncTask
{
  final AppGridAdapter owner;
  ImageView imageView;
  MenuItemInfo item;
  int position;
  
  protected Object doInBackground(Object[] paramArrayOfObject)
  {
    return decodeThumbnail((Bitmap[])paramArrayOfObject);
  }
  
  protected void onPostExecute(Object paramObject)
  {
    deliverBitmap((Bitmap)paramObject);
  }
  
  public ThumbnailLoadTask(AppGridAdapter paramAppGridAdapter, ImageView paramImageView, int paramInt, MenuItemInfo paramMenuItemInfo)
  {
    this.owner = paramAppGridAdapter;
    this.imageView = paramImageView;
    this.position = paramInt;
    this.item = paramMenuItemInfo;
  }
  
  protected void onPreExecute()
  {
    super.onPreExecute();
  }
	
  protected void deliverBitmap(Bitmap paramBitmap)
  {
    super.onPostExecute(paramBitmap);
    // The icon is kept on the item even when the view was reused, so it is not scaled again.
    this.item.icon = paramBitmap;
    // only set the image if the view has not been recycled for another position
    if (Integer.valueOf(this.imageView.getTag().toString()).intValue() == this.position) {
      this.imageView.setImageBitmap(paramBitmap);
    }
  }
  
  protected Bitmap decodeThumbnail(Bitmap[] paramArrayOfBitmap)
  {
    return BitmapUtils.scaleBitmap(paramArrayOfBitmap[0], 96, 96);
  }
}
