/*
 * Table-driven checks of RegexCheck: in each array the leading entries should pass and the rest
 * should fail, and the index bound in the assertion marks where they split.
 */
package com.velleto.tools;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The input rules the register, phone and real-name dialogs rest on. */
public class RegexCheckTest {

    @Test
    public void namesAndPasswordsAre6To16LettersOrDigits() {
        // Two valid values, then 5 and 17 characters, an underscore, a space, non-ASCII letters,
        // empty and null.
        String[] in = {"abc123", "ABCdef7890123456", "abc12", "ABCdef78901234567", "abc_123", "abc 123", "帐号abcdef", "", null};
        for (int i = 0; i < in.length; i++) {
            assertEquals(in[i], i < 2, RegexCheck.checkUsername(in[i]));
            assertEquals(in[i], i < 2, RegexCheck.checkPassword(in[i]));
        }
    }

    @Test
    public void phonesAreMainlandMobileNumbers() {
        // Rejected: a 12 prefix, 10 digits, 12 digits, a country code, a letter and null.
        String[] in = {"13800138000", "19912345678", "12800138000", "1380013800", "138001380001", "+8613800138000", "1380013800a", null};
        for (int i = 0; i < in.length; i++) assertEquals(in[i], i < 2, RegexCheck.isPhoneNumber(in[i]));
    }

    @Test
    public void idNumbersNeedTheirCheckDigitAndARealBirthDate() {
        // The first three are accepted, the first two differing only in the case of the final X;
        // the rest are rejected, including a 17-character value and one with X before the last
        // place.
        String[] in = {"11010519491231002X", "11010519491231002x", "110101200002290018", "110105194912310021",
                "11010119990230001X", "110101190002290011", "11010519491231002", "1101051949123100X2", null};
        for (int i = 0; i < in.length; i++) assertEquals(in[i], i < 3, RegexCheck.isLegalId(in[i]));
    }
}
