package app.ad.core;

/**
 * The SDK's core settings, made once per AppConfig.
 */
public final class CoreConfig {
}
