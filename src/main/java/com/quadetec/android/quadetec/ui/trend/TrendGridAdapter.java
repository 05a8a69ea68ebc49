/*
 * Draws TrendActivity's filteredItems as grid cells, reading the live list. Each cell inflates
 * trend_icon once and keeps its label, image and DIYTrendView in a TrendGridViewHolder tag. TYPED
 * cells show the name and a TrendDao icon chosen by the item's index and period. DIY cells draw
 * the item's saved positions in DIYTrendView, or show a placeholder image when its settings are
 * empty.
 */
package com.quadetec.android.quadetec.ui.trend;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.alert.TrendDao;
import com.quadetec.android.quadetec.data.alert.TrendItem;
import com.quadetec.android.quadetec.data.alert.TrendModuleSettings;
import com.quadetec.android.resources.DrawableRes;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

class TrendGridAdapter extends BaseAdapter
{

	final TrendActivity host;
	LayoutInflater inflater;
	Context context;

	public TrendGridAdapter(TrendActivity activity, Context context1)
	{
		super();
		host = activity;
		context = context1;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount()
	{
		return host.filteredItems.size();
	}

	@Override
	public Object getItem(int position)
	{
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return 0L;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		TrendGridViewHolder holder;
		if (convertView == null)
		{
			holder = new TrendGridViewHolder(this);
			convertView = inflater.inflate(LayoutIds.trend_icon, null);
			holder.titleView = (TextView) convertView.findViewById(ViewIds.grid_label);
			holder.iconView = (ImageView) convertView.findViewById(ViewIds.grid_image);
			holder.diyView = (DIYTrendView) convertView.findViewById(ViewIds.DIYTrendView);
			convertView.setTag(holder);
		}
		else
		{
			holder = (TrendGridViewHolder) convertView.getTag();
		}
		// Each cell is a third of the grid's current height, so three rows fill the view. Setting
		// this on every bind means recycled cells also pick up the current height; before the
		// grid's first layout, getHeight() is 0 and so is the cell height.
		convertView.setLayoutParams(new android.widget.AbsListView.LayoutParams(android.widget.TableLayout.LayoutParams.FILL_PARENT, host.gridView.getHeight() / 3));
		// These are the default visibilities by mode; the DIY branch below overrides them per
		// item.
		holder.iconView.setVisibility(host.mode.equals(TrendMode.DIY) ? View.GONE : View.VISIBLE);
		holder.diyView.setVisibility(host.mode.equals(TrendMode.DIY) ? View.VISIBLE : View.GONE);
		if (host.mode.equals(TrendMode.DIY))
		{
			TrendModuleSettings settings = ((TrendItem) host.filteredItems.get(position)).getSettings();
			if (!settings.isEmpty())
			{
    			holder.diyView.setVisibility(View.VISIBLE);
    			holder.iconView.setVisibility(View.GONE);
				holder.diyView.setPoints(settings.getPosition(), 10);
				holder.diyView.setIsIcon(true);

			}
			else
			{
    			holder.diyView.setVisibility(View.GONE);
    			holder.iconView.setVisibility(View.VISIBLE);
    			// Empty DIY slots alternate placeholders by index parity: index 4 gets
    			// trend_empty_1 and index 5 gets trend_empty_2.
    			holder.iconView.setImageResource(((TrendItem) host.filteredItems.get(position)).getIndex() % 2 == 0 ? DrawableRes.trend_empty_1 : DrawableRes.trend_empty_2);
			}
			holder.titleView.setText(((TrendItem) host.filteredItems.get(position)).getName());
		}
		else
		{
			holder.titleView.setText(((TrendItem) host.filteredItems.get(position)).getName());
			holder.iconView.setImageDrawable(TrendDao.getTrendIcon(context, ((TrendItem) host.filteredItems.get(position)).getIndex(), ((TrendItem) host.filteredItems.get(position)).getPeriod()));
		}
		return convertView;
	}

}
