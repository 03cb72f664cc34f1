/*
 * Stand-in for the com.desasdk library's LanguageHelper: gives a context whose resources use the
 * chosen language.
 */
package com.desasdk.helper;

import android.content.Context;
import android.content.res.Configuration;

import com.desasdk.controller.DataController;

import java.util.Locale;

public class LanguageHelper {
    /**
     * Preference key of the chosen language tag (such as "en"), which the language dialog stores.
     */
    public static final String LANGUAGE = "LANGUAGE";

    /**
     * An empty language means the stored one; with none stored the context is returned unchanged,
     * so the system language applies.
     */
    public static Context updateResources(Context context, String language) {
        if (language.isEmpty()) {
            language = DataController.getData(context, LANGUAGE, "");
        }
        if (language.isEmpty()) {
            return context;
        }
        Locale locale = Locale.forLanguageTag(language);
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }
}
