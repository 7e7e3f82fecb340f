// Stand-in for the PAG renderer (not rebuilt): a PAG file is only checked to exist, never decoded.
package org.libpag;

import android.content.res.AssetManager;

import java.io.IOException;

public class PAGFile extends PAGComposition {
    private final String path;

    private PAGFile(String path) {
        this.path = path;
    }

    /** The asset as a file, or null when it cannot be opened (callers accept a null composition). */
    public static PAGFile Load(AssetManager manager, String path) {
        try {
            manager.open(path).close();
            return new PAGFile(path);
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public String toString() {
        return "PAGFile{" + path + "}";
    }
}
