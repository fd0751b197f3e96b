package com.hp.console;

import com.hp.app.core.console.source.DataSource;
import com.hp.function.descriptor.ConfigContext;
import com.hp.b.a.e.a.stats.AbstractResultView;
import com.hp.b.a.e.ui.ResultContainer;
import com.hp.index.merge.Updatable;
import com.hp.b.a.support.Node;
import com.hp.b.a.support.SessionContext;
import com.hp.app.core.util.Strings;
import com.hp.common.core.Locale2;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

import javax.swing.JComponent;
import javax.swing.JSpinner;

/**
 * Abstract console
 * parameter.
 */
public abstract class AbstractParameter implements Updatable, Node, Timed {
    private static Logger s_logger;
    private DataSource source;
    protected ConfigContext clock;
    private long lastTime;
    protected long elapsed;
    protected DateFormat dateFormat;
    protected boolean active;
    protected boolean running;
    private boolean dirty;
    protected List items;
    protected double lowerBound;
    protected double upperBound;
    protected double value;
    protected double secondary;
    protected double auxValue;
    protected double ratio;
    protected double secondRatio;
    protected double tertiaryRatio;
    protected String label;
    protected String suffix;
    private static final String LINE_SEPARATOR;
    private ChangeNotifier notifier;
    protected String name;
    protected String description;
    private String lastReport;
    private static double scale;
    private int status;
    protected ConsoleTab listener;
    private Object userData = null;
    private static final boolean assertionsDisabled;
    // the normal paths run while this is zero
    public static int flag;
    private static String[] strings;
    
    static {
        assertionsDisabled = !AbstractParameter.class.desiredAssertionStatus();
        s_logger = Locale2.getLogger();
        LINE_SEPARATOR = System.getProperty(xorToString(xorChars("")));
        final double b = 0.041666666666666664 * softLimit(1.728E8, 1200000.0) / softLimit(1.44E7, 1200000.0);
        AbstractParameter.scale = pow(b / (1.0 - b), 0.5) / 1200000.0;
        AbstractParameter.strings = new String[] { xorToString(xorChars("")), xorToString(xorChars("")), xorToString(xorChars("")), xorToString(xorChars("")), xorToString(xorChars("")), xorToString(xorChars("")), xorToString(xorChars("")), xorToString(xorChars("")), xorToString(xorChars("")), xorToString(xorChars("")), xorToString(xorChars("")), xorToString(xorChars("")) };
    }
    
    public AbstractParameter(final DataSource source, final ConfigContext clock) {
        this.source = source;
        this.clock = clock;
        this.items = new ArrayList();
        this.active = false;
        this.dirty = false;
        this.status = 0;
        this.lastTime = 0L;
        this.lowerBound = 0.5;
        this.upperBound = 0.5;
        this.label = AbstractParameter.strings[7];
        this.notifier = new ChangeNotifier();
        this.dateFormat = this.clock.getFormats().getDateTimeFormat(DateFormat.SHORT, DateFormat.MEDIUM);
    }
    
    public String getName2() {
        return this.name;
    }
    
    public int getStatus() {
        return this.status;
    }
    
    public long getLastTime() {
        return this.lastTime;
    }
    
    protected final void updateIfDue() {
        final int flowFlag = AbstractParameter.flag;
        final long now = this.clock.getTime();
        AbstractParameter abstractParameter = this;
        if (flowFlag == 0) {
            if (abstractParameter.lastTime >= now) {
                abstractParameter = this;
                if (flowFlag == 0) {
                    if (!abstractParameter.dirty) {
                        return;
                    }
                    abstractParameter = this;
                }
            }
            else {
                abstractParameter = this;
            }
        }
        abstractParameter.onTimeUpdate(now);
    }
    
