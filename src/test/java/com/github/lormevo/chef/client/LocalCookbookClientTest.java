/*
 * Runs LocalCookbookClient against a temporary folder with two build tarballs, another cookbook's
 * tarball and a non-tarball file, plus a directory that does not exist.
 */
package com.github.lormevo.chef.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Tests of {@link LocalCookbookClient}.
 */
public class LocalCookbookClientTest {
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();
    
    /**
     * The rule gives each test a fresh empty root, so each test creates these four files once.
     */
    private CookbookClient client() throws Exception {
        for (final String file : new String[] { "build-1.9.0.tar.gz", "build-1.10.0.tar.gz", "build-essential-2.0.0.tar.gz", "build-notes.txt" }) {
            folder.newFile(file);
        }
        return new LocalCookbookClient(folder.getRoot());
    }
    
    @Test
    public void versionsAndLatestVersion() throws Exception {
        final CookbookClient client = client();
        final Cookbook cookbook = client.getCookbook("build");
        assertEquals(new HashSet<>(Arrays.asList("1.9.0", "1.10.0")), cookbook.getVersions());
        // 1.10.0 wins only through numeric comparison; as strings, 1.9.0 would sort last.
        assertEquals("1.10.0", cookbook.getLatestVersion().getVersion());
        assertNull(client.getCookbook("nginx").getLatestVersion());
    }
    
    @Test
    public void versionFoundOrAbsent() throws Exception {
        final Cookbook cookbook = client().getCookbook("build");
        assertEquals(new File(folder.getRoot(), "build-1.9.0.tar.gz").toURI().toURL(), cookbook.getVersion("1.9.0").getFileLocation());
        // 2.0.0 exists only for build-essential, so build must not report it.
        assertNull(cookbook.getVersion("2.0.0"));
    }
    
    @Test(expected = CookbookClient.CookbookRetrievalException.class)
    public void unreadableDirectory() {
        // The directory is never created, so listing it returns null and getVersions throws.
        new LocalCookbookClient(new File(folder.getRoot(), "missing")).getCookbook("build").getVersions();
    }
}
