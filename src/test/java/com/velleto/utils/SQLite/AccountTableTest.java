/*
 * Writes accounts through SqAccountUtils' static methods, builds a new SqAccountUtils to reopen
 * the store, and reads back a map from account to password. Inserting an existing account replaces
 * its password. Quotes in names and passwords come back unchanged.
 */
package com.velleto.utils.SQLite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** The saved accounts behind DialogLogin's drop-down. */
@RunWith(RobolectricTestRunner.class)
public class AccountTableTest {

    @Test
    public void savedAccountsOutliveAReopenAndKeepTheirLatestPassword() {
        // The object is built only for its effect on the static helpers and is then dropped.
        new SqAccountUtils(RuntimeEnvironment.getApplication());
        assertTrue(SqAccountUtils.queryData().isEmpty());
        SqAccountUtils.insertData("player01", "pass01");
        SqAccountUtils.insertData("o'neil", "pa'ss");
        SqAccountUtils.insertData("player01", "pass02");
        // A second instance reopens the store, and the earlier rows must still be there.
        new SqAccountUtils(RuntimeEnvironment.getApplication());
        Map m = SqAccountUtils.queryData();
        assertEquals(2, m.size());
        assertEquals("pass02", m.get("player01"));
        assertEquals("pa'ss", m.get("o'neil"));
    }
}
