/*
 * Hands out one shared DbUtils for weather.db, kept in the app's files directory. On the first
 * call in a process, if no database file is there yet, it copies weather.db from assets into that
 * directory, writing to a .tmp file and renaming it at the end. Later calls return the cached
 * instance. The method is synchronized, so concurrent first calls cannot run the copy twice or
 * build two instances.
 */
package com.elralio.weathertv.db;

import android.content.Context;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.util.IOUtils;
import com.lidroid.xutils.util.LogUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class DbHelper {

    public static String DB_NAME = "weather.db";
    private static final int VERSION = 1;
    /**
     * Set after the first copy attempt whether or not it succeeded, so a failed copy is not
     * retried in this process.
     */
    private static boolean inited = false;
    private static DbUtils instance;
    private static File db_path;

    public static synchronized DbUtils getDbUtils(Context context) {
        if (instance != null) {
            return instance;
        }
        if (!inited) {
            db_path = context.getFilesDir();
            File dbFile = new File(db_path + "/" + DB_NAME);
            // An existing file is never overwritten, so a database already on the device keeps its
            // data.
            if (!dbFile.exists()) {
                BufferedInputStream in = null;
                BufferedOutputStream out = null;
                try {
                	if (!db_path.exists()) {
						db_path.mkdirs();
					}
                	// 如果数据库不存在，就通过I/O流，将assets文件夹下的DB_NAME文件复制到工作文件夹
                    in = new BufferedInputStream(context.getAssets().open(DB_NAME));
                    	
                    // The copy is written beside the database and takes its name only once complete,
                    // so a copy that fails partway leaves no truncated database in place. Passing
                    // false truncates any file already at this path before writing.
                    String file_name = db_path + "/" + DB_NAME + ".tmp";
                    out = new BufferedOutputStream(new FileOutputStream(new File(file_name), false));
                    byte[] buffer = new byte[4096];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                    out.flush();
                    out.close();
                    new File(file_name).renameTo(dbFile);
                } catch (Throwable e) {
                    LogUtils.e(e.getMessage(), e);
                } finally {
                    IOUtils.closeQuietly(in);
                    IOUtils.closeQuietly(out);
                }
            }
            inited = true;
        }
        // Version 1 with an empty upgrade listener, so raising VERSION would run no migration code
        // here.
        instance = DbUtils.create(context, db_path.getPath(), DB_NAME, VERSION, new DbUtils.DbUpgradeListener() {
            @Override
            public void onUpgrade(DbUtils db, int oldVersion, int newVersion) {

            }
        });
        instance.configAllowTransaction(true);
        return instance;
    }
}
