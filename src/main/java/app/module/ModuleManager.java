package app.module;

import java.util.LinkedHashMap;
import java.util.Map;

import app.common.Lazy;

/**
 * Registry of module implementations by name. getModule finds the first registered class that
 * implements the asked type and hands out one shared instance of it.
 */
public class ModuleManager {
    public static final Lazy<ModuleManager> factory = new Lazy<ModuleManager>() {
        @Override
        public ModuleManager create() {
            return new ModuleManager();
        }
    };

    public final Map<String, Class<?>> modules = new LinkedHashMap<>();
    public final Map<Class<?>, Object> instances = new LinkedHashMap<>();

    public static ModuleManager getInstance() {
        return factory.get();
    }

    public synchronized void registerModule(String name, Class<?> moduleClass) {
        modules.put(name, moduleClass);
    }

    /**
     * Null when no registered class implements the type, or when it cannot be created.
     */
    public synchronized <T> T getModule(Class<T> type) {
        for (Class<?> moduleClass : modules.values()) {
            if (!type.isAssignableFrom(moduleClass)) {
                continue;
            }
            Object instance = instances.get(moduleClass);
            if (instance == null) {
                try {
                    instance = moduleClass.getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    return null;
                }
                instances.put(moduleClass, instance);
            }
            return type.cast(instance);
        }
        return null;
    }
}
