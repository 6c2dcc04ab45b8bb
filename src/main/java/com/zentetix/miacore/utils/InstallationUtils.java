package com.zentetix.miacore.utils;

import com.zentetix.miacore.MIABundle;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.UUID;

public class InstallationUtils {

    /**
     * The installation id is a UUID kept in a file under the app's files dir, written once.
     */
    public static void initialize() {
        File installation = new File(MIABundle.getInstance().getFilesDir(), "INSTALLATION");
        if (installation.exists()) return;
        try (FileWriter out = new FileWriter(installation)) {
            out.write(UUID.randomUUID().toString());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
