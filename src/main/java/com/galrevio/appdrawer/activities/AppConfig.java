/*
 * Loads app_config.properties from the class path on first use and answers every later lookup from
 * the same Properties object.
 */
package com.galrevio.appdrawer.activities;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The app's build settings, read from app_config.properties, which ships with the code.
 */
public class AppConfig {
    private static Properties properties;

    public static String getString(String key) {
        if (properties == null) {
            properties = new Properties();
            try (InputStream in = AppConfig.class.getClassLoader().getResourceAsStream("app_config.properties")) {
                properties.load(in);
            } catch (IOException e) {
                // A read failure surfaces as an unchecked IllegalStateException that wraps the
                // IOException.
                throw new IllegalStateException(e);
            }
        }
        return properties.getProperty(key);
    }

    /**
     * A missing key gives null, which parseBoolean reads as false; only "true", in any letter
     * case, gives true.
     */
    public static boolean getBoolean(String key) {
        return Boolean.parseBoolean(getString(key));
    }
}
