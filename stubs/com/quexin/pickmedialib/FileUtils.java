// Stand-in for the pickmedialib library, which no registry here serves: only the members the app calls.
package com.quexin.pickmedialib;

import java.io.File;
import java.io.IOException;

public class FileUtils {
    /**
     * Makes the parent directories and the file; null when it can't.
     */
    public static File createFile(String path) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try {
            file.createNewFile();
        } catch (IOException e) {
            return null;
        }
        return file.isFile() ? file : null;
    }

    public static boolean deleteFile(String path) {
        return new File(path).delete();
    }
}
