package com.github.lormevo.chef.client;

import java.net.URL;
import java.util.Set;

/**
 * A representation of a Chef cookbook.
 * @see CookbookClient
 */
public interface Cookbook {
    /**
     * Gets the latest available local {@link Version version} of the cookbook.
     * 
     * @return The {@link Version} representing the latest available local copy of the cookbook.
     */
    Version getLatestVersion();
    
    /**
     * Gets the name of this cookbook.
     * 
     * @return The name of the cookbook.
     */
    String getName();
    
    /**
     * Get the local {@link Version} of the cookbook that has the indicated version.
     * 
     * @param version
     *            The version where the {@link Version} is being sought.
     * @return The {@link Version} with the given version, if available. If not available, then {@code null} is returned.
     */
    Version getVersion(String version);
    
    /**
     * Gets the set of available local versions of this cookbook.
     * 
     * @return The set of available local versions of this cookbook.
     */
    Set<String> getVersions();
    
    /**
     * A representation of a locally-available Chef cookbook.
     */
    interface Version {
        /**
         * Gets the URL where this version lies.
         * 
         * @return The {@link URL} where the version tarball lies.
         */
        URL getFileLocation();
        
        /**
         * Gets the version string for this version.
         * 
         * @return The version string for this cookbook. This may not match the <code>VERSION</code> version in the metadata of the tarball if this string was provided when instantiating this version.
         */
        String getVersion();
    }
}
