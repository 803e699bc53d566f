package app.ad.common;

/**
 * Hears whether the template of an ad could be prepared.
 */
public interface TemplateListener {
    void onTemplateReady();

    void onTemplateError(String error);
}
