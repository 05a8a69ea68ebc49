/*
 * Scales one bitmap to 96 by 96 off the UI thread and stores it as the item's icon. It shows the
 * bitmap in the cell's image view only if that view still belongs to the same position.
 */
package com.quadetec.android.quadetec.ui.Q98.menu;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.quadetec.android.quadetec.data.format.BitmapUtils;

public class ThumbnailLoadTask extends AsyncTask
{
  final AppGridAdapter owner;
  ImageView imageView;
  MenuItemInfo item;
  int position;
  
  protected Object doInBackground(Object[] params)
  {
    return decodeThumbnail((Bitmap[])params);
  }
  
  protected void onPostExecute(Object result)
  {
    deliverBitmap((Bitmap)result);
  }
  
  public ThumbnailLoadTask(AppGridAdapter adapter, ImageView imageView, int position, MenuItemInfo item)
  {
    this.owner = adapter;
    this.imageView = imageView;
    this.position = position;
    this.item = item;
  }
  
  protected void onPreExecute()
  {
    super.onPreExecute();
  }
	
  /**
   * The view's tag must hold the position in a form that Integer.valueOf can parse from its text.
   * The icon is kept on the item even when the view has moved to another position.
   */
  protected void deliverBitmap(Bitmap bitmap)
  {
    super.onPostExecute(bitmap);
    this.item.icon = bitmap;
    // only set the image if the view has not been recycled for another position
    if (Integer.valueOf(this.imageView.getTag().toString()).intValue() == this.position) {
      this.imageView.setImageBitmap(bitmap);
    }
  }
  
  protected Bitmap decodeThumbnail(Bitmap[] bitmaps)
  {
    return BitmapUtils.scaleBitmap(bitmaps[0], 96, 96);
  }
}
