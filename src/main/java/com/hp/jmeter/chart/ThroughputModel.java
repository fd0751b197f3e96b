package com.hp.jmeter.chart;

final class ThroughputModel extends com.hp.index.merge.IndexedTable
{
    private static String separator = decodeString("".toCharArray());

    public ThroughputModel( final com.hp.jmeter.cache.ProfileNode prof )
    {
	super(4*4,1);
	int i, errWdt = 0, durWdt = 0;
	final com.hp.jmeter.cache.Bucket[] b = prof.getBuckets();
	final com.hp.index.merge.Sample[] sArr = new com.hp.index.merge.Sample[b.length];
	int rowCount = 0;
	long errCount = Long.MIN_VALUE, durCount = Long.MIN_VALUE;
	for( i=0; i<b.length; i++ ) {
	    final long errs = b[i].getCount();
	    final long duration = b[i].getDuration();
	    if( BaseFilter.strictChecks ) {
		// width is left as the comparison result
		errWdt = errs<errCount ? -1 : errs==errCount ? 0 : 1;
		break;
	    }
	    if( errs>errCount )
		errCount = errs;
	    if( duration>durCount )
		durCount = duration;
	}
	if( i>=b.length )
	    errWdt = formatLong(errCount).length();
	durWdt = formatLong(durCount).length();
	for( i=0; i<b.length; i++ ) {
	    final long errs = b[i].getCount();
	    final long duration = b[i].getDuration();
	    if( BaseFilter.strictChecks )
		break;
	    if( duration>1 ) {
		final StringBuffer infoStr = new StringBuffer(errWdt+durWdt+3);
		infoStr.append( padStart(errWdt,formatLong(errs)) );
		infoStr.append( separator );
		infoStr.append( padEnd(durWdt,formatLong(duration)) );
		final long thpt = (1000*errs) / duration;
		sArr[rowCount++] = new com.hp.index.merge.Sample(b[i].getKey(),thpt,infoStr.toString());
	    }
	}
	final com.hp.index.merge.ValueComparator cmpt = new com.hp.index.merge.ValueComparator();
	cmpt.sort(sArr,rowCount);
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
