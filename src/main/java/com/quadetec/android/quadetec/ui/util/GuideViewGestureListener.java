/*
 * Turns a touch on a guide view into a help dialog when the touch falls inside a square region
 * placed relative to an entry of DataUtils.getEntries(). onDown reads the guide type from the
 * GuideView, finds the branch whose GuideTarget ordinal matches, and tests the touch point against
 * one box per entry index that branch knows. Each box is circleSize wide and tall, and its
 * position comes from the entry's top, height, width or x. A hit shows an AlertDialogBuilder with
 * a detail string and a cancel button; a miss shows nothing. Entries are read at touch time, so
 * the list must already hold the items the current guide describes.
 */
package com.quadetec.android.quadetec.ui.util;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.quadetec.android.quadetec.data.format.ContentItem;
import com.quadetec.android.quadetec.data.format.DataUtils;
import com.quadetec.android.resources.DimenResourceIds;
import com.quadetec.android.resources.ResourceIds2;

class GuideViewGestureListener extends GestureDetector.SimpleOnGestureListener
{
	/**
	 * Guide view whose type, context and resources are read on every touch.
	 */
	final GuideView view;

	GuideViewGestureListener(final GuideView view)
	{
		super();
		this.view = view;
	}

	/**
	 * Returns true for every down event, hit or miss, so the caller treats each touch as handled.
	 */
	@Override
	public boolean onDown(MotionEvent e)
	{
		boolean flag = true;

		// Side of every hit box: 2.5 times the q98_text_size dimension; a 16 px text size gives 40
		// px.
		float circleSize = (float) (view
				.getResources().getDimension
				(DimenResourceIds.q98_text_size) * 2.5);
		if(view.guide.getType() ==
		   GuideTarget.CandlestickActivity_Self.ordinal())
		{
			// Needs at least one entry, since get(0) throws on an empty list.
			ContentItem item = ((ContentItem) DataUtils.getEntries().get
					(0));
			// Box starts 10 px from the left and 2.5 circleSize below the entry's bottom; with top
			// 100, height 200 and circleSize 40 it spans x 10..50 and y 400..440.
			if(10f <= e.getX() && e.getX() <= 10f + circleSize &&
			   item.getTop() + item.getHeight() + 2.5f * circleSize <=
			   e.getY() && e
					               .getY
					               () <=
			                       item.getTop() +
			                       item
					                       .getHeight() +
			                       2.5f *
			                       circleSize +
			                       circleSize)
			{
				new AlertDialogBuilder(view.context)
						.setMessage(view.getResources().getString(
								ResourceIds2.guide_page7_text1_detail))
						.setNegativeButton(ResourceIds2.alert_dialog_cancel,
						                   null)
						.show();
			}
		}
		else if(view.guide.getType() == GuideTarget
				                                .CandlestickAllEditerActivity
				                                .ordinal())
		{
			// Walks every entry, but only indices 0 and 1 have a box; later entries are ignored.
			for(int i = 0; i < DataUtils.getEntries().size(); i++)
			{
				ContentItem item = (ContentItem) DataUtils.getEntries().get
						(i);
				if(i == 0)
				{
					// With width 600, top 100, height 250 and circleSize 40, the box spans x
					// 100..140 and y 90..130, which is 1.5 circleSize above the point one fifth
					// down the entry.
					if(item.getWidth() / 6 <= e
							                          .getX() &&
					   e.getX() <= item.getWidth() / 6 +
					               circleSize && item
							                             .getTop() +
					                             item.getHeight
							                             () / 5
					                             -
					                             circleSize * 0.5f -
					                             circleSize <=
					                             e.getY() &&
					   e.getY
							   () <= item.getTop() + item.getHeight() / 5
					         - circleSize * 0.5f - circleSize +
					         circleSize)
					{
						new AlertDialogBuilder(
								view.context)
								.setMessage(view.getResources().getString(
										ResourceIds2.guide_page8_text1_detail))
								.setNegativeButton(
										ResourceIds2.alert_dialog_cancel,
										null)
								.show();
					}
				}
				else if(i == 1)
				{
					// Here the sum top + height is scaled by three fifths, not the height alone;
					// top 100, height 400 and circleSize 40 give y 360..400, with x starting a
					// third of the width left of the entry's x.
					if(item.getX() - item.getWidth() / 3 <= e.getX
							                                        () &&
					   e.getX() <= item.getX() - item.getWidth() / 3 +
					               circleSize && (item
							                              .getTop()
					                              +
					                              item.getHeight())
							/
							5f * 3f +
					                        circleSize * 1.5f <= e
							                             .getY
									                             () &&
					   e.getY
							   () <= (item.getTop() + item.getHeight
							()) /
					         5f * 3f +
					         circleSize * 1.5f + circleSize)
					{
						new AlertDialogBuilder(
								view.context)
								.setMessage(view.getResources().getString(
										ResourceIds2.guide_page8_text2_detail))
								.setNegativeButton(
										ResourceIds2.alert_dialog_cancel,
										null)
								.show();
					}
				}
			}
		}
		else if(view.guide.getType() == GuideTarget
				                                .CandlestickEditerActivity
				                                .ordinal())
		{
			for(int i = 0; i < DataUtils.getEntries().size(); i++)
			{
				ContentItem item = (ContentItem) DataUtils.getEntries().get
						(i);
				if(i == 1)
				{
					// The item.getX() terms cancel, leaving x from half the entry width to that
					// plus circleSize; the y range ends half a circleSize above the entry's top,
					// so top 300 and circleSize 40 give y 240..280.
					if(item.getX() + item.getWidth() / 2 - item.getX()
					   <= e.getX() && e.getX() <=
					                  item.getX() + item.getWidth()
					                                / 2 -
					                  item.getX()
					                  + circleSize && item.getTop() -
					                                  circleSize *
					                                  0.5f - circleSize <=
					                                  e.getY() && e.getY
							() <= item.getTop() - circleSize * 0.5f -
					              circleSize +
					              circleSize)
					{
						new AlertDialogBuilder(
								view.context)
								.setMessage(view.getResources().getString(
										ResourceIds2.guide_page9_text2_detail))
								.setNegativeButton(
										ResourceIds2.alert_dialog_cancel,
										null)
								.show();
					}
				}
				else if(i == 2)
				{
					// Box is pinned 5 px from the left, starting two circleSize below the point
					// two thirds down the entry.
					if(5f <= e.getX() && e.getX() <= 5f +
					                                  circleSize &&
					   item.getTop() + item.getHeight() / 3 * 2 + 2 *
					                   circleSize <= e.getY() &&
					   e.getY
							   () <= item.getTop() + item.getHeight() / 3 *
					         2 + 2 * circleSize +
					         circleSize)
					{
						new AlertDialogBuilder(
								view.context)
								.setMessage(view.getResources().getString(
										ResourceIds2.guide_page9_text3_detail))
								.setNegativeButton(
										ResourceIds2.alert_dialog_cancel,
										null)
								.show();
					}
				}
			}
		}
		else if(view.guide.getType() == GuideTarget
				                                .CandlestickRangeSetting
				                                .ordinal())
		{
			for(int i = 0; i < DataUtils.getEntries().size(); i++)
			{
				ContentItem item = (ContentItem) DataUtils.getEntries().get
						(i);
				if(i == 0)
				{
					// Box starts a quarter of the entry width left of its x, and 1.5 circleSize
					// below the point one third down the entry.
					if(item.getX() - item.getWidth() / 4 <= e.getX
							                                        () &&
					   e.getX() <= item.getX() - item.getWidth() / 4 +
					               circleSize && item
							                             .getTop()
					                             +
					                             item.getHeight
							                             () / 3 +
					                             circleSize *
					                             1.5f <= e
							                                     .getY
									                                     () &&
					   e.getY
							   () <= item.getTop() + item.getHeight() / 3 +
					         circleSize * 1.5f + circleSize)
					{
						new AlertDialogBuilder(
								view.context)
								.setMessage(view.getResources().getString(
										ResourceIds2.guide_page10_text1_detail))
								.setNegativeButton(
										ResourceIds2.alert_dialog_cancel,
										null)
								.show();
					}
				}
				else if(i == 1)
				{
					// Same vertical band as entry 0 but from entry 1's geometry; x is pinned at 15
					// times the dip dimension.
					if(15 * view.getResources().getDimension
							                                 (DimenResourceIds
									                                 .dip) <=
					   e.getX() && e.getX() <= 15 *
					                           view.getResources()
							                           .getDimension(DimenResourceIds
									                           .dip) +
					                           circleSize && item
							                                         .getTop()
					                                         +
					                                         item.getHeight
							                                         () / 3 +
					                                         circleSize *
					                                         1.5f <= e
							                                                 .getY
									                                                 () &&
					   e.getY
							   () <= item.getTop() + item.getHeight() / 3 +
					         circleSize * 1.5f + circleSize)
					{
						new AlertDialogBuilder(
								view.context)
								.setMessage(view.getResources().getString(
										ResourceIds2.guide_page10_text2_detail))
								.setNegativeButton(
										ResourceIds2.alert_dialog_cancel,
										null)
								.show();
					}
				}
			}
		}
		else if(view.guide.getType() == GuideTarget
				                                .CandlestickAllEditerActivity2
				                                .ordinal())
		{
			for(int i = 0; i < DataUtils.getEntries().size(); i++)
			{
				ContentItem item = (ContentItem) DataUtils.getEntries().get
						(i);
				if(i == 0)
				{
					// Box starts 4.5 entry widths left of the entry's x and shows the same detail
					// text as the second box of CandlestickAllEditerActivity.
					if(item.getX() - item.getWidth() * 4.5f <= e.getX()
					   && e.getX() <=
					      item.getX() - item.getWidth() * 4.5f + circleSize
					      && (item
							          .getTop
									          () +
					          item.getHeight()) /
					         5f
					         * 3f +
					         circleSize * 1.5f <= e.getY() && e.getY
							() <= (item.getTop() + item.getHeight()) /
					              5f * 3f +
					              circleSize * 1.5f +
					              circleSize)
					{
						new AlertDialogBuilder(
								view.context)
								.setMessage(view.getResources().getString(
										ResourceIds2.guide_page8_text2_detail))
								.setNegativeButton(
										ResourceIds2.alert_dialog_cancel,
										null)
								.show();
					}
				}
			}
		}

		return flag;
	}
}
