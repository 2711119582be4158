/*
 * Holds one process-wide map from module name to module, built once when the class loads;
 * getModule returns null for any name that was not registered.
 */
package app.sdk.internal.core.module;

import app.sdk.internal.core.module.user.zennorio.ZennoRioUserModule;

import java.util.HashMap;
import java.util.Map;

/**
 * The registry of modules by name.
 */
public class ModuleManager {

    private static final ModuleManager INSTANCE = new ModuleManager();

    private final Map<String, BaseModule> modules = new HashMap<>();

    private ModuleManager() {
        // The only entry, so "user_free_login" is the one name that yields a module.
        modules.put("user_free_login", new ZennoRioUserModule());
    }

    public static ModuleManager getInstance() {
        return INSTANCE;
    }

    public BaseModule getModule(String name) {
        return modules.get(name);
    }
}
