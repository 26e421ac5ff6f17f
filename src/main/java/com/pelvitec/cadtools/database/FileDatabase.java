package com.pelvitec.cadtools.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.pelvitec.cadtools.database.dao.FileDao;

/**
 * The app's file history database; Room builds FileDatabase_Impl. Queries run on the calling
 * thread, which is the main thread for the screens.
 */
public abstract class FileDatabase extends RoomDatabase {

    private static volatile FileDatabase instance;

    public abstract FileDao getFileDao();

    public static FileDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (FileDatabase.class) {
                if (instance == null) {
                    instance = Room.databaseBuilder(context.getApplicationContext(),
                            FileDatabase.class, "cad_file.db")
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return instance;
    }
}
