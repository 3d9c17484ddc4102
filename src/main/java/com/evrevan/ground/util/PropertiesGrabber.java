/*
 * Reads string and boolean settings from a Properties object, either passed in or loaded from a
 * classpath resource, prepending a fixed prefix to every key looked up. The prefix applies only
 * when loading succeeds; the constructor taking a Properties object always uses "".
 */
package com.evrevan.ground.util;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class PropertiesGrabber {

    private Properties properties;

    private String prefix = "";

    public PropertiesGrabber(Properties properties) {
        this.properties = properties;
    }

    public PropertiesGrabber(String propertiesPath) {
        this(propertiesPath, "");
    }

    /**
     * On IOException, a missing resource included, the trace is printed and the prefix is left as
     * "", so later lookups ignore the requested prefix.
     */
    public PropertiesGrabber(String propertiesPath, String prefix) {
        try (InputStream is = this.getClass().getResourceAsStream(propertiesPath)) {
            // Created before the null check, so a missing or unreadable resource leaves an empty
            // Properties and lookups return null instead of failing.
            properties = new Properties();
            if (is == null)
                throw new FileNotFoundException(propertiesPath);
            properties.load(is);
            this.prefix = prefix;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public String getPropVal(String key) {
        String propKey = prefix + key;

        return properties.getProperty(propKey);
    }

    public Boolean getBoolPropVal(String key) {
        String propKey = prefix + key;

        // A missing key gives null, which Boolean.valueOf turns into false. Only "true", in any
        // letter case, yields true.
        return Boolean.valueOf(properties.getProperty(propKey));
    }
}
