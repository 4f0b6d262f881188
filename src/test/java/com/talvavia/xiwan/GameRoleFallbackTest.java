/*
 * Checks how empty role fields sent by the game are filled in successive create-role requests:
 * defaults at first, then the previous request's values.
 */
package com.talvavia.xiwan;

import static org.junit.Assert.assertEquals;

import java.util.Map;

import org.junit.Test;

public class GameRoleFallbackTest extends AbstractGameTest {
    /**
     * Joins the n-th create-role request's role id, name, level and server id with bars, n
     * counting from 1.
     */
    private String role(int n) throws Exception {
        Map<String, String> r = await("api/home/create-role", n);
        return r.get("role_id") + "|" + r.get("role_name") + "|" + r.get("role_level") + "|" + r.get("server_id");
    }

    @Test
    public void emptyRoleFieldsKeepDefaultsThenPreviousValues() throws Exception {
        login();
        main.enterGame("", "", "", "", "");
        // All fields are empty, so every part shows its default.
        assertEquals("1|角色1|1|1", role(1));
        main.roleInfoChange("r2", "", "7", "", "");
        // Empty fields keep the previous request's values; only the id and the level change here.
        assertEquals("r2|角色1|7|1", role(2));
        main.roleInfoChange("", "hero", "", "s2", "");
        assertEquals("r2|hero|7|s2", role(3));
    }
}
