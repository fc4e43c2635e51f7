/*
 * Tests how XsjDatabaseHelper reopens the app database: a file missing one table gets it back
 * without losing the other tables' rows, and an open that fails returns null and is tried again on
 * the next call.
 */
package com.lorridor.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lorridor.Stub;
import com.lorridor.database.dao.SearchDao;
import com.lorridor.database.dao.TopicFavDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class XsjDatabaseHelperTest {

    @Test
    public void aTableMissingFromAnOlderFileIsCreatedAndTheRestKept() throws Exception {
        XsjDatabaseHelper.releaseXsjDataBase();
        // Dropping the table makes the file look like an older one that never had it.
        XsjDatabaseHelper.getDatabase().execSQL("drop table topic_fav_table");
        SearchDao.getInstance().insertSearchRecord("毛巾");
        Stub.await(() -> !SearchDao.getInstance().getSearchRecord().isEmpty());

        // A read from the missing table answers false, and the insert below then succeeds, so the
        // table has been recreated.
        assertFalse(TopicFavDao.getInstance().getFavorByItemId("7"));
        TopicFavDao.getInstance().insertFavItem("7");
        Stub.await(() -> TopicFavDao.getInstance().getFavorByItemId("7"));
        // The search record written before the table came back is still there.
        assertEquals("[毛巾]", SearchDao.getInstance().getSearchRecord().toString());
    }

    @Test
    public void anOpenThatFailsOnceIsTriedAgain() {
        XsjDatabaseHelper.releaseXsjDataBase();
        File file = RuntimeEnvironment.getApplication().getDatabasePath("LorriDor.db");
        file.delete();
        // A directory at the database path makes the open fail.
        assertTrue(file.mkdirs());
        assertNull(XsjDatabaseHelper.getDatabase());
        file.delete();
        // Once the directory is gone, the next call opens the database, so the failed open was not
        // kept.
        assertNotNull(XsjDatabaseHelper.getDatabase());
    }
}