    protected void sortItems() {
        final int flowFlag = AbstractParameter.flag;
        final ArrayList list = new ArrayList();
        final ArrayList rest = new ArrayList();
        final Iterator iterator = this.items.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                Collections.sort(list);
                Collections.sort(rest);
                list.addAll(list.size(), rest);
                break;
            }
            final Sample sample = (Sample) iterator.next();
            final boolean weightReached = sample.getWeight() >= this.upperBound;
            if (flowFlag != 0) {
                break;
            }
            // samples reaching both bounds go first, the others after them
            if (weightReached && sample.getOffset() >= this.lowerBound) {
                list.add(sample);
            }
            else {
                rest.add(sample);
            }
        }
        this.items = list;
    }
    
    public double getRatio() {
        return this.ratio;
    }
    
    public double getSecondRatio() {
        return this.secondRatio;
    }
    
    public double getTertiaryRatio() {
        return this.tertiaryRatio;
    }
    
    protected abstract void onTimeUpdate(final long p0);
    
    public void setActive(final boolean active) {
        final int flowFlag = AbstractParameter.flag;
        boolean state = active;
        if (flowFlag == 0) {
            if (state) {
                state = this.active;
                if (flowFlag == 0) {
                    if (!state) {
                        AbstractParameter.s_logger.fine(String.valueOf(this.getSourceName()) + AbstractParameter.strings[9]);
                        this.dirty = true;
                        if (flowFlag == 0) {
                            this.active = active;
                            return;
                        }
                    }
                    state = active;
                }
            }
            else {
                state = active;
            }
        }
        AbstractParameter abstractParameter;
        if (flowFlag == 0) {
            if (state) {
                this.active = active;
                return;
            }
            abstractParameter = this;
            if (flowFlag != 0) {
                abstractParameter.active = active;
                return;
            }
            state = abstractParameter.active;
        }
        if (state) {
            this.reportStatus(0, this.clock.getTime());
            AbstractParameter.s_logger.fine(String.valueOf(this.getSourceName()) + AbstractParameter.strings[8]);
        }
        abstractParameter = this;
        abstractParameter.active = active;
    }
    
    public abstract void release();
    
    public void reset() {
        this.running = false;
        this.elapsed = 0L;
    }
    
    public boolean isActive() {
        return this.active;
    }
    
    public String getSourceName() {
        return this.source.getName();
    }
    
    public void setListener(final ConsoleTab listener) {
        this.listener = listener;
    }
    
    public ResultContainer createDescriptor() {
        final int flowFlag = AbstractParameter.flag;
        boolean checked = AbstractParameter.assertionsDisabled;
        if (flowFlag == 0 && !checked) {
            checked = this.source.supports(this.clock);
        }
        if (!checked) {
            throw new AssertionError();
        }
        final AbstractResultView[] targets = this.getTargets();
        final String viewName = this.clock.getName() + AbstractParameter.strings[10] + this.getSourceName();
        final com.hp.function.descriptor.SampleSettings title = this.clock.getTitle();
        return targets[0].createView(viewName, title);
    }
    
    public synchronized double getNumericValue() {
        return this.value;
    }
    
    public synchronized double getSecondary() {
        return this.secondary;
    }
    
    public synchronized String getLabel() {
        return this.label;
    }
    
    public synchronized void setValue(final double value) {
        this.value = value;
        this.dirty = true;
        this.notifier.fireChanged();
    }
    
    public synchronized void setSecondary(final double secondary) {
        this.secondary = secondary;
        this.dirty = true;
        this.notifier.fireChanged();
    }
    
    public synchronized void setLabel(final String label) {
        this.label = label;
        this.dirty = true;
        this.notifier.fireChanged();
    }
    
    private static double pow(final double base, final double exponent) {
        return Math.exp(exponent * Math.log(base));
    }
    
    private static double softLimit(final double magnitude, final double other) {
        return magnitude * Math.sqrt(other / magnitude * (other / magnitude) / (1.0 + other / magnitude * (other / magnitude)));
    }
    
    protected static double computeRatio(final double lower, final double upper) {
        final int flowFlag = AbstractParameter.flag;
        if (flowFlag == 0) {
            if (!AbstractParameter.assertionsDisabled && !(lower <= upper)) {
                throw new AssertionError(AbstractParameter.strings[6]);
            }
        }
        else if (AbstractParameter.assertionsDisabled) {
            throw new AssertionError(AbstractParameter.strings[6]);
        }
        final double pow = pow(AbstractParameter.scale * lower, 2.0);
        double result = pow / (1.0 + pow) * (12.0 * softLimit(1.44E7, lower) / softLimit(1.728E8, upper));
        if (flowFlag != 0) {
            if (result > 1.0) {
                throw new AssertionError(AbstractParameter.strings[5]);
            }
            return result;
        }
        if (result > 1.0) {
            result = 1.0;
        }
        if (AbstractParameter.assertionsDisabled) {
            return result;
        }
        if (0.0 <= result && result <= 1.0) {
            return result;
        }
        throw new AssertionError(AbstractParameter.strings[5]);
    }
    
    public void addObserver(final EventListener eventListener) {
        this.notifier.addListener(eventListener);
    }
    
    protected void reportStatus(final int status, final long lastTime) {
        final int flowFlag = AbstractParameter.flag;
        final int previousStatus = this.status;
        this.status = status;
        this.lastTime = lastTime;
        this.dirty = false;
        this.notifier.fireChanged();
        final int currentStatus = this.status;
        if (flowFlag == 0 && currentStatus == 2) {
            final String hint = this.getHint();
            final String format = this.dateFormat.format(new Date());
            if (previousStatus != 2) {
                SessionContext.register(this.listener, this);
                this.lastReport = this.buildDescription();
                final Object[] args = new Object[7];
                args[0] = format;
                args[1] = String.valueOf(this.lastReport) + AbstractParameter.LINE_SEPARATOR;
                args[2] = this.name;
                args[3] = this.label;
                args[4] = new Integer((int)this.value);
                args[5] = this.suffix;
                final StringBuilder sb = new StringBuilder();
                String s;
                if ((s = hint) == null) {
                    s = "";
                }
                args[6] = sb.append(s).append(AbstractParameter.LINE_SEPARATOR).toString();
                this.notifier.publish(this, Strings.format(args, Strings.get(AbstractParameter.strings[2])), true);
            }
            else {
                final String description = this.buildDescription();
                if (!description.equals(this.lastReport)) {
                    this.lastReport = description;
                    final Object[] args = new Object[7];
                    args[0] = format;
                    args[1] = String.valueOf(this.lastReport) + AbstractParameter.LINE_SEPARATOR;
                    args[2] = this.name;
                    args[3] = this.label;
                    args[4] = new Integer((int)this.value);
                    args[5] = this.suffix;
                    final StringBuilder sb = new StringBuilder();
                    String s;
                    if ((s = hint) == null) {
                        s = "";
                    }
                    args[6] = sb.append(s).append(AbstractParameter.LINE_SEPARATOR).toString();
                    this.notifier.publish(this, Strings.format(args, Strings.get(AbstractParameter.strings[3])), false);
                }
            }
            return;
        }
        // with the flow flag set, the current status takes the place of the previous one
        final int leftStatus = (flowFlag == 0) ? previousStatus : currentStatus;
        if (leftStatus != 2) {
            return;
        }
        SessionContext.unregister(this);
        this.notifier.publish(this, Strings.format(new Object[] { this.dateFormat.format(new Date()), this.buildDescription() }, Strings.get(AbstractParameter.strings[4])) + AbstractParameter.LINE_SEPARATOR, false);
    }
    
    protected String buildDescription() {
        final int flowFlag = AbstractParameter.flag;
        final Object[] array = this.items.toArray();
        final StringBuffer sb = new StringBuffer();
        int length = 0;
        if (flowFlag == 0) {
            for (int i = 0; i < array.length; ++i) {
                if (i > 0) {
                    sb.append(AbstractParameter.strings[11]);
                }
                sb.append(((Sample) array[i]).getTag());
            }
            length = array.length;
        }
        String sourceName;
        if (length > 0) {
            sourceName = String.valueOf(this.getSourceName()) + AbstractParameter.strings[0] + sb.toString();
        }
        else {
            sourceName = this.getSourceName();
        }
        return sourceName;
    }
    
    public String describe() {
        final int flowFlag = AbstractParameter.flag;
        if (flowFlag == 0 && this.status == 2) {
            if (!this.items.isEmpty()) {
                return String.valueOf(this.getSourceName()) + AbstractParameter.strings[0] + ((Sample) this.items.get(0)).getLabel();
            }
            AbstractParameter.s_logger.fine(String.valueOf(this.getSourceName()) + AbstractParameter.strings[1]);
        }
        return this.getSourceName();
    }
    
    public void setValue(final Object o) {
        this.userData = o;
    }
    
    public Object getValue() {
        return this.userData;
    }
    
    public int getKind() {
        return 10;
    }
    
    public int getFlags() {
        return 2;
    }
    
    @Override
    public String toString() {
        return this.describe();
    }
    
    public String getName() {
        return this.toString();
    }
    
    public JComponent createEditor(final JSpinner spinner) {
        return spinner;
    }
    
    public JComponent getComponent() {
        return null;
    }
    
    public String getHint() {
        return null;
    }
    
    public AbstractResultView[] getTargets() {
        return this.source.getTargets(this.clock);
    }
    
    // first step of decoding the string constants
    private static char[] xorChars(final String s) {
        final char[] charArray = s.toCharArray();
        int length;
        do {
            length = charArray.length;
            if (length >= 2 || length == 0) {
                return charArray;
            }
        } while (length == 0);
        charArray[0] = (char)(charArray[0] ^ '\u0002');
        return charArray;
    }
    
    // second step of decoding the string constants
    private static String xorToString(final char[] array) {
        int index = 0;
        if (array.length > 0) do {
            final int key;
            switch (index % 5) {
                case 0:
                    key = 74;
                    break;
                case 1:
                    key = 40;
                    break;
                case 2:
                    key = 52;
                    break;
                case 3:
                    key = 1;
                    break;
                default:
                    key = 2;
                    break;
            }
            array[index] = (char)(array[index] ^ key);
            ++index;
        } while (index < array.length);
        return new String(array).intern();
    }
}
