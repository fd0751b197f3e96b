/*
 * Runs as a background thread that records the JVM's total heap size at a fixed interval and, once
 * stopped, prints the average of those samples in megabytes. run alternates sampling and sleeping
 * until requestStop clears the volatile running flag, then averageMemory reduces the shared
 * samples list. TaskQueue.checkFlag is read once at the start and can end the loop after one pass.
 */
package com.hp.memory;

import com.hp.app.core.util.Strings;

import java.util.ArrayList;
import java.util.Iterator;

class MemoryMonitor extends Thread {

    private static String[] messages = {
            decode(""),
            decode(""),
            decode("")
    };
    
    volatile boolean running = true;
    long interval = 10000L;
    ArrayList samples = new ArrayList();  // ArrayList[Long]

    MemoryMonitor() {
        super(messages[2]);
    }
    
    @Override
    public void run() {
        // The flag is read once, so later changes to it do not affect this run.
        boolean cf = TaskQueue.checkFlag;
        report:
        {
            while (running)    {
                try {
                    long total = Runtime.getRuntime().totalMemory();
                    samples.add(new Long(total));
                    Thread.sleep(interval);
                } catch (Exception e) { System.err.print(Strings.format(messages[0], new Object[]{e}));
                    // A failed sample or an interrupted sleep is printed to stderr, and sampling
                    // carries on unless the flag was set.
                    if(cf) break;
                    continue;
                }
                // a successful sample with the flag set leaves without the report
                if(cf) break report;
            }
            System.out.println( Strings.format(messages[1], new Object[] {
                Long.valueOf(averageMemory()) } ));
        }
        // With Strings.debugFlag set, the value read at start is inverted and written back on
        // exit.
        if(Strings.debugFlag) TaskQueue.checkFlag = !cf;
    }

    private long averageMemory() {
        boolean cf = TaskQueue.checkFlag;
        long total = 0;
        for (Iterator i = samples.iterator(); i.hasNext();)
        {
            total += ((Long)i.next()).longValue();
            if(cf) break;
        }
        // Dividing by at least 1 keeps an empty list from raising ArithmeticException. For
        // example, samples of 104857600 and 209715200 bytes sum to 314572800, average 157286400,
        // and give 150 after dividing by 1048576.
        total /= Math.max(samples.size(), 1);
        return total / (1024 * 1024);
    }

    public void requestStop() {
        // The loop sees this only after its current sleep ends, so stopping can take up to
        // interval milliseconds before the report prints.
        running = false;
    }

    // Decodes a scrambled message.
    private static String decode(String s) {
        char[] c = s.toCharArray();
        int i = 0;
        if (c.length > 0) do {
            char k;
            switch (i % 5) {
            case 0: k = 99;
                break;
            case 1: k = 110;
                break;
            case 2: k = 54;
                break;
            case 3: k = 108;
                break;
            default: k = 88;
                break;
            }
            c[i] ^= k;
            i++;
        } while (i < c.length);
        return new String(c).intern();
    }
    
}
