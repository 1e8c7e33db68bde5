/*
 * Tests of IdCards.parseIdCard. It returns an IdCardInfo for every input, null and malformed ones
 * included, and sets a field to null when it cannot be read.
 */
package com.dorrafen.www.frameworks.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/**
 * Binding a card takes the holder's gender and birthplace from the ID number: the sequence digit gives
 * the gender (odd MALE, even FEMALE), the first two digits the province; an 18-digit number must end in
 * its check character.
 */
public class IdCardsTest {

    @Test
    public void genderAndProvinceAreReadFromAValidNumber() {
        // In an 18-digit number the sequence digit is the 17th character. Here it is '2', which is
        // even, so FEMALE; in 440300199001010016 it is '1', so MALE. The leading 11 and 44 give
        // the provinces.
        IdCards.IdCardInfo female = IdCards.parseIdCard("11010519491231002X");
        assertEquals("FEMALE", female.getGender());
        assertEquals("北京", female.getBirthplace());
        IdCards.IdCardInfo male = IdCards.parseIdCard("440300199001010016");
        assertEquals("MALE", male.getGender());
        assertEquals("广东", male.getBirthplace());
    }

    @Test
    public void lowerCaseCheckCharacterAndOldFifteenDigitNumberAreRead() {
        assertEquals("FEMALE", IdCards.parseIdCard("11010519491231002x").getGender());
        // A 15-digit number has no check character, and its sequence digit is the last one, '2',
        // so FEMALE.
        IdCards.IdCardInfo old = IdCards.parseIdCard("110105491231002");
        assertEquals("FEMALE", old.getGender());
        assertEquals("北京", old.getBirthplace());
    }

    @Test
    public void unknownProvinceGivesGenderOnly() {
        // Province code 99 is unknown, which blanks only the birthplace.
        IdCards.IdCardInfo info = IdCards.parseIdCard("990000199001010017");
        assertEquals("MALE", info.getGender());
        assertNull(info.getBirthplace());
    }

    @Test
    public void numberBreakingTheRuleGivesNothing() {
        // A wrong check character, 16 digits, a final letter other than X, an empty string and
        // null all give an info with both fields null instead of an exception.
        for (String no : new String[]{"110105194912310021", "1101051949123100", "11010519491231002A", "", null}) {
            IdCards.IdCardInfo info = IdCards.parseIdCard(no);
            assertNull(no, info.getGender());
            assertNull(no, info.getBirthplace());
        }
    }
}
