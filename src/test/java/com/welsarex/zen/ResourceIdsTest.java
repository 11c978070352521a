package com.welsarex.zen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The committed R classes keep their numbers: each resource the app defines must get that number
 * from aapt2, whose R is generated as com.renrovik.R.
 */
public class ResourceIdsTest {

    @Test
    public void everyCommittedIdTheResourcesDefineIsTheGeneratedOne() throws Exception {
        List<String> checked = new ArrayList<>();
        for (Class<?> committed : new Class<?>[] {com.drarazo.transscreen1.R.class, com.welsarex.zen.framework.R.class}) {
            for (Class<?> type : committed.getDeclaredClasses()) {
                // No attr is pinned: the project defines none of the committed ones, and one public attr
                // would make aapt2 move every other attr to a private type.
                if (type.getSimpleName().equals("styleable") || type.getSimpleName().equals("attr")) {
                    continue;
                }
                Class<?> generated;
                try {
                    generated = Class.forName("com.renrovik.R$" + type.getSimpleName());
                } catch (ClassNotFoundException noneOfThisType) {
                    continue;
                }
                for (Field field : type.getDeclaredFields()) {
                    Field defined;
                    try {
                        defined = generated.getField(field.getName());
                    } catch (NoSuchFieldException notDefined) {
                        continue;
                    }
                    assertEquals(type.getSimpleName() + "." + field.getName(), field.getInt(null), defined.getInt(null));
                    checked.add(field.getName());
                }
            }
        }
        assertTrue(checked.size() > 130);
    }
}
