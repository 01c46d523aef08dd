// Stand-in for the Huawei HMS audio-editor SDK's FileUtil (not served): only the member this app calls.
package com.huawei.hms.audioeditor.sdk.util;

import java.io.File;

public class FileUtil {
    public static boolean deleteFile(String path) {
        return path != null && new File(path).delete();
    }
}
