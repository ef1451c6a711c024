package app.auto.runner.base.intf;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds a map in a chain: MapBuilder.build().add(k, v).add(k2, v2).get(); keys keep their order.
 */
public class MapBuilder {
    private final Map<String, Object> map = new LinkedHashMap<>();

    public static MapBuilder build() {
        return new MapBuilder();
    }

    public MapBuilder add(String key, Object value) {
        map.put(key, value);
        return this;
    }

    public Map<String, Object> get() {
        return map;
    }
}
