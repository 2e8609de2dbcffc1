/*
 * Treats each file named NAME-VERSION.tar.gz in one directory as a version of cookbook NAME.
 * getCookbook returns a view holding only the name. Every version query rescans the directory
 * through getVersions, and version turns a chosen version into its tarball's file URL. The latest
 * version is picked by compareVersions, which orders versions numerically rather than as strings.
 */
package com.github.lormevo.chef.client;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A {@link CookbookClient} whose cookbooks are tarballs named {@code NAME-VERSION.tar.gz} in a local directory.
 */
public class LocalCookbookClient implements CookbookClient {
    /**
     * The greedy name group backtracks to the last hyphen followed by a dotted number and .tar.gz,
     * so build-essential-2.0.0.tar.gz gives name build-essential and version 2.0.0, while
     * build-notes.txt does not match.
     */
    private static final Pattern TARBALL = Pattern.compile("(.+)-(\\d+(?:\\.\\d+)*)\\.tar\\.gz");
    
    private final File directory;
    
    /**
     * Create a new instance of {@link LocalCookbookClient}.
     * 
     * @param directory
     *            The directory that holds the cookbook tarballs.
     */
    public LocalCookbookClient(final File directory) {
        this.directory = directory;
    }
    
    @Override
    public Cookbook getCookbook(final String name) {
        return new Cookbook() {
            @Override
            public Version getLatestVersion() {
                final Set<String> versions = getVersions();
                // Collections.max throws on an empty collection, so a cookbook with no tarballs
                // yields null here instead.
                return versions.isEmpty() ? null : version(Collections.max(versions, LocalCookbookClient::compareVersions));
            }
            
            @Override
            public String getName() {
                return name;
            }
            
            @Override
            public Version getVersion(final String version) {
                // Membership is exact string equality, so 1.9 does not find a 1.9.0 tarball.
                return getVersions().contains(version) ? version(version) : null;
            }
            
            @Override
            public Set<String> getVersions() {
                // File.list returns null when the path is not a readable directory, which is
                // reported as a failure rather than as no versions.
                final String[] files = directory.list();
                if (files == null) {
                    throw new CookbookRetrievalException("Cannot list the cookbook directory " + directory);
                }
                final Set<String> versions = new HashSet<>();
                for (final String file : files) {
                    final Matcher matcher = TARBALL.matcher(file);
                    // The whole captured name must match, so cookbook build skips build-essential
                    // tarballs.
                    if (matcher.matches() && matcher.group(1).equals(name)) {
                        versions.add(matcher.group(2));
                    }
                }
                return versions;
            }
            
            private Version version(final String version) {
                // The path is rebuilt with the same layout the pattern parses, and its existence
                // is not checked here.
                final File tarball = new File(directory, name + "-" + version + ".tar.gz");
                return new Version() {
                    @Override
                    public URL getFileLocation() {
                        try {
                            return tarball.toURI().toURL();
                        } catch (final MalformedURLException e) {
                            throw new CookbookRetrievalException("Cannot make a URL of " + tarball, e);
                        }
                    }
                    
                    @Override
                    public String getVersion() {
                        return version;
                    }
                };
            }
        };
    }
    
    @Override
    public void close() {
    }
    
    /**
     * Parts are compared as numbers from the left: for 1.10.0 against 1.9.0, 10 beats 9, so 1.10.0
     * is later, though string order says otherwise. If one version is a prefix of the other, the
     * longer one wins, so 1.0 is earlier than 1.0.0.
     */
    private static int compareVersions(final String left, final String right) {
        final String[] leftParts = left.split("\\.");
        final String[] rightParts = right.split("\\.");
        for (int i = 0; i < Math.min(leftParts.length, rightParts.length); i++) {
            final int comparison = Long.compare(Long.parseLong(leftParts[i]), Long.parseLong(rightParts[i]));
            if (comparison != 0) {
                return comparison;
            }
        }
        return Integer.compare(leftParts.length, rightParts.length);
    }
}
