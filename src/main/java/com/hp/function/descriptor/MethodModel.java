/*
 * Describes one method by its owner, name and parameter type names, and builds a signature string
 * from them once, at construction. The constructor also reads a shared static map keyed by
 * "owner.method" to pick up a precomputed Double, so that map must be filled before models are
 * created. Name getters rebuild short or qualified forms from the same fields, and hashCode
 * depends on the signature.
 */
package com.hp.function.descriptor;

import com.hp.jmeter.cache.Bucket;
import com.hp.jmeter.cache.Weights;

import java.util.HashMap;

public final class MethodModel extends NodeName
{

  private ClassModel owner;

  private String methodName;

  private String[] paramTypes;

  private String signature;

  private boolean cacheable;

  private Double cachedValue;

  private Weights weights;

  private String label;

  public Bucket context;

  public int index;

  // Values looked up by "owner.method", filled in elsewhere
  private static HashMap doubleCache = new HashMap<>(1997);

  public MethodModel(String label, ClassModel owner, String methodName, String[] paramTypes, String s, boolean cacheable)
  {
    this.label=label;
    this.owner=owner;
    
    this.methodName=methodName;
    
    this.paramTypes=paramTypes;
    
    this.cacheable=cacheable;

    // Defaults to -1; only the seven-argument constructor sets a real index.
    index=-1;

    StringBuffer ap=new StringBuffer(100);
     if (this.owner!=null)
    {
      ap.append(this.owner.getName(true));
      ap.append('.');
    }

    ap.append(this.methodName);
    // Lookup happens before parameters are appended, so the key has no parentheses: owner "a.B",
    // method "m" gives key "a.B.m".
    cachedValue=(Double)doubleCache.get(ap.toString());
    // Null paramTypes leaves the signature without parentheses, while an empty array yields "()".
    if (this.paramTypes!=null)
    {
      ap.append('(');
      for (int ai=0; ai<this.paramTypes.length; ai++)
      {
        if (ai>0)
        {
          ap.append(',');
        }

        ap.append(this.paramTypes[ai]);
      }

      ap.append(')');
    }

    // With params {"int","java.lang.String"} this yields "a.B.m(int,java.lang.String)".
    this.signature=ap.toString();
  }

  public MethodModel(String label, ClassModel owner, String methodName, String[] paramTypes, String s, boolean cacheable, int index)
  {
    this(label,owner,methodName,paramTypes, s,cacheable);
    this.index=index;
  }

  public void setHandler(Weights weights)
  {
    this.weights=weights;
  }

  public Weights getWeights()
  {
    return weights;
  }

  public ClassModel getOwner() {
    return owner;
  }

  public String getMethodName() {
    return methodName;
  }

  public String getSignature()
  {
    return signature;
  }

  public String getLabel()
  {
    return label;
  }

  /** The signature, or the method's name and its parameters' short type names. */
  @Override
  public String getName(boolean qualified)
  {
    return qualified ? signature : methodName + getParamsText(false);
  }

  public String getName()
  {
    return getName(true);
  }

  public Double getCachedValue()
  {
    return cachedValue;
  }

  @Override
  public int hashCode()
  {
    return signature.hashCode();
  }

  public boolean isCacheable()
  {
    return cacheable;
  }

  public String getOwnerName() {
    // Returns null without an owner, whereas getOwnerPath returns "".
    return owner == null ? null : owner.getDisplayName();
  }

  public String getOwnerPath(boolean isNormal) {
    return owner == null ? "" : owner.getName(isNormal);
  }

  public String getQualifiedName()
  {
    // Produces the same form as the cache key built in the constructor.
    return owner != null ? owner.getName(true)
            + "." + methodName : methodName;
  }

  public String getParamsText(boolean fullyQualified)
  {
    if (paramTypes == null)
    {
      return "";
    }

    StringBuffer stringbuffer = new StringBuffer(
            40);
    stringbuffer.append('(');
    for (int j = 0; j < paramTypes.length; j++)
    {
      if (j > 0)
      {
        stringbuffer.append(',');
      }

      if (fullyQualified)
      {
        stringbuffer.append(paramTypes[j]);
      }
      else
      {
        // Strips everything up to the last dot, so "java.lang.String" becomes "String"; names
        // without a dot are kept whole.
        int k = paramTypes[j].lastIndexOf('.');
        if (k >= 0)
        {
          stringbuffer.append(paramTypes[j].substring(k + 1));
        }
        else
        {
          stringbuffer.append(paramTypes[j]);
        }
      }
    }

    stringbuffer.append(')');
    return stringbuffer.toString();
  }

  // Only a single-character string gets its character xored
  private static char[] toXorChars(String s)
  {
    char[] ac=s.toCharArray();
    if (ac.length < 2)
    {
      ac[0] = (char)(ac[0] ^ 'X');
    }

    return ac;
  }

  // Xors every character with a five-key cycle and interns the result
  private static String fromXorChars(char[] ac)
  {
    int u = 0;
    do
    {
      // The key depends on position modulo 5: ' ' at 0, '\033' at 1, '\b' at 2, '\t' at 3 and 'X'
      // at 4.
      switch (u % 5)
      {
        default:
            ac[u] = (char)(ac[u] ^ 'X');
            break;

          case 3:
            ac[u] = (char)(ac[u] ^ '\t');
            break;

          case 2:
            ac[u] = (char)(ac[u] ^ '\b');
            break;

          case 0:
            ac[u] = (char)(ac[u] ^ ' ');
            break;

          case 1:
            ac[u] = (char)(ac[u] ^ '\033');
            break;
      }

      u++;
    }
    while (u < ac.length);

    return new String(ac).intern();
  }

}
