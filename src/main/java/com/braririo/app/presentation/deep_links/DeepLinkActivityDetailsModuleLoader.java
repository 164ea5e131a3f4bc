/*
 * Resolves an incoming link string to a routing entry for the DeepLinkDispatch library. REGISTRY
 * lists thirty URL templates, five guide hosts in six shapes each: bare host with and without a
 * trailing slash, one path segment with and without one, and two segments with and without one.
 * Every entry routes to DeepLinkManager as a class target. parseUri scans that fixed list in order
 * and returns the first template that matches, or null when none does.
 */
package com.braririo.app.presentation.deep_links;

import com.airbnb.deeplinkdispatch.DeepLinkEntry;
import com.airbnb.deeplinkdispatch.Parser;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Holds no state apart from the shared static list, so any number of instances give identical
 * results.
 */
public final class DeepLinkActivityDetailsModuleLoader implements Parser {
    /**
     * Built once when the class loads and wrapped as unmodifiable, so callers can iterate it but
     * any add or remove throws UnsupportedOperationException. Names in braces mark path segments
     * that the library captures by name. The last constructor argument is null because every entry
     * is a class target with no method to call.
     */
    public static final List<DeepLinkEntry> REGISTRY = Collections.unmodifiableList(Arrays.asList(new DeepLinkEntry[]{new DeepLinkEntry("https://www.guide-es.example/{paramA}/{paramB}/", DeepLinkEntry.Type.CLASS, DeepLinkManager.class, null), new DeepLinkEntry("https://www.guide-fr.example/{paramA}/{paramB}/", DeepLinkEntry.Type.CLASS, DeepLinkManager.class, null), new DeepLinkEntry("https://www.guide-en.example/{paramA}/{paramB}/", DeepLinkEntry.Type.CLASS, DeepLinkManager.class, null), new DeepLinkEntry("https://www.guide-it.example/{paramA}/{paramB}/", DeepLinkEntry.Type.CLASS, DeepLinkManager.class, null), new DeepLinkEntry("https://www.guide-pt.example/{paramA}/{paramB}/", DeepLinkEntry.Type.CLASS, DeepLinkManager.class, null), new DeepLinkEntry("https://www.guide-es.example/{paramA}/", DeepLinkEntry.Type.CLASS, DeepLinkManager.class, null), new DeepLinkEntry("https://www.guide-fr.example/{paramA}/", DeepLinkEntry.Type.CLASS, DeepLinkManager.class, null), new DeepLinkEntry("https://www.guide-en.example/{paramA}/", DeepLinkEntry.Type.CLASS, DeepLinkManager.class, null), new DeepLinkEntry("https://www.guide-it.example/{paramA}/", DeepLinkEntry.Type.CLASS, DeepLinkManager.class, null), new DeepLinkEntry("https://www.guide-pt.example/{paramA}/", DeepLinkEntry.Type.CLASS, DeepLinkManager.class, null), new DeepLinkEntry("https://www.guide-es.example/{paramA}/{paramB}", DeepLinkEntry.Type.CLASS, DeepLinkManager.class, null), new DeepLinkEntry("https://www.guide-fr.example/{paramA}/{paramB}", DeepLinkEntry.Type.CLASS, DeepLinkManager.class, null), new DeepLinkEntry("https://www.guide-en.example/{paramA}/{paramB}", DeepLinkEntry.Type.CLASS, DeepLinkManager.class, null), new DeepLinkEntry("https://www.guide-it.example/{paramA}/{paramB}", DeepLinkEntry.Type.CLASS, DeepLinkManager.class, null), new DeepLinkEntry("https://www.guide-pt.example/{paramA}/{paramB}", DeepLinkEntry.Type.CLASS, DeepLinkManager.class, null), new DeepLinkEntry("https://www.guide-es.example/", DeepLinkEntry.Type.CLASS, DeepLinkManager.class, null), new DeepLinkEntry("https://www.guide-es.example", DeepLinkEntry.Type.CLASS, DeepLinkManager.class, null), new DeepLinkEntry("https://www.guide-fr.example/", DeepLinkEntry.Type.CLASS, DeepLinkManager.class, null), new DeepLinkEntry("https://www.guide-fr.example", DeepLinkEntry.Type.CLASS, DeepLinkManager.class, null), new DeepLinkEntry("https://www.guide-en.example/", DeepLinkEntry.Type.CLASS, DeepLinkManager.class, null), new DeepLinkEntry("https://www.guide-en.example", DeepLinkEntry.Type.CLASS, DeepLinkManager.class, null), new DeepLinkEntry("https://www.guide-it.example/", DeepLinkEntry.Type.CLASS, DeepLinkManager.class, null), new DeepLinkEntry("https://www.guide-it.example", DeepLinkEntry.Type.CLASS, DeepLinkManager.class, null), new DeepLinkEntry("https://www.guide-pt.example/", DeepLinkEntry.Type.CLASS, DeepLinkManager.class, null), new DeepLinkEntry("https://www.guide-pt.example", DeepLinkEntry.Type.CLASS, DeepLinkManager.class, null), new DeepLinkEntry("https://www.guide-es.example/{paramA}", DeepLinkEntry.Type.CLASS, DeepLinkManager.class, null), new DeepLinkEntry("https://www.guide-fr.example/{paramA}", DeepLinkEntry.Type.CLASS, DeepLinkManager.class, null), new DeepLinkEntry("https://www.guide-en.example/{paramA}", DeepLinkEntry.Type.CLASS, DeepLinkManager.class, null), new DeepLinkEntry("https://www.guide-it.example/{paramA}", DeepLinkEntry.Type.CLASS, DeepLinkManager.class, null), new DeepLinkEntry("https://www.guide-pt.example/{paramA}", DeepLinkEntry.Type.CLASS, DeepLinkManager.class, null)}));

    @Override
    public DeepLinkEntry parseUri(String uri) {
        // The order of the list matters because the loop stops at the first hit: if two templates
        // ever accept the same link, the one listed earlier wins. For example, a two-segment link
        // with a trailing slash is tried against the first five entries before any other shape.
        for (DeepLinkEntry entry : REGISTRY) {
            if (entry.matches(uri)) {
                return entry;
            }
        }
        // Reached when no template accepts the link, for instance a link on a host that is not
        // listed above.
        return null;
    }
}
