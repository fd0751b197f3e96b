/*
 * Action tied to one result view: when performed it copies its selected state into the view, shows
 * the view's current sample in a dialog, then asks the view to update.
 */
package com.hp.b.a.e.a.stats;

import com.hp.product.core.ui.view.actions.AbstractSampleAction;
import com.hp.app.core.util.Strings;

public final class SelectableTable extends AbstractSampleAction {
    final AbstractResultView owner;
    /**
     * Two entries built once when the class loads.
     */
    private static String[] strings;

    static {
        String arr[] = new String[2];
        String temp = "";
        arr[0] = decodeString(temp.toCharArray());
        temp = "";
        arr[1] = decodeString(temp.toCharArray());
        strings = arr;
    }

    public SelectableTable(AbstractResultView owner) {
        // The same table entry serves as both constructor arguments.
        super(Strings.get(strings[1]), Strings.get(strings[1]));
        this.owner = owner;
        putValue(strings[0], false);
    }
    @Override
    protected void performAction() {
        // The selected state is copied before populateDocument runs, and the item shown is
        // whichever sample the view's last getButtons call made current.
        owner.selected = selected;
        owner.populateDocument(AbstractResultView.currentItemOf(owner));
        owner.update();
    }
    /**
     * Same positional XOR as AbstractResultView's, with a different five-value key.
     */
    private static String decodeString(char[] decoded) {
        int decodedLength = decoded.length;
        for (int i = 0; i < decodedLength; i++) {
            decoded[i] = (char) (decoded[i] ^ switch (i % 5) {
                case 0 -> 88;
                case 1 -> 50;
                case 2 -> 75;
                case 3 -> 118;
                default -> 12;
            });
        }
        return new String(decoded).intern();
    }
}
