package config;

/**
 * The app-wide configuration holder bound in the component.
 */
public final class ConfigProvider {
}
