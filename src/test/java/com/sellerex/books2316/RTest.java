/*
 * Checks by reflection that the ids declared in R's nested classes share one top byte, give each
 * class its own type byte and never repeat.
 */
package com.sellerex.books2316;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import org.junit.Test;

public class RTest {

    @Test
    public void everyIdHasPackageByteOneTypeBytePerClassAndIsGivenOnce() throws Exception {
        Map<Integer, String> typeOwners = new HashMap<>();
        Set<Integer> ids = new HashSet<>();
        for (Class<?> type : R.class.getDeclaredClasses()) {
            // This is set from a class's first field, so a class with no fields claims no type
            // byte.
            Integer classType = null;
            for (Field field : type.getDeclaredFields()) {
                int id = field.getInt(null);
                String name = "R." + type.getSimpleName() + "." + field.getName();
                assertEquals(name + " package byte", 0x7f, id >>> 24);
                // For 0x7f030001 this gives 0x03, and the unsigned shift above gives 0x7f.
                int typeByte = (id >> 16) & 0xff;
                if (classType == null) {
                    classType = typeByte;
                    // put returns the class that already held this type byte, so null means the
                    // byte was free.
                    String other = typeOwners.put(typeByte, type.getSimpleName());
                    assertEquals(name + " type byte is " + other + "'s", null, other);
                }
                assertEquals(name + " type byte", (int) classType, typeByte);
                // The ids set spans all classes, so a repeat in any class fails.
                assertTrue(name + " given twice", ids.add(id));
            }
        }
    }
}
