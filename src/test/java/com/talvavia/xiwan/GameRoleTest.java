/*
 * Checks that enterGame and roleInfoChange each send a create-role request with the given level,
 * and that each logs exactly one QuickSDK role line with isCreate false.
 */
package com.talvavia.xiwan;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class GameRoleTest extends AbstractGameTest {
    @Test
    public void enterGameAndRoleChangeReachCzRoleUpload() throws Exception {
        login();
        main.enterGame("r1", "hero", "10", "s1", "server one");
        assertEquals("10", await("api/home/create-role", 1).get("role_level"));
        main.roleInfoChange("r1", "hero", "11", "s1", "server one");
        // The second create-role request is the level change.
        assertEquals("11", await("api/home/create-role", 2).get("role_level"));
        assertEquals(1, count("QuickSDK", "roleID=r1 roleName=hero level=10 isCreate=false"));
        assertEquals(1, count("QuickSDK", "roleID=r1 roleName=hero level=11 isCreate=false"));
    }
}
