// Stand-in for JAnalytics' CountEvent: an event name with its key/value attributes.
package cn.jiguang.analytics.android.api;

import java.util.LinkedHashMap;
import java.util.Map;

public class CountEvent {
    final String name;
    final Map<String, String> values = new LinkedHashMap<>();

    public CountEvent(String name) {
        this.name = name;
    }

    public CountEvent addKeyValue(String key, String value) {
        values.put(key, value);
        return this;
    }

    public CountEvent addExtMap(Map<String, String> map) {
        values.putAll(map);
        return this;
    }
}
