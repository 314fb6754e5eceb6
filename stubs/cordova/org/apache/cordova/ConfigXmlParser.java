// Stands in for the modified Cordova framework the app was built against: reads res/xml/config.xml.
package org.apache.cordova;

import android.content.Context;
import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Collects each {@code <feature name="Service"><param name="android-package" value="class"/></feature>}
 * as a PluginEntry and each {@code <preference name value/>} into the preferences.
 */
public class ConfigXmlParser {

    private final ArrayList<PluginEntry> pluginEntries = new ArrayList<PluginEntry>();
    private final Map<String, String> preferences = new HashMap<String, String>();

    public void parse(Context context) {
        // With no config.xml the id is 0 and getXml throws; Cordova's parser logs that the file is
        // missing and returns with no entries.
        int id = context.getResources().getIdentifier("config", "xml", context.getPackageName());
        XmlResourceParser xml = context.getResources().getXml(id);
        try {
            String service = null;
            String pluginClass = null;
            for (int event = xml.getEventType(); event != XmlPullParser.END_DOCUMENT; event = xml.next()) {
                String name = xml.getName();
                if (event == XmlPullParser.START_TAG) {
                    if ("feature".equals(name)) {
                        service = xml.getAttributeValue(null, "name");
                    } else if ("param".equals(name) && "android-package".equals(xml.getAttributeValue(null, "name"))) {
                        pluginClass = xml.getAttributeValue(null, "value");
                    } else if ("preference".equals(name)) {
                        preferences.put(xml.getAttributeValue(null, "name").toLowerCase(), xml.getAttributeValue(null, "value"));
                    }
                } else if (event == XmlPullParser.END_TAG && "feature".equals(name)) {
                    pluginEntries.add(new PluginEntry(service, pluginClass));
                    service = null;
                    pluginClass = null;
                }
            }
        } catch (XmlPullParserException e) {
            // Cordova's parser only prints these errors and keeps what it read; this stub fails
            // instead.
            throw new IllegalStateException("res/xml/config.xml", e);
        } catch (IOException e) {
            throw new IllegalStateException("res/xml/config.xml", e);
        } finally {
            xml.close();
        }
    }

    public ArrayList<PluginEntry> getPluginEntries() {
        return pluginEntries;
    }

    public Map<String, String> getPreferences() {
        return preferences;
    }
}
