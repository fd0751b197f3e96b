/*
 * Mutable bean holding one tree node's settings (name, index, selection state, label, count and
 * depth), each with a getter and setter. Fields stay null, zero or false until set, and the
 * two-argument constructor fills only name and index.
 */
package com.hp.ui.tree;

public class NodeSettings
{

	public NodeSettings()
	{
	}

	public NodeSettings(String name, int index)
	{
		this.name = name;
		this.index = index;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public int getIndex()
	{
		return index;
	}

	public void setIndex(int index)
	{
		this.index = index;
	}

	public boolean isSelected()
	{
		return selected;
	}

	public void setSelected(boolean selected)
	{
		this.selected = selected;
	}

	public String getLabel()
	{
		return label;
	}

	public void setLabel(String label)
	{
		this.label = label;
	}

	public int getCount()
	{
		return count;
	}

	public void setCount(int count)
	{
		this.count = count;
	}

	public int getDepth()
	{
		return depth;
	}

	public void setDepth(int depth)
	{
		this.depth = depth;
	}

	private String name;
	private int index;
	private boolean selected;
	private String label;
	private int count;
	private int depth;
	/**
	 * Global switch read by the tree selection and mouse listeners; while it stays false, as
	 * initialised, they return early on a missing path before unwrapping its last component.
	 */
	public static boolean flag = false;

}
