package app.ad.core;

/**
 * Fills the views of an ad container with the ad's content.
 */
public interface AdViewMapper {
    void mapAdViews();
}
