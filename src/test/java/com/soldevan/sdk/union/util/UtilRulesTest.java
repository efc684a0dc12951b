/*
 * Checks two helpers against fixed inputs: HttpParam's JSON string builders and Validator's field
 * rules.
 */
package com.soldevan.sdk.union.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

/** HttpParam builds the signed JSON strings; Validator guards the account screens' fields. */
@RunWith(RobolectricTestRunner.class)
public class UtilRulesTest {

    @Test
    public void jsonStringsHaveSortedKeysAndTextValues() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("b", 1);
        map.put("a", "x y");
        map.put("c", null);
        // Keys come out sorted although a HashMap keeps no order. Every value, null included, is
        // written as a string, so 1 becomes "1" and null becomes "null".
        assertEquals("{\"a\":\"x y\",\"b\":\"1\",\"c\":\"null\"}", HttpParam.map2JsonString(map));
        // The URL-encoding variant differs only in the values: the space in "x y" becomes "+".
        assertEquals("{\"a\":\"x+y\",\"b\":\"1\",\"c\":\"null\"}", HttpParam.map2JsonURLEncodeString(map));
    }

    @Test
    public void validatorRules() {
        assertEquals(Validator.PHONE_NUMBER, Validator.validatUserNameType("13800138000"));
        assertEquals(Validator.CUSTOM_NAME, Validator.validatUserNameType("abc123"));
        // Digits only but not a phone number, as "123456", counts as neither type.
        assertEquals(Validator.INVALID_NAME, Validator.validatUserNameType("123456"));
        assertFalse(Validator.validatePassword("ab c"));
        assertFalse(Validator.validatePassword("密码abc"));
        assertTrue(Validator.validateSMSCode("123456"));
        assertFalse(Validator.validateSMSCode("12345"));
        // The middle four of the eleven digits are masked: "138" + "****" + "8000".
        assertEquals("138****8000", Validator.ellipsesTel("13800138000"));
    }
}
