/*
 * Checks CzInfo's parameter map and getters, and the sign that RequestParams computes. The first
 * test reads the map once and then calls setters, so the map from getStringParameter must reflect
 * later changes. The second test computes the expected sign on its own: the pairs sorted by key as
 * key=value&, then key= and the app key, hashed with MD5 and written as 32 lower-case hex digits.
 */
package com.velleto;

import static org.junit.Assert.*;

import com.velleto.utils.ConfigUtils;
import com.velleto.utils.http.RequestParams;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** CzInfo's request parameters and defaults, and the sign every request carries. */
@RunWith(RobolectricTestRunner.class)
public class CzInfoRulesTest {
    @Test
    public void czInfoParametersAndDefaults() {
        CzInfo info = new CzInfo();
        // p is taken before the setters and checked after them, so later changes must show up in
        // this same map.
        Map<String, String> p = info.getStringParameter();
        assertEquals("CNY", p.get("fee_type"));
        assertEquals("无", info.getPartyName());
        info.setRoleName("龙");
        info.setRoleLevel("");
        info.setExt("a b&c=d");
        info.setPartyName("");
        // One role name fills both the role key and the roleName key.
        assertEquals("龙龙", p.get("role") + p.get("roleName"));
        // An empty level reads back as 1 both from the getter and in role_level.
        assertEquals("11", info.getRoleLevel() + p.get("role_level"));
        // ext is percent-encoded in the map (space as %20, & as %26, = as %3D), while the getter
        // returns the raw text.
        assertEquals("a%20b%26c%3Dd", p.get("ext"));
        assertEquals("a b&c=d", info.getExt());
        // An empty party name keeps the default.
        assertEquals("无", info.getPartyName());
    }

    @Test
    public void signIsLowerCaseMd5OfTheSortedPairsAndTheAppKey() throws Exception {
        ConfigUtils.setAppKey("K9");
        RequestParams rp = new RequestParams();
        rp.addBodyParameter("b", "2");
        rp.addBodyParameter("a", "1");
        StringBuilder s = new StringBuilder();
        // TreeMap sorts the keys, so b then a come out as a=1&b=2&.
        for (Map.Entry<String, String> e : new TreeMap<String, String>(rp.getStringParameter()).entrySet()) {
            s.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        String pairs = s.toString();
        // %032x pads with leading zeros, which BigInteger's hex form would drop.
        String md5 = String.format("%032x", new BigInteger(1,
                MessageDigest.getInstance("MD5").digest((pairs + "key=K9").getBytes("UTF-8"))));
        assertTrue(pairs.startsWith("a=1&"));
        assertEquals(md5, RequestParams.getSign(rp.getStringParameter()));
        // The URL string is the sorted pairs followed by sign= and the hash.
        assertEquals(pairs + "sign=" + md5, rp.getUrlStr());
    }
}
