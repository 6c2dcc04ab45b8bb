package com.zentetix.miacore.logger;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class Logger {
    private static File file;

    // Log lines are appended to a file in the app's files dir.
    public static void initialize(Context context) {
        file = new File(context.getFilesDir(), "mia.log");
    }

    public static synchronized void log(String line) {
        try (FileWriter out = new FileWriter(file, true)) {
            out.write(line + "\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
