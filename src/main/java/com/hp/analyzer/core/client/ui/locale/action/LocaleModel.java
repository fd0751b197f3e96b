/*
 * Builds a new combo model of the language-only locales the runtime offers, sorted by display
 * name. It preselects the program's current language when that language is in the list.
 */
package com.hp.analyzer.core.client.ui.locale.action;

import com.hp.common.core.Locale2;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;

/**
 * The languages the locale combo offers, the program's current one selected.
 */
public class LocaleModel {

    public static ComboBoxModel createModel() {
        List languages = new ArrayList();
        Locale[] all = Locale.getAvailableLocales();
        for (int i = 0; i < all.length; i++) {
            // Only bare languages pass: "fr" is kept, while "fr_CA" or any locale with a variant
            // is dropped.
            if (all[i].getLanguage().length() > 0 && all[i].getCountry().length() == 0 && all[i].getVariant().length() == 0) {
                languages.add(all[i]);
            }
        }
        // Entries are sorted by display name in the default locale with a plain string compare,
        // not by language code.
        languages.sort((a, b) -> ((Locale) a).getDisplayName().compareTo(((Locale) b).getDisplayName()));
        DefaultComboBoxModel model = new DefaultComboBoxModel(languages.toArray());
        // The current locale is cut down to its language, so a current "de_AT" selects "de". If
        // that language is not listed, the model keeps its own initial selection of the first
        // item.
        Locale current = new Locale(Locale2.getLocale().getLanguage());
        if (languages.contains(current)) {
            model.setSelectedItem(current);
        }
        return model;
    }
}
