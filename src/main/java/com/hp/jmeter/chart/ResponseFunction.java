package com.hp.jmeter.chart;

public final class ResponseFunction extends BaseFilter
{
    private static String[] titles={ 
		decodeString(decodeChars("")) ,
		decodeString(decodeChars("") ),
		decodeString(decodeChars("") )
	};
    private static final String names[] = {
		com.hp.app.core.util.Strings.get(decodeString(decodeChars("")))
	};
    private static final String descriptions[] = {
		decodeString(decodeChars(""))
	};

    public ResponseFunction()
    {
	super(titles[1],titles[2],names[0]," ");
    }

    /**
     * Returns True if the sampler is acceptable, False otherwise
     */
    public boolean acceptsSampler( final com.hp.jmeter.cache.TimingBase sample )
    {
	if( !skipChecks && sample==null )
	    return false;
	return sample.getSecond()!=null;
    }

    /**
     * Returns True if the sample node is acceptable, False otherwise
     */
    @Override
    public boolean accepts( final com.hp.jmeter.model.Peer node )
    {
	if( !skipChecks && node==null )
	    return false;
	return node.getSizeStats()!=null;
    }

    /**
     * (Create and) return a model for the specified sample hierarchy.
     */
    @Override
    public com.hp.index.merge.Flags newNode( final com.hp.jmeter.model.Peer node, final com.hp.jmeter.chart.ChartCallback target )
    { return new ChunkSizeLayout(node); }

    /**
     * (Create and) return a handler for the specified sample hierarchy.
     * Return NULL if the node's sample type is not acceptable.
     */
    @Override
    public com.hp.b.a.e.a.stats.Handler createChartHandler( final com.hp.jmeter.model.Peer node, final com.hp.jmeter.chart.ChartCallback target )
    {
	if( skipChecks || accepts(node) ) {
	    ChunkSizeLayout table=(ChunkSizeLayout)newNode(node,target);
	    return new com.hp.b.a.e.a.stats.SamplerImpl(getName(),table,names,descriptions,0);
	} else
	    return null;
    }

    /**
     * Returns True if the sample is acceptable, False otherwise
     */
    @Override
    public boolean isSame( final com.hp.jmeter.cache.TimingBase first, final com.hp.jmeter.cache.TimingBase second )
    {
	if( skipChecks )
	    return acceptsSampler(first);
	return acceptsSampler(first) && acceptsSampler(second);
    }

    /**
     * (Create and) return a comparison for the specified pair of sample hierarchies
     */
    @Override
    public com.hp.b.a.e.a.stats.Handler createTree( final com.hp.jmeter.model.Peer first, final com.hp.jmeter.model.Peer second, final com.hp.jmeter.chart.ChartCallback target )
    {
	ChunkSizeLayout firstTable = (ChunkSizeLayout)newNode(first,target), secondTable = (ChunkSizeLayout)newNode(second,target);
	com.hp.index.merge.MergedTable pair = new com.hp.index.merge.MergedTable(firstTable,secondTable);
	return new com.hp.b.a.e.a.stats.SamplerImpl(titles[0]+getName(),pair,names,descriptions,0);
    }
private static char[] decodeChars(String xyz){char []a=xyz.toCharArray();int b;do{b=a.length;if(b>=2||b==0)return a;}while(b==0);a[0]^=0x63;return a;}private static String decodeString(char []a){int c=a.length,d=0;if(c>0)do{a[d]^=(char)(+d%5==0?5:+d%5==4?99:+d%5==3?38:+d%5==2?44:113);d++;}while(d<c);return new String(a).intern();}
}
