package helper;

import com.greedygame.core.AppConfig;

import java.io.File;

/**
 * Where the ad SDK keeps its files.
 */
public final class SDKHelper {
    public static final Storage storage = new Storage();

    private SDKHelper() {
    }

    public static final class Storage {
        private Storage() {
        }

        /** The folder the campaigns' files go under (AppConfig.basePath). */
        public File getBaseDir() {
            return new File(AppConfig.basePath);
        }
    }
}
