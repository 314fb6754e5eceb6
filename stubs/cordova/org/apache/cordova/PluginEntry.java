// Stands in for the modified Cordova framework the app was built against: one <feature> of config.xml.
package org.apache.cordova;

public class PluginEntry {

    public final String service;
    public final String pluginClass;

    public PluginEntry(String service, String pluginClass) {
        this.service = service;
        this.pluginClass = pluginClass;
    }
}
