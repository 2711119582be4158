package app.sdk.internal.core.module;

/**
 * A module that ModuleManager holds under a name.
 */
public abstract class BaseModule {
}
