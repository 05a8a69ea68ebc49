/*
 * Holds the geometry, display flags and color of one node in a tree linked by parent and a fixed
 * children array. setGeometry fills block, size, level, position and scale in a single call, while
 * visibility and color have their own setters. A new node starts enabled, hidden, unhighlighted,
 * unlocked and black, with zero size and position.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.graphics.Color;

import com.quadetec.android.quadetec.ui.technicalanalysis.DrawingBounds;
import com.quadetec.android.quadetec.ui.technicalanalysis.LineType;

public class ChartNode
{
	LineType block;
	final WiselyNotifySetting setting;
	int width, height, level;
	float posX, posY, scale;
	boolean highlighted;
	boolean locked;
	boolean enabled; 
	boolean visible;
	int color;
	/**
	 * Fixed 100-slot array whose slots stay null until filled elsewhere.
	 */
	public ChartNode[] children;
	public ChartNode parent;
	/**
	 * Fixed five-slot array, all null after construction.
	 */
	DrawingBounds[] shapes;
	
	public ChartNode(WiselyNotifySetting setting)
	{
		this.setting = setting;
		
		width = 0;
		height = 0;
		level = 0;
		posX = 0;
		posY = 0;
		scale = 0;
		highlighted = false;
		locked = false;
		enabled = true;
		visible = false;
		color = Color.parseColor( "#000000" );
		children = new ChartNode[100];
		shapes = new DrawingBounds[5];
	}
	
	public LineType getBlock()
	{
		return block;
	}
	
	public void setVisible(boolean visible)
	{
		this.visible = visible;
	}
	
	public boolean getVisible()
	{
		return visible;
	}
	
	public void setColor(int color)
	{
		this.color = color;
	}
	
	public int getColor()
	{
		return color;
	}
	
	public float getPosX()
	{
		return posX;
	}
	
	public float getPosY()
	{
		return posY;
	}
	
	public float getScale()
	{
		return scale;
	}

	public int getWidth()
	{
		return width;
	}

	public int getHeight()
	{
		return height;
	}

	public int getLevel()
	{
		return level;
	}

	/**
	 * Replaces all seven geometry values together; none of them has its own setter.
	 */
	public void setGeometry(LineType block, int width, int height, int level,float posX, float posY, float scale)
	{
		this.block = block;
		this.width = width;
		this.height = height;
		this.level = level;
		this.posX = posX;
		this.posY = posY;
		this.scale = scale;
	}
}
