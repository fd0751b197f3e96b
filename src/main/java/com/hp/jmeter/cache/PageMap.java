/*
 * A hash map of Key records by their long key, built on a power-of-two array of small buckets. add
 * keeps the first record for each key, get looks it up, and PageIterator walks the buckets through
 * getBuckets.
 */
package com.hp.jmeter.cache;

import java.util.Iterator;

public class PageMap implements Iterable {
  private Key[][] buckets;
  
  private int size;
  
  private static String strings;
  
  /**
   * Rounds expectedSize up to a power of two and uses a sixteenth of that, at least 16, as the
   * bucket count, each bucket with 8 slots; for example, 1000 rounds to 1024, giving 64 buckets.
   */
  public PageMap(int expectedSize) {
    int cap = 1;
    if (expectedSize < 0)
      throw new IllegalArgumentException(strings + expectedSize);
    while (cap < expectedSize)
      cap <<= 1;
    this.buckets = new Key[Math.max(cap >> 4, 16)][8];
  }
  
  /**
   * Masking is valid because the bucket count is a power of two; negative keys still land in range
   * because only the low bits are kept.
   */
  private int bucketIndex(long key) { return (int)(key & (this.buckets.length - 1)); }
  
  /**
   * Slots fill from the front with no gaps, so the first null is a free slot, and a matching key
   * returns false without storing. A full bucket grows by half, for example from 8 to 12 slots,
   * and the record goes right after the old contents.
   */
  public boolean add(Key record) {
    int index = bucketIndex(record.key);
    Key[] bucket = this.buckets[index];
    for (int i = 0; i < bucket.length; i++) {
      if (bucket[i] == null) {
        bucket[i] = record;
        this.size++;
        return true;
      } 
      if (bucket[i].key == record.key)
        return false;
    } 
    Key[] newBucket = new Key[(int)(bucket.length * 1.5D)];
    System.arraycopy(bucket, 0, newBucket, 0, bucket.length);
    newBucket[bucket.length] = record;
    this.buckets[index] = newBucket;
    this.size++;
    return true;
  }
  
  /**
   * Stops at the first null because buckets have no gaps after the filled slots.
   */
  public Key get(long key) {
    Key[] bucket = this.buckets[bucketIndex(key)];
    for (int i = 0; i < bucket.length; i++) {
      if (bucket[i] == null)
        return null; 
      if (bucket[i].key == key)
        return bucket[i]; 
    } 
    return null;
  }
  
  public Iterator iterator() { return new PageIterator(this); }
  
  static Key[][] getBuckets(PageMap map) { return map.buckets; }
  
  // decodes the scrambled string with a repeating five-value XOR key
  static  {
    char[] rhs = "".toCharArray();
    int c = 0;
    if (rhs.length > 0) do {
      int key;
      switch (c % 5) {
        case 0:
          key = 45;
          break;
        case 1:
          key = 24;
          break;
        case 2:
          key = 115;
          break;
        case 3:
          key = 24;
          break;
        default:
          key = 77;
          break;
      }
      rhs[c] = ((char)(rhs[c] ^ key));
    } while (++c < rhs.length);
    strings = new String(rhs).intern();
  }
}
