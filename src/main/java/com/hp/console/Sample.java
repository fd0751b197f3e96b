/*
 * Holds a sample with an offset, a weight, a label and an optional tag that falls back to the
 * label. Samples order by weight, largest first, and toString joins weight, offset and label with
 * separators from a three-entry static table.
 */
package com.hp.console;

public class Sample implements Comparable
{
   private float offset;
   private float weight;
   private String label;
   private String tag;
	private static String[] strings;
   
   public float getOffset() {
      return offset;
   }
   
   public float getWeight() {
      return weight;
   }
   
   public String getLabel() {
      return label;
   }
   
	/**
	 * Returns the label while no tag has been set.
	 */
	public String getTag()
	{
		if ( AbstractParameter.flag != 0 ||
              tag != null ) {
			return tag;
		} else {
			return label;
		}
	}
   
	public void setTag( String tag )
	{
		this.tag = tag;
	}
   
   public Sample( float offset, float weight, String label ) {
      this.offset = offset;
      this.weight = weight;
      this.label = label;
   }

	@Override
	public String toString()
	{
		// Order is weight, offset, label, each preceded by table entries 2, 1 and 0 in turn.
		return strings[(2)] + weight + strings[(1)] + offset 
			+ strings[(0)] + label + "";
	}
   
	/**
	 * Negates Float.compare so heavier samples sort first: weights 2.0 and 5.0 give -1, returned
	 * as 1, placing 5.0 ahead. Equal weights return 0 whatever the labels, so sorted sets treat
	 * them as duplicates; a non-Sample argument throws ClassCastException.
	 */
	public int compareTo( Object thatSample )
	{
		int c = Float.compare( this.weight, 
                             ((Sample)thatSample).weight );
      if ( AbstractParameter.flag != 0 ||
           c != 0 ) {
         return -c;
      } else {
         return 0;
      }
	}
   
	// XOR-decodes the string table, one key per position modulo 5
	static
	{
		// Entries are built in order 0, 1, 2 and assigned to strings only after all three exist.
		String[] decoded = new String[3];
		char chars[] = "".toCharArray();
		int i = 0;
		if (chars.length > 0) do
		{
			int key;
			switch (i % 5)
			{
			case 0: 
				key = 113;
				break;
			case 1: 
				key = 100;
				break;
			case 2: 
				key = 50;
				break;
			case 3: 
				key = 90;
				break;
			default: 
				key = 126;
				break;
			}
			chars[i] = (char)(chars[i] ^ key);
			i++;
		} while (i < chars.length);
		decoded[(0)] = new String(chars).intern();
		chars = "".toCharArray();
		i = 0;
		if (chars.length > 0) do
		{
			int key;
			switch (i % 5)
			{
			case 0: 
				key = 113;
				break;
			case 1: 
				key = 100;
				break;
			case 2: 
				key = 50;
				break;
			case 3: 
				key = 90;
				break;
			default: 
				key = 126;
				break;
			}
			chars[i] = (char)(chars[i] ^ key);
			i++;
		} while (i < chars.length);
		decoded[(1)] = new String(chars).intern();
		chars = "".toCharArray();
		i = 0;
		if (chars.length > 0) do
		{
			int key;
			switch (i % 5)
			{
			case 0: 
				key = 113;
				break;
			case 1: 
				key = 100;
				break;
			case 2: 
				key = 50;
				break;
			case 3: 
				key = 90;
				break;
			default: 
				key = 126;
				break;
			}
			chars[i] = (char)(chars[i] ^ key);
			i++;
		} while (i < chars.length);
		decoded[(2)] = new String(chars).intern();
		strings = decoded;
	}
}
