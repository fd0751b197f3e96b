/*
 * Builds a summary table of per-method throughput from a profile's buckets. The constructor makes
 * two passes: the first finds the largest count and duration to size the label columns, and the
 * second builds a padded label and a throughput value for each bucket. The rows are then sorted by
 * value and stored, and release drops them again.
 */
package com.hp.jmeter.chart;

final class ThroughputModel extends com.hp.index.merge.IndexedTable
{
    private static String separator = decodeString("".toCharArray());

    public ThroughputModel( final com.hp.jmeter.cache.ProfileNode prof )
    {
	super(4*4,1);
	int i, countWidth = 0, durationWidth = 0;
	final com.hp.jmeter.cache.Bucket[] buckets = prof.getBuckets();
	final com.hp.index.merge.Sample[] sArr = new com.hp.index.merge.Sample[buckets.length];
	int rowCount = 0;
	// Starting at Long.MIN_VALUE lets the first bucket replace both maxima.
	long maxCount = Long.MIN_VALUE, maxDuration = Long.MIN_VALUE;
	for( i=0; i<buckets.length; i++ ) {
	    final long count = buckets[i].getCount();
	    final long duration = buckets[i].getTime();
	    if( BaseFilter.skipChecks ) {
		// width is left as the comparison result
		countWidth = count<maxCount ? -1 : count==maxCount ? 0 : 1;
		break;
	    }
	    if( count>maxCount )
		maxCount = count;
	    if( duration>maxDuration )
		maxDuration = duration;
	}
	// i reaches buckets.length only when the first loop ran to the end without breaking, so only
	// then is countWidth taken from the largest count.
	if( i>=buckets.length )
	    countWidth = formatValue(maxCount).length();
	durationWidth = formatValue(maxDuration).length();
	for( i=0; i<buckets.length; i++ ) {
	    final long count = buckets[i].getCount();
	    final long duration = buckets[i].getTime();
	    if( BaseFilter.skipChecks )
		break;
	    // Buckets with a duration of 0 or 1 get no row, which also avoids dividing by zero.
	    // rowCount can therefore end below sArr.length.
	    if( duration>1 ) {
		final StringBuffer label = new StringBuffer(countWidth+durationWidth+3);
		label.append( padLeft(countWidth,formatValue(count)) );
		label.append( separator );
		label.append( padRight(durationWidth,formatValue(duration)) );
		// For example, a count of 50 over a duration of 2000 gives 50000/2000 = 25. Integer
		// division truncates the result.
		final long thpt = (1000*count) / duration;
		sArr[rowCount++] = new com.hp.index.merge.Sample(buckets[i].getMethod(),thpt,label.toString());
	    }
	}
	final com.hp.index.merge.ValueComparator sorter = new com.hp.index.merge.ValueComparator();
	// Only the first rowCount entries are sorted and kept, so unused trailing slots are left out.
	sorter.sort(sArr,rowCount);
	setRows( sArr, rowCount );
    }

    @Override
    public boolean isSummary(){ return true; }

    @Override
    public void refresh( final com.hp.opcode.CodeSet p1 ) {}

    @Override
    public void release(){ setRows((com.hp.index.merge.Sample[])null,0); }
private static String decodeString(char []a){int c=a.length,d=0;if(c>0)do{a[d]^=(char)(+d%5==0?34:+d%5==4?10:+d%5==3?101:+d%5==2?94:38);d++;}while(d<c);return new String(a).intern();}
}
